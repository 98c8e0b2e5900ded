/*
 * Stand-in for the co-op's server (not part of the app): it answers the paths the app calls from
 * StandInData, so tests and the program's start can run without the real server.
 */
package coop.nisc.android.core.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An HTTP server on a free loopback port. Start it with {@link #start()}, point the app's base URL
 * at {@link #getBaseUrl()} and {@link #stop()} it when done. Paths under /services/secured/ need
 * an "Authorization: Basic ..." header of a user who may sign in (401 otherwise); an unknown path,
 * account or service location answers 404 and a request it cannot compute 500.
 */
public final class CoopServerStandIn
{
    private static final String BASE_PATH = "/services";

    private interface Answer
    {
        JsonElement answer( Call call );
    }

    private record Route( String method, Pattern path, Answer answer ) {}

    /** A request: its path's groups, query parameters, body, the signed-in user and its Authorization header. */
    private record Call( Matcher path, Map<String, String> query, String body, StandInData.User user, String authorization ) {}

    private final StandInData data;
    private final HttpServer server;
    private final List<Route> routes = List.of(
            route( "GET", "/secured/readings/graph/([^/]+)/([^/]+)", this::graph ),
            route( "POST", "/secured/readings/tou/([^/]+)/([^/]+)", this::tou ),
            route( "GET", "/secured/weather/([^/]+)", this::weather ),
            route( "GET", "/secured/accounts", this::accounts ),
            route( "GET", "/secured/miscellaneousReceivable/customers", this::customers ),
            route( "GET", "/secured/paymentExtensions", this::paymentExtensions ),
            route( "GET", "/secured/consumerReadMeter/summaries", this::meterReadSummaries ),
            route( "GET", "/coop/([^/]+)", this::coopDetail ),
            route( "GET", "/coop/([^/]+)/configuration", this::coopConfiguration ),
            route( "GET", "/secured/permissions", this::permissions ),
            route( "POST", "/login", this::login ),
            route( "POST", "/oauth/login", this::oauthLogin ),
            route( "GET", "/secured/profile", this::profile ),
            route( "GET", "/secured/netMeters", this::netMeters ),
            route( "GET", "/secured/notifications", this::notifications ),
            route( "GET", "/secured/alerts", this::alerts ),
            route( "POST", "/wifi/subscriber/login", this::wifiLogin ),
            route( "GET", "/wifi/subscriber", this::wifiSubscriber ),
            route( "GET", "/wifi/deviceFeatureSet/cached/([^/]+)", this::cpe ),
            route( "POST", "/wifi/deviceFeatureSet/deviceOptions/([^/]+)", this::deviceOptions ),
            route( "GET", "/wifi/deviceFeatureSet/([^/]+)/configuration", this::cpe ),
            route( "GET", "/secured/contactTracking/options", this::contactTrackingOptions ),
            route( "GET", "/secured/contactInfo/([^/]+)", this::contactInfo ),
            route( "POST", "/secured/contactInfo/([^/]+)", this::saveContactInfo ),
            route( "GET", "/secured/outages", this::outages ),
            route( "GET", "/secured/billingHistory/([^/]+)", this::billingHistory ) );

    private CoopServerStandIn( StandInData data, HttpServer server )
    {
        this.data = data;
        this.server = server;
    }

    public static CoopServerStandIn start() throws IOException
    {
        HttpServer server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress(), 0 ), 0 );
        CoopServerStandIn standIn = new CoopServerStandIn( StandInData.load(), server );
        server.createContext( "/", standIn::handle );
        server.start();
        return standIn;
    }

    /**
     * "http://host:port/services", host being the loopback address the server listens on.
     */
    public String getBaseUrl()
    {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        return "http://" + ( host.contains( ":" ) ? "[" + host + "]" : host ) + ":" + address.getPort() + BASE_PATH;
    }

    public StandInData getData()
    {
        return data;
    }

    public void stop()
    {
        server.stop( 0 );
    }

    private static Route route( String method, String path, Answer answer )
    {
        return new Route( method, Pattern.compile( BASE_PATH + path ), answer );
    }

    private void handle( HttpExchange exchange ) throws IOException
    {
        int status = 404;
        JsonElement answer = null;
        try
        {
            String path = exchange.getRequestURI().getPath();
            for( Route route : routes )
            {
                Matcher matcher = route.path().matcher( path );
                if( route.method().equals( exchange.getRequestMethod() ) && matcher.matches() )
                {
                    StandInData.User user = data.authenticate( exchange.getRequestHeaders().getFirst( "Authorization" ) );
                    if( path.startsWith( BASE_PATH + "/secured/" ) && user == null )
                    {
                        status = 401;
                        break;
                    }
                    String body = new String( exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8 );
                    answer = route.answer().answer( new Call( matcher, query( exchange.getRequestURI().getRawQuery() ), body, user,
                            exchange.getRequestHeaders().getFirst( "Authorization" ) ) );
                    status = answer == null ? 404 : 200;
                    break;
                }
            }
        }
        catch( RuntimeException e )
        {
            status = 500;
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.toString().getBytes( StandardCharsets.UTF_8 );
        exchange.getResponseHeaders().set( "Content-Type", "application/json; charset=UTF-8" );
        exchange.sendResponseHeaders( status, bytes.length == 0 ? -1 : bytes.length );
        try( OutputStream out = exchange.getResponseBody() )
        {
            out.write( bytes );
        }
    }

    private static Map<String, String> query( String rawQuery )
    {
        Map<String, String> query = new HashMap<>();
        if( rawQuery != null )
        {
            for( String parameter : rawQuery.split( "&" ) )
            {
                String[] nameAndValue = parameter.split( "=", 2 );
                query.put( URLDecoder.decode( nameAndValue[0], StandardCharsets.UTF_8 ),
                        nameAndValue.length > 1 ? URLDecoder.decode( nameAndValue[1], StandardCharsets.UTF_8 ) : "" );
            }
        }
        return query;
    }

    //region Routes

    /**
     * The service location's meters of the graphUnitOfMeasure, each flow direction summed per hour
     * (DAY), day (WEEK, MONTH, DASHBOARD) or billing period (YEAR) from startDateTime to endDateTime.
     */
    private JsonElement graph( Call call )
    {
        StandInData.ServiceLocation location = data.serviceLocation( call.user(), call.path().group( 2 ), call.path().group( 1 ) );
        if( location == null )
        {
            return null;
        }
        String timeFrame = call.query().get( "timeFrame" );
        List<StandInData.Bucket> buckets = readingBuckets( timeFrame, Long.parseLong( call.query().get( "startDateTime" ) ),
                Long.parseLong( call.query().get( "endDateTime" ) ) );
        Map<String, JsonArray> readingsByMeterLocation = new LinkedHashMap<>();
        for( StandInData.Meter meter : location.meters() )
        {
            if( meter.unitOfMeasure().equals( call.query().get( "graphUnitOfMeasure" ) ) )
            {
                for( String flowDirection : meter.flowDirections() )
                {
                    readingsByMeterLocation.computeIfAbsent( meter.externalBaseId(), id -> new JsonArray() )
                            .add( readingSummary( location, meter, flowDirection, timeFrame, buckets, hour -> true ) );
                }
            }
        }
        return meterLocationSummaries( readingsByMeterLocation );
    }

    /**
     * Like graph for the service location's time-of-use meters, one summary per rate of the meter's
     * schedule holding only the hours of day of that rate. The body gives startDateTime,
     * endDateTime and, for YEAR, the billing periods to sum over.
     */
    private JsonElement tou( Call call )
    {
        StandInData.ServiceLocation location = data.serviceLocation( call.user(), call.path().group( 2 ), call.path().group( 1 ) );
        if( location == null )
        {
            return null;
        }
        JsonObject body = JsonParser.parseString( call.body() ).getAsJsonObject();
        String timeFrame = call.query().get( "timeFrame" );
        List<StandInData.Bucket> buckets = readingBuckets( timeFrame, body.get( "startDateTime" ).getAsLong(), body.get( "endDateTime" ).getAsLong() );
        if( "YEAR".equals( timeFrame ) && body.has( "billingPeriods" ) && body.getAsJsonArray( "billingPeriods" ).size() > 0 )
        {
            buckets = new ArrayList<>();
            for( JsonElement element : body.getAsJsonArray( "billingPeriods" ) )
            {
                JsonObject period = element.getAsJsonObject();
                JsonObject revenueMonth = period.getAsJsonObject( "revenueMonth" );
                buckets.add( new StandInData.Bucket( period.get( "start" ).getAsLong(), period.get( "end" ).getAsLong(),
                        revenueMonth == null ? null : new int[]{ revenueMonth.get( "month" ).getAsInt(), revenueMonth.get( "year" ).getAsInt() } ) );
            }
        }
        Map<String, JsonArray> readingsByMeterLocation = new LinkedHashMap<>();
        for( StandInData.Meter meter : location.meters() )
        {
            if( meter.touSchedule() != null )
            {
                for( String flowDirection : meter.flowDirections() )
                {
                    for( StandInData.TouRate rate : data.touSchedule( meter.touSchedule() ) )
                    {
                        JsonObject summary = readingSummary( location, meter, flowDirection, timeFrame, buckets, rate.hours()::contains );
                        summary.addProperty( "rateScheduleRefType", rate.rateType() );
                        summary.addProperty( "rateScheduleName", rate.name() );
                        summary.addProperty( "color", rate.color() );
                        readingsByMeterLocation.computeIfAbsent( meter.externalBaseId(), id -> new JsonArray() ).add( summary );
                    }
                }
            }
        }
        return meterLocationSummaries( readingsByMeterLocation );
    }

    /**
     * The zip code's temperatures per hour (DAY), day (WEEK, MONTH, DASHBOARD) or calendar month
     * (YEAR) from startDateTime to endDateTime, up to dataEnd: each range's average, low and high.
     */
    private JsonElement weather( Call call )
    {
        String zipCode = call.path().group( 1 );
        String timeFrame = call.query().get( "timeFrame" );
        JsonArray summaries = new JsonArray();
        for( StandInData.Bucket bucket : data.calendarBuckets( Long.parseLong( call.query().get( "startDateTime" ) ),
                Long.parseLong( call.query().get( "endDateTime" ) ), "YEAR".equals( timeFrame ) ? ChronoUnit.MONTHS : calendarUnit( timeFrame ) ) )
        {
            double total = 0;
            double low = Double.MAX_VALUE;
            double high = -Double.MAX_VALUE;
            int hours = 0;
            for( long hour = bucket.start(); hour <= bucket.end() && hour < data.dataEnd; hour += StandInData.HOUR )
            {
                double temperature = data.temperature( zipCode, hour );
                total += temperature;
                low = Math.min( low, temperature );
                high = Math.max( high, temperature );
                hours++;
            }
            if( hours > 0 )
            {
                JsonObject summary = new JsonObject();
                summary.addProperty( "dateTime", bucket.start() );
                summary.add( "avgRead", temperature( total / hours ) );
                summary.add( "lowRead", temperature( low ) );
                summary.add( "highRead", temperature( high ) );
                summary.addProperty( "zipCode", zipCode );
                summary.addProperty( "viewTypes", timeFrame.charAt( 0 ) + timeFrame.substring( 1 ).toLowerCase( Locale.ROOT ) );
                summary.addProperty( "requestDateTime", System.currentTimeMillis() );
                summary.addProperty( "id", 0 );
                summaries.add( summary );
            }
        }
        return summaries;
    }

    //endregion

    private List<StandInData.Bucket> readingBuckets( String timeFrame, long start, long end )
    {
        return "YEAR".equals( timeFrame ) ? data.billingPeriods( start, end ) : data.calendarBuckets( start, end, calendarUnit( timeFrame ) );
    }

    private static ChronoUnit calendarUnit( String timeFrame )
    {
        switch( timeFrame )
        {
            case "DAY":
                return ChronoUnit.HOURS;
            case "WEEK":
            case "MONTH":
            case "DASHBOARD":
                return ChronoUnit.DAYS;
            default:
                throw new IllegalArgumentException( "No ranges for time frame " + timeFrame );
        }
    }

    private static JsonObject temperature( double value )
    {
        JsonObject reading = new JsonObject();
        reading.addProperty( "temperature", value );
        return reading;
    }

    private static JsonArray meterLocationSummaries( Map<String, JsonArray> readingsByMeterLocation )
    {
        JsonArray result = new JsonArray();
        readingsByMeterLocation.forEach( ( meterLocation, readings ) -> {
            JsonObject summary = new JsonObject();
            summary.addProperty( "meterLocation", meterLocation );
            summary.add( "readings", readings );
            result.add( summary );
        } );
        return result;
    }

    /**
     * One meter channel and flow direction: a read per range that has data in the hours of day
     * that hourOfDay accepts, and the metrics over all of them. Usage (KWH) totals are sums, demand
     * (KW) totals the highest hour.
     */
    private JsonObject readingSummary( StandInData.ServiceLocation location, StandInData.Meter meter, String flowDirection, String timeFrame,
                                       List<StandInData.Bucket> buckets, IntPredicate hourOfDay )
    {
        boolean demand = "KW".equals( meter.unitOfMeasure() );
        double price = data.price( meter.unitOfMeasure() );
        Metrics all = new Metrics();
        JsonArray reads = new JsonArray();
        for( StandInData.Bucket bucket : buckets )
        {
            Metrics metrics = new Metrics();
            for( long hour = Math.max( bucket.start(), data.dataStart ); hour <= bucket.end() && hour < data.dataEnd; hour += StandInData.HOUR )
            {
                if( hourOfDay.test( data.hourOfDay( hour ) ) )
                {
                    StandInData.Hour reading = data.hour( meter, flowDirection, hour );
                    metrics.add( reading );
                    all.add( reading );
                }
            }
            if( metrics.count > 0 )
            {
                JsonObject read = new JsonObject();
                JsonObject interval = new JsonObject();
                interval.addProperty( "start", bucket.start() );
                interval.addProperty( "end", bucket.end() );
                read.add( "interval", interval );
                read.addProperty( "hasIntervals", !"DAY".equals( timeFrame ) );
                read.add( "metrics", metrics.toJson( demand, price ) );
                if( bucket.revenueMonth() != null )
                {
                    JsonObject revenueMonth = new JsonObject();
                    revenueMonth.addProperty( "month", bucket.revenueMonth()[0] );
                    revenueMonth.addProperty( "year", bucket.revenueMonth()[1] );
                    read.add( "revenueMonth", revenueMonth );
                }
                reads.add( read );
            }
        }
        JsonObject profile = new JsonObject();
        profile.addProperty( "amiMeterId", meter.meterNumber() );
        profile.addProperty( "serviceLocation", location.serviceLocation() );
        profile.addProperty( "showUsage", true );
        profile.addProperty( "showDemand", location.meters().stream().anyMatch( other -> "KW".equals( other.unitOfMeasure() ) ) );
        profile.addProperty( "showCost", true );
        profile.addProperty( "monthly", "INTERVAL" );
        profile.addProperty( "daily", "INTERVAL" );
        profile.addProperty( "actual", "INTERVAL" );
        profile.addProperty( "lastUpdated", data.dataEnd );

        JsonObject summary = new JsonObject();
        summary.addProperty( "meterId", meter.meterNumber() );
        summary.addProperty( "parentMeterId", "" );
        summary.addProperty( "channel", meter.channel() );
        summary.addProperty( "flowDirection", flowDirection );
        summary.add( "profile", profile );
        summary.add( "reads", reads );
        summary.add( "metrics", all.toJson( demand, price ) );
        summary.addProperty( "industry", "ELECTRIC" );
        summary.addProperty( "unitOfMeasure", meter.unitOfMeasure() );
        return summary;
    }

    /** The metrics of a number of hours, named as the app's ReadingMetrics fields. */
    private static final class Metrics
    {
        private int count;
        private double sum;
        private double minimum = Double.MAX_VALUE;
        private double maximum = -Double.MAX_VALUE;
        private boolean estimated;
        private boolean edited;

        void add( StandInData.Hour hour )
        {
            count++;
            sum += hour.value();
            minimum = Math.min( minimum, hour.value() );
            maximum = Math.max( maximum, hour.value() );
            estimated |= hour.estimated();
            edited |= hour.edited();
        }

        JsonObject toJson( boolean demand, double price )
        {
            double total = count == 0 ? 0 : demand ? maximum : sum;
            JsonObject metrics = new JsonObject();
            metrics.addProperty( "total", total );
            metrics.addProperty( "totalPrice", Math.round( total * price * 100 ) / 100.0 );
            metrics.addProperty( "minimum", count == 0 ? 0 : minimum );
            metrics.addProperty( "maximum", count == 0 ? 0 : maximum );
            metrics.addProperty( "average", count == 0 ? 0 : sum / count );
            metrics.addProperty( "numReadings", count );
            metrics.addProperty( "estimated", estimated );
            metrics.addProperty( "edited", edited );
            return metrics;
        }
    }

    //region Member data routes

    /**
     * The user's accounts: each one's summary, detail and service locations (number, ELECTRIC
     * service, address and meters).
     */
    private JsonElement accounts( Call call )
    {
        JsonArray result = new JsonArray();
        for( StandInData.Account account : data.accounts( call.user() ) )
        {
            JsonObject json = data.memberData().accounts().get( account.accountNumber() ).deepCopy();
            json.getAsJsonObject( "summary" ).getAsJsonObject( "id" ).addProperty( "acctNbr", account.accountNumber() );
            JsonArray locations = new JsonArray();
            for( StandInData.ServiceLocation location : account.serviceLocations() )
            {
                JsonObject id = new JsonObject();
                id.addProperty( "serviceLocation", location.serviceLocation() );
                JsonObject address = data.memberData().serviceAddresses().get( location.serviceLocation() ).deepCopy();
                address.addProperty( "zip", location.zipCode() );
                JsonObject meters = new JsonObject();
                location.meters().forEach( meter -> meters.addProperty( meter.meterNumber(), meter.externalBaseId() ) );
                JsonObject serviceLocation = new JsonObject();
                serviceLocation.add( "serviceLocationId", id );
                serviceLocation.addProperty( "serviceType", "ELECTRIC" );
                serviceLocation.add( "address", address );
                serviceLocation.add( "meterNumbersToExternalMeterBaseIds", meters );
                // A location with a demand (KW) meter is on the demand rate schedule.
                JsonArray rateSchedules = new JsonArray();
                rateSchedules.add( location.meters().stream().anyMatch( meter -> "KW".equals( meter.unitOfMeasure() ) ) ? "RS-DEMAND" : "RS-RESIDENTIAL" );
                serviceLocation.add( "activeRateSchedules", rateSchedules );
                locations.add( serviceLocation );
            }
            json.add( "serviceLocations", locations );
            result.add( json );
        }
        return result;
    }

    private JsonElement customers( Call call )
    {
        JsonArray result = new JsonArray();
        data.memberData().customers().getOrDefault( call.user().username(), List.of() ).forEach( result::add );
        return result;
    }

    private JsonElement paymentExtensions( Call call )
    {
        JsonArray result = new JsonArray();
        for( JsonObject extension : data.memberData().paymentExtensions() )
        {
            if( call.user().accounts().contains( extension.get( "accountNumber" ).getAsString() ) )
            {
                result.add( extension );
            }
        }
        return result;
    }

    /**
     * One summary per usage (KWH) meter of the user's accounts, whose reading the member may enter.
     */
    private JsonElement meterReadSummaries( Call call )
    {
        JsonArray result = new JsonArray();
        for( StandInData.Account account : data.accounts( call.user() ) )
        {
            for( StandInData.ServiceLocation location : account.serviceLocations() )
            {
                for( StandInData.Meter meter : location.meters() )
                {
                    if( "KWH".equals( meter.unitOfMeasure() ) )
                    {
                        JsonObject summary = new JsonObject();
                        summary.addProperty( "accountNumber", account.accountNumber() );
                        summary.addProperty( "serviceLocation", location.serviceLocation() );
                        summary.addProperty( "meterNumber", meter.meterNumber() );
                        result.add( summary );
                    }
                }
            }
        }
        return result;
    }

    //endregion

    //region Routes of the co-op, sign-in, messages and WiFi

    /** The OAuth and WiFi tokens handed out, each with the user it stands for. */
    private final Map<String, StandInData.User> oauthTokens = new ConcurrentHashMap<>();
    private final Map<String, StandInData.User> wifiTokens = new ConcurrentHashMap<>();

    /** The co-op's detail, when the path names its domain. */
    private JsonElement coopDetail( Call call )
    {
        JsonObject detail = data.coop().getAsJsonObject( "detail" );
        return detail.get( "domain" ).getAsString().equals( call.path().group( 1 ) ) ? detail : null;
    }

    private JsonElement coopConfiguration( Call call )
    {
        return coopDetail( call ) == null ? null : data.coop().get( "configuration" );
    }

    /** The co-op's contact-us options: which issues members may report and track in the app. */
    private JsonElement contactTrackingOptions( Call call )
    {
        return data.coop().get( "contactUsOptions" );
    }

    /** The co-op's permissions, which every member has. */
    private JsonElement permissions( Call call )
    {
        return data.coop().get( "permissions" );
    }

    /** The body's username and password, as the server's user: null for a wrong password or an unknown user. */
    private StandInData.User user( Call call )
    {
        JsonObject credentials = JsonParser.parseString( call.body() ).getAsJsonObject();
        for( StandInData.User user : data.users() )
        {
            if( user.username().equalsIgnoreCase( credentials.get( "username" ).getAsString() )
                    && user.password().equals( credentials.get( "password" ).getAsString() ) )
            {
                return user;
            }
        }
        return null;
    }

    /** SUCCESS, or why the user may not sign in: INVALID_PASSWORD, LOCKED_OUT or DISABLED. */
    private JsonElement login( Call call )
    {
        StandInData.User user = user( call );
        JsonObject answer = new JsonObject();
        answer.addProperty( "status", user == null ? "INVALID_PASSWORD" : user.lockedOut() ? "LOCKED_OUT" : user.disabled() ? "DISABLED" : "SUCCESS" );
        return answer;
    }

    /** A new OAuth token, valid for an hour, for a user who may sign in. */
    private JsonElement oauthLogin( Call call )
    {
        StandInData.User user = user( call );
        if( user == null || user.lockedOut() || user.disabled() )
        {
            return null;
        }
        String token = UUID.randomUUID().toString();
        oauthTokens.put( token, user );
        JsonObject answer = new JsonObject();
        answer.addProperty( "authorizationToken", token );
        answer.addProperty( "expiration", System.currentTimeMillis() + StandInData.HOUR );
        return answer;
    }

    /** The signed-in user's profile; only the user's own email is answered. */
    private JsonElement profile( Call call )
    {
        if( !call.user().username().equalsIgnoreCase( call.query().get( "email" ) ) )
        {
            return null;
        }
        return data.profiles.getOrDefault( call.user().username(), new JsonObject() );
    }

    /** The numbers of the signed-in user's meters that also measure generation (REVERSE). */
    private JsonElement netMeters( Call call )
    {
        if( !call.user().username().equalsIgnoreCase( call.query().get( "userName" ) ) )
        {
            return null;
        }
        JsonArray netMeters = new JsonArray();
        for( StandInData.Account account : data.accounts() )
        {
            if( call.user().accounts().contains( account.accountNumber() ) )
            {
                for( StandInData.ServiceLocation location : account.serviceLocations() )
                {
                    for( StandInData.Meter meter : location.meters() )
                    {
                        JsonPrimitive number = new JsonPrimitive( meter.meterNumber() );
                        if( meter.flowDirections().contains( "REVERSE" ) && !netMeters.contains( number ) )
                        {
                            netMeters.add( number );
                        }
                    }
                }
            }
        }
        return netMeters;
    }

    /** The notifications sent after since: each was sent daysAgo days before the end of the data. */
    private JsonElement notifications( Call call )
    {
        long since = Long.parseLong( call.query().get( "since" ) );
        JsonArray notifications = new JsonArray();
        for( JsonElement notification : data.notifications )
        {
            if( data.dataEnd - notification.getAsJsonObject().get( "daysAgo" ).getAsLong() * 24 * StandInData.HOUR > since )
            {
                notifications.add( notification );
            }
        }
        return notifications;
    }

    private JsonElement alerts( Call call )
    {
        return data.alerts;
    }

    /** A new WiFi token for the user of an OAuth token this server handed out. */
    private JsonElement wifiLogin( Call call )
    {
        StandInData.User user = oauthTokens.get( JsonParser.parseString( call.body() ).getAsJsonObject().get( "authorizationToken" ).getAsString() );
        if( user == null )
        {
            return null;
        }
        String token = UUID.randomUUID().toString();
        wifiTokens.put( token, user );
        JsonObject answer = new JsonObject();
        answer.addProperty( "accessToken", token );
        return answer;
    }

    /** The WiFi subscriber of the Bearer token's user, each router marked with the subscriber's id. */
    private JsonObject wifiSubscriber( Call call )
    {
        StandInData.User user = call.authorization() == null ? null : wifiTokens.get( call.authorization().replaceFirst( "^Bearer ", "" ) );
        for( JsonElement element : data.wifiSubscribers )
        {
            JsonObject subscriber = element.getAsJsonObject().deepCopy();
            if( user != null && user.username().equals( subscriber.remove( "username" ).getAsString() ) )
            {
                for( JsonElement cpe : subscriber.getAsJsonArray( "cpes" ) )
                {
                    cpe.getAsJsonObject().add( "subId", subscriber.get( "subscriberId" ) );
                }
                return subscriber;
            }
        }
        return null;
    }

    /** The router of the path, when it is one of the Bearer token's user. */
    private JsonObject cpe( Call call )
    {
        JsonObject subscriber = wifiSubscriber( call );
        if( subscriber != null )
        {
            for( JsonElement cpe : subscriber.getAsJsonArray( "cpes" ) )
            {
                if( cpe.getAsJsonObject().get( "cpeId" ).getAsString().equals( call.path().group( 1 ) ) )
                {
                    return cpe.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Device options are applied later: the change is answered as pending. */
    private JsonElement deviceOptions( Call call )
    {
        JsonObject cpe = cpe( call );
        if( cpe == null )
        {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.add( "cpeId", cpe.get( "cpeId" ) );
        answer.addProperty( "status", "PENDING" );
        return answer;
    }

    //endregion

    //region Billing address, outage and bill history routes

    private static final List<String> CANADIAN_PROVINCES = List.of( "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT" );

    /**
     * The contact details of one of the user's accounts.
     */
    private JsonElement contactInfo( Call call )
    {
        String accountNumber = call.path().group( 1 );
        JsonObject contactInfo = data.contactInfo().get( accountNumber );
        if( contactInfo == null || !call.user().accounts().contains( accountNumber ) )
        {
            return null;
        }
        JsonObject result = contactInfo.deepCopy();
        result.addProperty( "acctNbr", accountNumber );
        return result;
    }

    /**
     * Stores a change of one of the user's accounts' contact details and answers the details as
     * they then are. The body holds the changed ContactInfo fields, the member's comments and the
     * effectiveDate; a change without an effective date, address line 1, city or state, with a zip
     * that is not the state's form (5 digits, or A1A1A1 in Canada), a phone that is not 3 + 7
     * digits, an unknown marital status or a seasonal end not after its start is refused (500).
     */
    private JsonElement saveContactInfo( Call call )
    {
        JsonObject stored = data.contactInfo().get( call.path().group( 1 ) );
        if( stored == null || !call.user().accounts().contains( call.path().group( 1 ) ) )
        {
            return null;
        }
        JsonObject change = JsonParser.parseString( call.body() ).getAsJsonObject();
        String state = text( change, "state" );
        boolean valid = change.has( "effectiveDate" ) && !text( change, "addr1" ).isBlank() && !text( change, "city" ).isBlank() && !state.isBlank()
                && text( change, "zip" ).matches( CANADIAN_PROVINCES.contains( state ) ? "[A-Za-z]\\d[A-Za-z]\\d[A-Za-z]\\d" : "\\d{5}" )
                && text( change, "plus4" ).matches( "(\\d{4})?" )
                && List.of( "home", "mob", "bus" ).stream().allMatch( phone -> text( change, phone + "Ac" ).matches( "(\\d{3})?" )
                        && text( change, phone + "Phn" ).matches( "(\\d{7})?" ) )
                && text( change, "maritalStat" ).matches( "[SMDW]?" )
                && ( !change.has( "seasonalAddressStartTimestamp" ) || !change.has( "seasonalAddressEndTimestamp" )
                || change.get( "seasonalAddressEndTimestamp" ).getAsLong() > change.get( "seasonalAddressStartTimestamp" ).getAsLong() );
        if( !valid )
        {
            throw new IllegalArgumentException( "Invalid contact details: " + change );
        }
        change.remove( "comments" );
        change.remove( "effectiveDate" );
        change.entrySet().forEach( field -> stored.add( field.getKey(), field.getValue() ) );
        return contactInfo( call );
    }

    private static String text( JsonObject object, String name )
    {
        return object.has( name ) && !object.get( name ).isJsonNull() ? object.get( name ).getAsString() : "";
    }

    /**
     * The power outages on the user's accounts.
     */
    private JsonElement outages( Call call )
    {
        JsonArray result = new JsonArray();
        data.outages().stream().filter( outage -> call.user().accounts().contains( outage.get( "account" ).getAsString() ) ).forEach( result::add );
        return result;
    }

    /**
     * The bills of one of the user's accounts, newest first.
     */
    private JsonElement billingHistory( Call call )
    {
        String accountNumber = call.path().group( 1 );
        if( !call.user().accounts().contains( accountNumber ) )
        {
            return null;
        }
        JsonArray result = new JsonArray();
        data.billingHistory().getOrDefault( accountNumber, List.of() ).forEach( result::add );
        return result;
    }

    //endregion
}
