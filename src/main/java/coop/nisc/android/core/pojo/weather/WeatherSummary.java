/*
 * Holds the result of a weather request: its range, view, unit, high, low and average, and a map
 * of per-date summaries keyed by a long. Instances are made only through the Builder, whose
 * constructor takes the four fixed fields and whose chained setters fill the rest before build.
 * Fields left unset stay null, and celsius stays false. CREATOR rebuilds an instance through the
 * same Builder, reading fields in exactly the order writeToParcel writes them.
 */
package coop.nisc.android.core.pojo.weather;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.graph.view.ViewType;

import java.util.Map;
import java.util.TreeMap;

/**
 * The temperatures of a weather request: one summary per date, in date order, and the average,
 * high and low over them. The view is parcelled with writeValue, so its class must be Parcelable.
 */
public final class WeatherSummary implements Parcelable
{
    private final String zipCode;
    private final long startTime;
    private final long endTime;
    private final ViewType viewType;
    private final boolean celsius;
    private final Double highTemp;
    private final Double lowTemp;
    private final Double avgTemp;
    /**
     * A TreeMap iterates its keys in ascending order, so both the getter's callers and the parcel
     * see the entries sorted by key. The constructor stores the builder's map as is, without
     * copying it.
     */
    private final TreeMap<Long, TemperatureSummary> temperatureSummaries;

    private WeatherSummary( Builder builder )
    {
        zipCode = builder.zipCode;
        startTime = builder.startTime;
        endTime = builder.endTime;
        viewType = builder.viewType;
        celsius = builder.celsius;
        highTemp = builder.highTemp;
        lowTemp = builder.lowTemp;
        avgTemp = builder.avgTemp;
        temperatureSummaries = builder.temperatureSummaries;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public ViewType getViewType()
    {
        return viewType;
    }

    public boolean isCelsius()
    {
        return celsius;
    }

    public Double getHighTemp()
    {
        return highTemp;
    }

    public Double getLowTemp()
    {
        return lowTemp;
    }

    public Double getAvgTemp()
    {
        return avgTemp;
    }

    public Map<Long, TemperatureSummary> getTemperatureSummaries()
    {
        // Returns the stored map itself, so changes a caller makes to it show in this summary.
        return temperatureSummaries;
    }

    public static final class Builder
    {
        private final String zipCode;
        private final long startTime;
        private final long endTime;
        private final ViewType viewType;
        private boolean celsius;
        private Double highTemp;
        private Double lowTemp;
        private Double avgTemp;
        private TreeMap<Long, TemperatureSummary> temperatureSummaries;

        public Builder( String zipCode, long startTime, long endTime, ViewType viewType )
        {
            this.zipCode = zipCode;
            this.startTime = startTime;
            this.endTime = endTime;
            this.viewType = viewType;
        }

        public Builder isCelsius( boolean celsius )
        {
            this.celsius = celsius;
            return this;
        }

        public Builder highTemp( Double highTemp )
        {
            this.highTemp = highTemp;
            return this;
        }

        public Builder lowTemp( Double lowTemp )
        {
            this.lowTemp = lowTemp;
            return this;
        }

        public Builder avgTemp( Double avgTemp )
        {
            this.avgTemp = avgTemp;
            return this;
        }

        public Builder temperatureSummaries( TreeMap<Long, TemperatureSummary> temperatureSummaries )
        {
            this.temperatureSummaries = temperatureSummaries;
            return this;
        }

        public WeatherSummary build()
        {
            return new WeatherSummary( this );
        }
    }

    //region Parcelable

    public static final Creator<WeatherSummary> CREATOR = new Creator<WeatherSummary>()
    {
        @Override
        public WeatherSummary createFromParcel( Parcel source )
        {
            ClassLoader classLoader = WeatherSummary.class.getClassLoader();
            // Java evaluates constructor arguments left to right, so the zip code, start, end and
            // view are read in the order writeToParcel wrote them. The chained calls then read
            // celsius as an int and the three Doubles, any of which may be null.
            Builder builder = new Builder( source.readString(), source.readLong(), source.readLong(), ( ViewType ) source.readValue( classLoader ) )
                    .isCelsius( source.readInt() != 0 )
                    .highTemp( ( Double ) source.readValue( classLoader ) )
                    .lowTemp( ( Double ) source.readValue( classLoader ) )
                    .avgTemp( ( Double ) source.readValue( classLoader ) );
            int size = source.readInt();
            // A negative count is written as -1 for a null map; it leaves the builder's map unset,
            // so the rebuilt summary also has null. A count of 0 gives an empty map. A count of 2
            // is followed by two pairs, each a long key and then a TemperatureSummary.
            if( size >= 0 )
            {
                TreeMap<Long, TemperatureSummary> summaries = new TreeMap<>();
                for( int i = 0; i < size; i++ )
                {
                    // Each summary is read with TemperatureSummary.CREATOR straight from the same
                    // parcel. This matches the direct writeToParcel call on the writing side, so
                    // both sides depend on TemperatureSummary writing and reading the same fields.
                    summaries.put( source.readLong(), TemperatureSummary.CREATOR.createFromParcel( source ) );
                }
                builder.temperatureSummaries( summaries );
            }
            return builder.build();
        }

        @Override
        public WeatherSummary[] newArray( int size )
        {
            return new WeatherSummary[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The summaries follow their count, each as its key and then the summary; a count of -1
     * stands for no map.
     */
    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeString( zipCode );
        dest.writeLong( startTime );
        dest.writeLong( endTime );
        dest.writeValue( viewType );
        // The boolean travels as an int; CREATOR treats any nonzero value as true.
        dest.writeInt( celsius ? 1 : 0 );
        dest.writeValue( highTemp );
        dest.writeValue( lowTemp );
        dest.writeValue( avgTemp );
        if( temperatureSummaries == null )
        {
            dest.writeInt( -1 );
            return;
        }
        dest.writeInt( temperatureSummaries.size() );
        for( Map.Entry<Long, TemperatureSummary> entry : temperatureSummaries.entrySet() )
        {
            dest.writeLong( entry.getKey() );
            // The summary is written in place rather than with writeParcelable, so no class name
            // comes before it. The reader therefore has to know to use TemperatureSummary.CREATOR.
            entry.getValue().writeToParcel( dest, flags );
        }
    }

    //endregion
}
