package coop.nisc.android.core.application;

import coop.nisc.android.core.buildinformation.BuildInformation;
import coop.nisc.android.core.dependencyinjection.Scopes;
import coop.nisc.android.core.dependencyinjection.module.ApplicationModule;
import coop.nisc.android.core.log.LoggerConfig;

import toothpick.Scope;
import toothpick.Toothpick;

/**
 * The application the manifest names: it opens the root scope with the app's bindings and injects
 * itself before NiscMobileApplication starts the app. Crash reporting is off in this build.
 */
public class CoreApplication extends NiscMobileApplication
{
    @Override
    public void onCreate()
    {
        final Scope scope = Toothpick.openScope( Scopes.ROOT );
        scope.installModules( new ApplicationModule( this, scope ) );
        Toothpick.inject( this, scope );
        setBuildInformation( new BuildInformation( false ) );
        super.onCreate();
    }

    @Override
    protected LoggerConfig getLoggerConfiguration()
    {
        return LoggerConfig.warningsAndErrors();
    }
}
