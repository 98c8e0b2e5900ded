/*
 * Stand-in for the co-op's server (not part of the app): the data CoopServerStandIn answers from.
 */
package coop.nisc.android.core.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Users, accounts with service locations and meters, time-of-use schedules and the parameters of
 * the interval data and temperatures, read from coop-server-data.json at start. Interval data runs
 * hourly from {@link #dataStart} to {@link #dataEnd} (usage.days before the start's hour up to that
 * hour); each hour's value and each temperature is computed from a formula and the file's seeds,
 * so it is the same for the same hour every time.
 */
public final class StandInData
{
    public static final long HOUR = 3_600_000L;

    public record User( String username, String password, boolean lockedOut, boolean disabled, List<String> accounts ) {}

    public record Account( String accountNumber, List<ServiceLocation> serviceLocations ) {}

    public record ServiceLocation( String serviceLocation, String zipCode, List<Meter> meters ) {}

    /** One channel of a meter: KWH usage or a KW demand channel, with one or both flow directions. */
    public record Meter( String meterNumber, String externalBaseId, int channel, String unitOfMeasure, List<String> flowDirections, double scale, String touSchedule ) {}

    /** rateType is the RateType label the app knows, e.g. "On Peak". */
    public record TouRate( String rateType, String name, String color, List<Integer> hours ) {}

    public record Usage( long seed, int days, int billingDay, Map<String, Double> prices ) {}

    public record Weather( long seed, double meanC, double seasonalSwingC, double dailySwingC, double noiseC ) {}

    /** One hour of a meter's interval data. */
    public record Hour( double value, boolean estimated, boolean edited ) {}

    /** A range answered as one read; revenueMonth (month 1-12 and year) only for billing periods that were billed. */
    public record Bucket( long start, long end, int[] revenueMonth ) {}

    private String timeZone;
    private List<User> users;
    private JsonObject coop;
    private List<Account> accounts;
    private Usage usage;
    private Map<String, List<TouRate>> touSchedules;
    private Weather weather;

    private transient ZoneId zone;
    public transient long dataStart;
    public transient long dataEnd;

    static StandInData load() throws IOException
    {
        try( Reader reader = new InputStreamReader( StandInData.class.getResourceAsStream( "coop-server-data.json" ), StandardCharsets.UTF_8 ) )
        {
            StandInData data = new Gson().fromJson( reader, StandInData.class );
            data.zone = ZoneId.of( data.timeZone );
            ZonedDateTime end = ZonedDateTime.now( data.zone ).truncatedTo( ChronoUnit.HOURS );
            data.dataEnd = end.toInstant().toEpochMilli();
            data.dataStart = end.minusDays( data.usage.days() ).toInstant().toEpochMilli();
            return data;
        }
    }

    public ZoneId zone()
    {
        return zone;
    }

    public List<User> users()
    {
        return users;
    }

    public List<Account> accounts()
    {
        return accounts;
    }

    public List<TouRate> touSchedule( String name )
    {
        return touSchedules.get( name );
    }

    public double price( String unitOfMeasure )
    {
        return usage.prices().get( unitOfMeasure );
    }

    /**
     * The user whose "Basic base64(username:password)" header this is, if they may sign in.
     */
    User authenticate( String authorization )
    {
        if( authorization == null || !authorization.startsWith( "Basic " ) )
        {
            return null;
        }
        String credentials = new String( Base64.getDecoder().decode( authorization.substring( 6 ) ), StandardCharsets.UTF_8 );
        for( User user : users )
        {
            if( credentials.equals( user.username() + ":" + user.password() ) && !user.lockedOut() && !user.disabled() )
            {
                return user;
            }
        }
        return null;
    }

