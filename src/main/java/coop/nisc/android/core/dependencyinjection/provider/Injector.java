package coop.nisc.android.core.dependencyinjection.provider;

import toothpick.Scope;

/**
 * Gives instances from a Toothpick scope, optionally under a qualifier annotation's name.
 */
public class Injector
{
    private final Scope scope;

    public Injector( Scope scope )
    {
        this.scope = scope;
    }

    public <T> T getInstance( Class<T> type )
    {
        return scope.getInstance( type );
    }

    public <T> T getInstance( Class<T> type, Class<?> qualifier )
    {
        return scope.getInstance( type, qualifier.getName() );
    }
}
