package coop.nisc.android.core.server.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.squareup.otto.Bus;

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.event.graph.DemandDataReceivedEvent;
import coop.nisc.android.core.event.usage.UsageDataExceptionEvent;
import coop.nisc.android.core.event.usage.UsageDataReceivedEvent;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilIntervalReading;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the readings of the request in UtilIntervalReading.getIntentForRequest's intent and
 * stores them, one request after another on a background thread; then posts on the main thread
 * DemandDataReceivedEvent for demand (KW), UsageDataReceivedEvent otherwise, or
 * UsageDataExceptionEvent when they could not be had. The readings are stored before the event,
 * since the chart reads them from the store.
 */
public final class IntervalReadingProviderService
{
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private IntervalReadingProviderService()
    {
    }

    public static void enqueueWork( Context context, Intent work )
    {
        final IntervalReadingRequest request = work.getParcelableExtra( UtilIntervalReading.REQUEST_EXTRA );
        final Injector injector = SmartHubToothpick.getInjector();
        final ServerIntervalReadingProvider serverProvider = injector.getInstance( ServerIntervalReadingProvider.class );
        final DatabaseIntervalReadingProvider databaseProvider = injector.getInstance( DatabaseIntervalReadingProvider.class );
        final Bus bus = injector.getInstance( Bus.class );
        final Handler mainThread = new Handler( context.getMainLooper() );
        WORKER.execute( new Runnable()
        {
            @Override
            public void run()
            {
                Object event;
                try
                {
                    List<MeterLocationReadingSummary> readings = serverProvider.getReadings( request );
                    // The store refuses an empty download; there is nothing to keep then.
                    if( !readings.isEmpty() )
                    {
                        databaseProvider.insertReadings( request, readings, UtilDate.getServerTimeInMillis() );
                    }
                    event = request.getUnitsOfMeasure() == UnitsOfMeasure.KW ? new DemandDataReceivedEvent( request ) : new UsageDataReceivedEvent( request );
                }
                catch( Exception e )
                {
                    event = new UsageDataExceptionEvent( request, e );
                }
                final Object result = event;
                mainThread.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        bus.post( result );
                    }
                } );
            }
        } );
    }
}
