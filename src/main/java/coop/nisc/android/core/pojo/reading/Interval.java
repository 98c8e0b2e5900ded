/*
 * Pairs a start and an end time in epoch milliseconds, set only by the constructor. equals and
 * hashCode both use exactly start and end, so an Interval can serve as a map key. CREATOR reads
 * the two longs in the order writeToParcel writes them.
 */
package coop.nisc.android.core.pojo.reading;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A span of time in epoch milliseconds.
 */
public final class Interval implements Parcelable
{
    private long start;
    private long end;

    public Interval( long start, long end )
    {
        this.start = start;
        this.end = end;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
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
        Interval interval = ( Interval ) o;
        return start == interval.start && end == interval.end;
    }

    @Override
    public int hashCode()
    {
        // Example: start 0 and end 1 give 31*0+1 = 1. Swapping them gives 31*1+0 = 31, so reversed
        // intervals hash differently.
        return 31 * Long.hashCode( start ) + Long.hashCode( end );
    }

    //region Parcelable

    public static final Creator<Interval> CREATOR = new Creator<Interval>()
    {
        @Override
        public Interval createFromParcel( Parcel source )
        {
            // Java evaluates arguments left to right, so the first long read becomes start,
            // matching writeToParcel.
            return new Interval( source.readLong(), source.readLong() );
        }

        @Override
        public Interval[] newArray( int size )
        {
            return new Interval[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeLong( start );
        dest.writeLong( end );
    }

    //endregion
}
