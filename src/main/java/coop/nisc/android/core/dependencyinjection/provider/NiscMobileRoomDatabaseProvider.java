/*
 * Hands the injector the Room database by passing each get call to the database companion's
 * getInstance with the injected context. This class keeps no instance of its own.
 */
package coop.nisc.android.core.dependencyinjection.provider;

import android.content.Context;

import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Gives the app's Room database, opened once for the process.
 */
public class NiscMobileRoomDatabaseProvider implements Provider<NiscMobileRoomDatabase>
{
    private final Context context;

    @Inject
    public NiscMobileRoomDatabaseProvider( Context context )
    {
        this.context = context;
    }

    @Override
    public NiscMobileRoomDatabase get()
    {
        return NiscMobileRoomDatabase.Companion.getInstance( context );
    }
}
