package coop.nisc.android.core.pojo.utility;

import android.content.Context;
import android.os.Handler;

import com.squareup.otto.Bus;

import coop.nisc.android.core.database.repository.AccountRepository;
import coop.nisc.android.core.event.usage.PrefetchCompletedEvent;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.TouReadingRetrievalModel;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.meter.Meter;
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest;
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary;
import coop.nisc.android.core.pojo.reading.TouReadingRequest;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider;
import coop.nisc.android.core.util.UtilDate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The usage fetch: downloads and stores the billing periods (the year view's readings) of every
 * service location of the member's accounts, from the start of last year, so the locations'
 * meters and the month view's billing periods are stored before their usage is shown, with the
 * current usage year's time-of-use readings of each of the location's meters, its unbilled period
 * included (so the usage settings know their rate types). It runs on a background thread and posts
 * PrefetchCompletedEvent on the main thread when done; a location that fails is left out.
 */
public class UsageFetchManager
{
    private final AccountRepository accountRepository;
    private final ServerIntervalReadingProvider serverProvider;
    private final DatabaseIntervalReadingProvider databaseProvider;
    private final TouReadingRetrievalModel touRetrievalModel;
    private final Bus bus;
    private final Handler mainThread;
    private boolean started;
    private boolean complete;

    @Inject
    public UsageFetchManager( Context context, AccountRepository accountRepository, ServerIntervalReadingProvider serverProvider,
                              DatabaseIntervalReadingProvider databaseProvider, TouReadingRetrievalModel touRetrievalModel, Bus bus )
    {
        this.accountRepository = accountRepository;
        this.serverProvider = serverProvider;
        this.databaseProvider = databaseProvider;
        this.touRetrievalModel = touRetrievalModel;
        this.bus = bus;
        mainThread = new Handler( context.getMainLooper() );
    }

    public boolean hasUsageFetchStarted()
    {
        return started;
    }

    public boolean isUsageFetchComplete()
    {
        return complete;
    }

    /**
     * Starts the fetch unless one is running, or one has completed and forceRefresh is false.
     */
    public void startUsageFetch( boolean forceRefresh )
    {
        if( ( started && !complete ) || ( complete && !forceRefresh ) )
        {
            return;
        }
        started = true;
        complete = false;
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                fetch();
                mainThread.post( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        complete = true;
                        bus.post( new PrefetchCompletedEvent() );
                    }
                } );
            }
        }, "usage-fetch" ).start();
    }

    private void fetch()
    {
        long now = UtilDate.getServerTimeInMillis();
        Calendar start = UtilDate.getServerCalendarInstance( now );
        UtilDate.setCalendarToStartOfYear( start );
        long startOfCurrentUsageYear = start.getTimeInMillis();
        start.add( Calendar.YEAR, -1 );
        for( Account account : accountRepository.getAccounts( null ) )
        {
            for( ServiceLocation serviceLocation : account.getServiceLocations() )
            {
                IntervalReadingRequest request = new IntervalReadingRequest( account.getSummary().getId().getAcctNbr(),
                        serviceLocation.getServiceLocationId().getServiceLocation(), null, start.getTimeInMillis(), now, ViewTypes.Year,
                        UnitsOfMeasure.KWH );
                try
                {
                    List<MeterLocationReadingSummary> readings = serverProvider.getReadings( request );
                    if( !readings.isEmpty() )
                    {
                        databaseProvider.insertReadings( request, readings, now );
                        // All rate types; the server answers time-of-use readings only for a meter
                        // with a schedule.
                        for( Meter meter : databaseProvider.getMetersForServiceLocation(
                                new ArrayList<>( serviceLocation.getMeterNumbersToExternalMeterBaseIds().values() ), request.getServiceLocationNumber(), null ) )
                        {
                            TouReadingRequest touRequest = new TouReadingRequest( request.getAccountNumber(), request.getServiceLocationNumber(),
                                    meter.getMeterId(), startOfCurrentUsageYear, request.getEndDate(), ViewTypes.Year );
                            BuildersKt.runBlocking( EmptyCoroutineContext.INSTANCE,
                                    ( scope, continuation ) -> touRetrievalModel.getTouReadings( touRequest, Arrays.asList( RateType.values() ), continuation ) );
                        }
                    }
                }
                catch( Exception e )
                {
                    Logger.e( UsageFetchManager.class, "Unable to fetch the usage of service location " + request.getServiceLocationNumber(), e );
                }
            }
        }
    }
}