    /**
     * The service location of one of the user's accounts, or null.
     */
    ServiceLocation serviceLocation( User user, String accountNumber, String serviceLocationNumber )
    {
        for( Account account : accounts )
        {
            if( account.accountNumber().equals( accountNumber ) && user.accounts().contains( accountNumber ) )
            {
                for( ServiceLocation location : account.serviceLocations() )
                {
                    if( location.serviceLocation().equals( serviceLocationNumber ) )
                    {
                        return location;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The meter's reading for the hour starting at hourStart and flow direction: usage peaks in the
     * evening and in winter and summer, generation (REVERSE) follows the sun.
     */
    public Hour hour( Meter meter, String flowDirection, long hourStart )
    {
        ZonedDateTime time = Instant.ofEpochMilli( hourStart ).atZone( zone );
        long random = mix( usage.seed() * 31 + ( meter.meterNumber() + "/" + meter.channel() + "/" + flowDirection ).hashCode() * 1_000_003L + hourStart );
        double noise = ( random >>> 11 ) * 0x1.0p-53;
        double value;
        if( "REVERSE".equals( flowDirection ) )
        {
            double sun = Math.max( 0, Math.sin( Math.PI * ( time.getHour() - 6 ) / 13.0 ) );
            value = sun * ( 1 + 0.3 * Math.cos( 2 * Math.PI * ( time.getDayOfYear() - 172 ) / 365.25 ) ) * ( 0.6 + 0.4 * noise );
        }
        else
        {
            value = ( 1 + 0.5 * Math.cos( 2 * Math.PI * ( time.getHour() - 18 ) / 24.0 ) )
                    * ( 1 + 0.3 * Math.cos( 4 * Math.PI * ( time.getDayOfYear() - 20 ) / 365.25 ) ) * ( 0.7 + 0.6 * noise );
        }
        int flags = ( int ) ( random & 0xFF );
        return new Hour( Math.round( meter.scale() * value * 1000 ) / 1000.0, flags == 0, flags == 1 );
    }

    /**
     * The temperature in degrees Celsius at zipCode in the hour starting at hourStart: coldest in
     * mid-January and at 4 in the morning.
     */
    public double temperature( String zipCode, long hourStart )
    {
        ZonedDateTime time = Instant.ofEpochMilli( hourStart ).atZone( zone );
        double noise = ( mix( weather.seed() * 31 + zipCode.hashCode() * 1_000_003L + hourStart ) >>> 11 ) * 0x1.0p-53;
        double value = weather.meanC()
                - weather.seasonalSwingC() * Math.cos( 2 * Math.PI * ( time.getDayOfYear() - 15 ) / 365.25 )
                - weather.dailySwingC() * Math.cos( 2 * Math.PI * ( time.getHour() - 4 ) / 24.0 )
                + weather.noiseC() * ( 2 * noise - 1 );
        return Math.round( value * 10 ) / 10.0;
    }

    public int hourOfDay( long time )
    {
        return Instant.ofEpochMilli( time ).atZone( zone ).getHour();
    }

    /**
     * The ranges from start (floored to its hour, day or month) up to end, one per unit.
     */
    public List<Bucket> calendarBuckets( long start, long end, ChronoUnit unit )
    {
        ZonedDateTime bucket = Instant.ofEpochMilli( start ).atZone( zone ).truncatedTo( unit == ChronoUnit.MONTHS ? ChronoUnit.DAYS : unit );
        if( unit == ChronoUnit.MONTHS )
        {
            bucket = bucket.withDayOfMonth( 1 );
        }
        List<Bucket> buckets = new ArrayList<>();
        while( bucket.toInstant().toEpochMilli() < end )
        {
            ZonedDateTime next = bucket.plus( 1, unit );
            buckets.add( new Bucket( bucket.toInstant().toEpochMilli(), next.toInstant().toEpochMilli() - 1, null ) );
            bucket = next;
        }
        return buckets;
    }

    /**
     * The billing periods, each from a billing day to the next one and billed in the month it ends,
     * whose revenue month starts from start to end; then the unbilled period from the last billing
     * day up to dataEnd, when end reaches it.
     */
    public List<Bucket> billingPeriods( long start, long end )
    {
        ZonedDateTime billed = Instant.ofEpochMilli( dataEnd ).atZone( zone ).truncatedTo( ChronoUnit.DAYS );
        if( billed.getDayOfMonth() < usage.billingDay() )
        {
            billed = billed.minusMonths( 1 );
        }
        billed = billed.withDayOfMonth( usage.billingDay() );
        List<Bucket> periods = new ArrayList<>();
        for( ZonedDateTime periodEnd = billed; periodEnd.minusMonths( 1 ).toInstant().toEpochMilli() >= dataStart; periodEnd = periodEnd.minusMonths( 1 ) )
        {
            long revenueMonth = periodEnd.withDayOfMonth( 1 ).toInstant().toEpochMilli();
            if( revenueMonth >= start && revenueMonth <= end )
            {
                periods.add( 0, new Bucket( periodEnd.minusMonths( 1 ).toInstant().toEpochMilli(), periodEnd.toInstant().toEpochMilli() - 1,
                        new int[]{ periodEnd.getMonthValue(), periodEnd.getYear() } ) );
            }
        }
        if( end >= billed.toInstant().toEpochMilli() )
        {
            periods.add( new Bucket( billed.toInstant().toEpochMilli(), dataEnd - 1, null ) );
        }
        return periods;
    }

    private static long mix( long z )
    {
        z = ( z ^ ( z >>> 30 ) ) * 0xBF58476D1CE4E5B9L;
        z = ( z ^ ( z >>> 27 ) ) * 0x94D049BB133111EBL;
        return z ^ ( z >>> 31 );
    }

    /**
     * The members' billing data: each account's summary (its id without the number), detail and
     * isPastDue by account number, service addresses by service location, miscellaneous-receivable
     * customers by username and payment extensions.
     */
    public record MemberData( Map<String, JsonObject> accounts, Map<String, JsonObject> serviceAddresses,
                              Map<String, List<JsonObject>> customers, List<JsonObject> paymentExtensions ) {}

    private MemberData memberData;

    public MemberData memberData()
    {
        return memberData;
    }

    /**
     * The user's accounts, in the order of the data file.
     */
    public List<Account> accounts( User user )
    {
        return accounts.stream().filter( account -> user.accounts().contains( account.accountNumber() ) ).toList();
    }

    /** The member messages, the profiles by username and the WiFi subscribers with their routers. */
    public JsonArray notifications;
    public JsonArray alerts;
    public Map<String, JsonObject> profiles;
    public JsonArray wifiSubscribers;

    /** The co-op's detail, configuration and the permissions of its members. */
    public JsonObject coop()
    {
        return coop;
    }

    /**
     * Each account's billing address and contact details by account number, as the app's
     * ContactInfo; a saved change replaces the fields it gives.
     */
    private Map<String, JsonObject> contactInfo;

    /** Power outages, each on one account; an open one has no timeOn. */
    private List<JsonObject> outages;

    /** Each account's bills by account number, newest first. */
    private Map<String, List<JsonObject>> billingHistory;

    public Map<String, JsonObject> contactInfo()
    {
        return contactInfo;
    }

    public List<JsonObject> outages()
    {
        return outages;
    }

    public Map<String, List<JsonObject>> billingHistory()
    {
        return billingHistory;
    }
}
