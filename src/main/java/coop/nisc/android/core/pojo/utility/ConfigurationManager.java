package coop.nisc.android.core.pojo.utility;

import coop.nisc.android.core.server.response.DataProviderException;

/**
 * Loads, keeps and clears the selected co-op's configuration, detail and the member's
 * permissions. The init methods download, so they must run off the main thread.
 */
public interface ConfigurationManager
{
    /**
     * Null until a configuration has been loaded for the selected co-op.
     */
    CoopConfiguration getCoopConfiguration();

    /**
     * Null until the selected co-op's detail has been saved.
     */
    CoopDetail getCoopDetail();

    boolean hasPermission( String permission );

    /**
     * Keeps the configuration given as JSON; fromCache is true when the JSON is the kept one, so
     * it is not stored again.
     */
    void initCoopConfiguration( String json, boolean fromCache );

    /**
     * Downloads the configuration when forced or when none is kept.
     */
    void initCoopConfiguration( boolean forceRefresh ) throws DataProviderException;

    void initUserPermissions() throws DataProviderException;

    void initCoopDetail() throws DataProviderException;

    void clearCoopConfiguration();

    void clearContactTrackingOptions();

    /**
     * Downloads the co-op's contact-us options and keeps them with their age.
     */
    void initContactTrackingOptions() throws DataProviderException;
}
