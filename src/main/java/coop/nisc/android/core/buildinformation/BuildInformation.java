package coop.nisc.android.core.buildinformation;

/**
 * What the application subclass tells the core module about the build it belongs to.
 */
public class BuildInformation
{
    private final boolean crashReportingEnabled;

    public BuildInformation( boolean crashReportingEnabled )
    {
        this.crashReportingEnabled = crashReportingEnabled;
    }

    public boolean isCrashReportingEnabled()
    {
        return crashReportingEnabled;
    }
}
