package coop.nisc.android.core.model.modelcontroller;

import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Flowable;

/**
 * Downloads the member's net meters (meters that also measure what the member generates) and
 * marks the stored meters with those numbers as net meters.
 */
public class NetMeterModelController
{
    private final AccountProvider accountProvider;
    private final DatabaseIntervalReadingProvider databaseIntervalReadingProvider;

    @Inject
    public NetMeterModelController( AccountProvider accountProvider, DatabaseIntervalReadingProvider databaseIntervalReadingProvider )
    {
        this.accountProvider = accountProvider;
        this.databaseIntervalReadingProvider = databaseIntervalReadingProvider;
    }

    /**
     * Emits the net meters' numbers once they are marked. The download runs on the subscribing
     * thread, so subscribe off the main thread.
     */
    public Flowable<List<String>> getFlowable( final Parameters parameters )
    {
        return Flowable.fromCallable( () -> {
            final List<String> netMeters = accountProvider.getNetMeters( parameters.getUserName() );
            databaseIntervalReadingProvider.markNetMeters( netMeters );
            return netMeters;
        } );
    }

    public static class Parameters
    {
        private final String userName;

        public Parameters( String userName )
        {
            this.userName = userName;
        }

        public String getUserName()
        {
            return userName;
        }
    }
}
