/*
 * Holds one meter reading: a time Interval, a flag for whether interval data exists, the
 * ReadingMetrics and an optional RevenueMonth. Instances pass between Android components as
 * Parcelables, so writeToParcel and the Parcel constructor must handle the four fields in the same
 * order. equals and hashCode use interval, hasIntervals and metrics and leave revenueMonth out.
 * getReadComparator orders reads by interval start, then by interval end.
 */
package coop.nisc.android.core.pojo.reading;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.usage.RevenueMonth;
import coop.nisc.android.core.util.EnhancedParcel;

import java.util.Comparator;

public final class Read implements Parcelable
{
    private Interval interval;
    private boolean hasIntervals;
    private ReadingMetrics metrics;
    private RevenueMonth revenueMonth;

    public Read( Interval interval, boolean hasIntervals, ReadingMetrics metrics, RevenueMonth revenueMonth )
    {
        this.interval = interval;
        this.hasIntervals = hasIntervals;
        this.metrics = metrics;
        this.revenueMonth = revenueMonth;
    }

    //region Parcelable

    public static final Creator<Read> CREATOR = new Creator<Read>()
    {
        @Override
        public Read createFromParcel( Parcel source )
        {
            return new Read( source );
        }

        @Override
        public Read[] newArray( int size )
        {
            return new Read[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them: interval, flag, metrics,
     * revenue month. Reordering either side makes every later read take the wrong data, so the
     * flag read through EnhancedParcel must stay second.
     */
    public Read( Parcel source )
    {
        EnhancedParcel ep = new EnhancedParcel( source );

        this.interval = source.readParcelable( Interval.class.getClassLoader() );
        this.hasIntervals = ep.readBoolean();
        this.metrics = source.readParcelable( ReadingMetrics.class.getClassLoader() );
        this.revenueMonth = source.readParcelable( RevenueMonth.class.getClassLoader() );
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        EnhancedParcel ep = new EnhancedParcel( dest );

        dest.writeParcelable( this.interval, flags );
        ep.writeBoolean( this.hasIntervals );
        dest.writeParcelable( this.metrics, flags );
        dest.writeParcelable( this.revenueMonth, flags );
    }

    //endregion

    public Read()
    {
        // Starts with an Interval from 0 to 0 and empty metrics, so getInterval and getMetrics
        // return objects as the comparator expects; revenueMonth stays null and hasIntervals
        // false.
        interval = new Interval(0L, 0L);
        metrics = new ReadingMetrics();
    }

    public Interval getInterval()
    {
        return interval;
    }

    public ReadingMetrics getMetrics()
    {
        return metrics;
    }

    public RevenueMonth getRevenueMonth()
    {
        return revenueMonth;
    }

    public boolean hasIntervals()
    {
        return hasIntervals;
    }

    public void setHasIntervals( boolean hasIntervals )
    {
        this.hasIntervals = hasIntervals;
    }

    public void setInterval( Interval interval )
    {
        this.interval = interval;
    }

    public void setMetrics( ReadingMetrics metrics )
    {
        this.metrics = metrics;
    }

    public void setRevenueMonth( RevenueMonth revenueMonth )
    {
        this.revenueMonth = revenueMonth;
    }

    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }

        Read read = ( Read ) o;

        if( hasIntervals != read.hasIntervals )
        {
            return false;
        }
        if( interval != null ? !interval.equals( read.interval ) : read.interval != null )
        {
            return false;
        }
        // revenueMonth is not compared, so two reads that differ only there are equal; hashCode
        // uses the same three fields to stay consistent with this.
        return metrics != null ? metrics.equals( read.metrics ) : read.metrics == null;

    }

    @Override
    public int hashCode()
    {
        int result = interval != null ? interval.hashCode() : 0;
        result = 31 * result + ( hasIntervals ? 1 : 0 );
        result = 31 * result + ( metrics != null ? metrics.hashCode() : 0 );
        return result;
    }

    public static Comparator<Read> getReadComparator( final boolean desc )
    {
        // Multiplying by -1 flips every non-zero result, so desc reverses the order without a
        // second comparator.
        final int sortDirection = desc ? -1 : 1;

        return new Comparator<Read>()
        {
            @Override
            public int compare( Read lhs, Read rhs )
            {
                // With desc false, starts 100 and 200 give -1, so lhs sorts first; equal starts
                // with ends 300 and 250 give 1, so lhs sorts after. With desc true both signs
                // flip, and results are only -1, 0 or 1.
                if( lhs.getInterval().getStart() == rhs.getInterval().getStart() )
                {
                    return lhs.getInterval().getEnd() == rhs.getInterval().getEnd() ? 0 : lhs.getInterval().getEnd() > rhs.getInterval().getEnd() ? sortDirection : -1 * sortDirection;
                }
                else
                {
                    return lhs.getInterval().getStart() > rhs.getInterval().getStart() ? sortDirection : -1 * sortDirection;
                }
            }
        };
    }
}
