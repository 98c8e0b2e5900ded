package coop.nisc.android.core.dependencyinjection.module;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider;

import toothpick.Scope;
import toothpick.config.Module;

/**
 * The application's bindings, installed in the root scope when the application starts.
 */
public class ApplicationModule extends Module
{
    public ApplicationModule( Application application, Scope scope )
    {
        bind( Context.class ).toInstance( application );
        bind( Injector.class ).toInstance( new Injector( scope ) );
        bind( Gson.class ).toInstance( new Gson() );
        bind( GsonBuilder.class ).toInstance( new GsonBuilder() );
        // One bus for the whole app; it delivers on the main thread.
        bind( Bus.class ).toInstance( new Bus() );
        bind( NiscMobileRoomDatabase.class ).toProvider( NiscMobileRoomDatabaseProvider.class );
        bind( DatabaseIntervalReadingProvider.class ).to( DefaultDatabaseIntervalReadingProvider.class );
    }
}
