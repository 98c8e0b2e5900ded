package coop.nisc.android.core.dependencyinjection;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import toothpick.Toothpick;

/**
 * The way into the application's dependencies for code that Toothpick does not create.
 */
public final class SmartHubToothpick
{
    private SmartHubToothpick()
    {
    }

    public static Injector getInjector()
    {
        return Toothpick.openScope( Scopes.ROOT ).getInstance( Injector.class );
    }
}
