package coop.nisc.android.core.dependencyinjection.provider;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The co-op server's base URL, e.g. "http://host:port/services", taken from the system property
 * BASE_URL_PROPERTY: the program's start and the tests set it to the server they talk to. Paths
 * are appended to it starting with "/".
 */
public class UrlProvider implements Provider<String>
{
    public static final String BASE_URL_PROPERTY = "coop.nisc.android.core.baseUrl";

    @Inject
    public UrlProvider()
    {
    }

    @Override
    public String get()
    {
        return System.getProperty( BASE_URL_PROPERTY );
    }

    /**
     * The WiFi service's base URL under the base URL; it ends with "/".
     */
    public String getWifiService()
    {
        return get() + "/wifi/";
    }
}
