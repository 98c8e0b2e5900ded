package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;

/**
 * Downloads what the co-op's server says about the co-op and the signed-in member's rights. Each
 * call blocks, so it must run off the main thread.
 */
public interface CoopConfigurationProvider
{
    /**
     * The co-op's configuration as raw JSON (read into CoopConfiguration).
     */
    String getCoopConfigurationJson( String domain ) throws DataProviderException;

    CoopDetail getCoopDetail( String domain ) throws DataProviderException;

    /**
     * The names of the permissions the signed-in member has, e.g. "consumerReadMeterAccess".
     */
    List<String> getUserPermissions() throws DataProviderException;

    /**
     * The co-op's contact-us options as JSON: which issues members may report and track here.
     */
    String getContactTrackingOptionsJson() throws DataProviderException;
}
