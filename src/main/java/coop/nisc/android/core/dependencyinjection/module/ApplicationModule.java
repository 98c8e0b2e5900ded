/*
 * Builds the root-scope bindings that Toothpick uses to create the app's objects. A few objects
 * are built here once and shared: the preference manager and service-provider context are
 * constructed first, because the secured REST clients' credential lambdas capture them. Other
 * bindings map an interface to its implementation class, or name a class to be kept as one
 * instance in this scope. Two REST client bindings of each kind exist: unnamed ones carry no
 * credentials, and those named with @Secured supply them.
 */
package coop.nisc.android.core.dependencyinjection.module;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.otto.Bus;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.GsonWeatherConsumer;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.consumer.WeatherConsumer;
import coop.nisc.android.core.server.provider.WeatherProvider;
import coop.nisc.android.core.server.provider.WebServiceWeatherProvider;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase;
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider;
import coop.nisc.android.core.server.consumer.GsonMeterLocationReadingSummaryConsumer;
import coop.nisc.android.core.server.consumer.MeterLocationReadingSummaryConsumer;
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider;
import coop.nisc.android.core.server.provider.WebServiceIntervalReadingProvider;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.provider.CoopConfigurationProvider;
import coop.nisc.android.core.server.provider.NotificationProvider;
import coop.nisc.android.core.server.provider.WebServiceAccountProvider;
import coop.nisc.android.core.server.provider.WebServiceCoopConfigurationProvider;
import coop.nisc.android.core.server.provider.WebServiceNotificationProvider;
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIWebServiceSetupProvider;
import coop.nisc.android.core.util.UtilAuth;

import coop.nisc.android.core.graph.controller.ViewTypeController;
import coop.nisc.android.core.graph.controller.impl.EnergyUsage;
import coop.nisc.android.core.graph.factory.IntervalReadingChartFactory;
import coop.nisc.android.core.graph.factory.impl.MPChartsIntervalReadingChartFactory;

import coop.nisc.android.core.pojo.utility.UsageFetchManager;

import toothpick.Scope;
import toothpick.config.Module;

/**
 * The application's bindings, installed in the root scope when the application starts.
 */
public class ApplicationModule extends Module
{
    public ApplicationModule( Application application, Scope scope )
    {
        // Injecting Context always yields the application, never an activity, so long-lived
        // objects can keep it.
        bind( Context.class ).toInstance( application );
        // The Injector is given the scope this module is installed in. Code outside Toothpick
        // reaches dependencies through it.
        bind( Injector.class ).toInstance( new Injector( scope ) );
        // One Gson instance shared by every class that injects it, including AccountRepository's
        // reads and writes of stored JSON.
        bind( Gson.class ).toInstance( new Gson() );
        bind( GsonBuilder.class ).toInstance( new GsonBuilder() );
        // One bus for the whole app; it delivers on the main thread.
        bind( Bus.class ).toInstance( new Bus() );
        // singletonInScope keeps one UrlProvider and one Parser for the whole root scope, created
        // on first injection.
        bind( UrlProvider.class ).singletonInScope();
        bind( Parser.class ).singletonInScope();
        // The unnamed client is created with null instead of a credential supplier, for requests
        // that send no credentials.
        bind( RestClient.class ).toInstance( new RestClient( null ) );
        bind( WeatherConsumer.class ).to( GsonWeatherConsumer.class );
        bind( WeatherProvider.class ).to( WebServiceWeatherProvider.class );
        // Created before PreferenceManager because it is one of PreferenceManager's constructor
        // arguments.
        final ServiceProviderContext serviceProviderContext = new ServiceProviderContext( application );
        final PreferenceManager preferenceManager = new PreferenceManager( application, serviceProviderContext );
        bind( ServiceProviderContext.class ).toInstance( serviceProviderContext );
        bind( PreferenceManager.class ).toInstance( preferenceManager );
        // The secured clients send the stored member's credentials, or nothing while nobody is signed in.
        bind( RestClient.class ).withName( Secured.class ).toInstance( new RestClient( () -> UtilAuth.getBasicAuthorization( preferenceManager, serviceProviderContext ) ) );
        bind( WIFIRestClient.class ).toInstance( new WIFIRestClient( null ) );
        // The secured WiFi client supplies its own authorization, built from the preference
        // manager alone.
        bind( WIFIRestClient.class ).withName( Secured.class ).toInstance( new WIFIRestClient( () -> UtilAuth.getWifiAuthorization( preferenceManager ) ) );
        // The selected co-op's provider preferences, looked up on each injection since the co-op can change.
        bind( SharedPreferences.class ).toProviderInstance( preferenceManager::getProviderPreferences );
        bind( ConfigurationManager.class ).to( ConfigurationManagerImpl.class );
        // The database comes from NiscMobileRoomDatabaseProvider rather than being built in this
        // module.
        bind( NiscMobileRoomDatabase.class ).toProvider( NiscMobileRoomDatabaseProvider.class );
        bind( DatabaseIntervalReadingProvider.class ).to( DefaultDatabaseIntervalReadingProvider.class );
        bind( ServerIntervalReadingProvider.class ).to( WebServiceIntervalReadingProvider.class );
        bind( MeterLocationReadingSummaryConsumer.class ).to( GsonMeterLocationReadingSummaryConsumer.class );
        bind( CoopConfigurationProvider.class ).to( WebServiceCoopConfigurationProvider.class );
        bind( AccountProvider.class ).to( WebServiceAccountProvider.class );
        bind( NotificationProvider.class ).to( WebServiceNotificationProvider.class );
        bind( WIFISetupProvider.class ).to( WIFIWebServiceSetupProvider.class );
        // A new controller per chart: it holds the range the chart shows.
        bind( ViewTypeController.class ).withName( EnergyUsage.class.getName() ).to( EnergyUsage.class );
        bind( IntervalReadingChartFactory.class ).to( MPChartsIntervalReadingChartFactory.class );
        // One usage fetch for the app: screens ask it whether the fetch has started or completed.
        bind( UsageFetchManager.class ).singletonInScope();
    }
}
