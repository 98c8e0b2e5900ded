/*
 * A calendar month is kept as a 1-based month number and a year, and converts to and from epoch
 * milliseconds through a Calendar the caller passes, whose time zone decides where a month begins.
 * Equality and the hash use only those two ints. The parcel form writes month then year, and the
 * creator reads them back in that same order.
 */
package coop.nisc.android.core.pojo.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The month a bill was issued for: month 1 to 12 and the year.
 */
public final class RevenueMonth implements Parcelable
{
    private int month;
    private int year;

    public RevenueMonth( int month, int year )
    {
        this.month = month;
        this.year = year;
    }

    /**
     * The revenue month that holds timestamp, read in calendar's time zone.
     */
    public RevenueMonth( Long timestamp, Calendar calendar )
    {
        // Cloning leaves the caller's calendar untouched while still using its time zone.
        Calendar copy = ( Calendar ) calendar.clone();
        copy.setTimeInMillis( timestamp );
        // Calendar.MONTH counts from 0, so January's 0 becomes 1 here; getMonth and asTimestamp
        // subtract 1 again.
        this.month = copy.get( Calendar.MONTH ) + 1;
        this.year = copy.get( Calendar.YEAR );
    }

    /**
     * The month's number, 1 for January.
     */
    public int getMonthInt()
    {
        return month;
    }

    /**
     * The month's name, for titles.
     */
    public String getMonth()
    {
        // Month 3 reads index 2, the default locale's name for March.
        return new DateFormatSymbols().getMonths()[month - 1];
    }

    public int getYear()
    {
        return year;
    }

    /**
     * The first millisecond of the month in calendar's time zone.
     */
    public long asTimestamp( Calendar calendar )
    {
        Calendar copy = ( Calendar ) calendar.clone();
        // clear() resets the time fields as well as the date, so the set that follows gives
        // midnight of day 1 rather than keeping the clone's hour and minute.
        copy.clear();
        copy.set( year, month - 1, 1 );
        return copy.getTimeInMillis();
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
        RevenueMonth that = ( RevenueMonth ) o;
        return month == that.month && year == that.year;
    }

    @Override
    public int hashCode()
    {
        // Each year step adds 31 while month stays within 1 to 12, so two different months never
        // share a hash.
        return 31 * year + month;
    }

    //region Parcelable

    public static final Creator<RevenueMonth> CREATOR = new Creator<RevenueMonth>()
    {
        @Override
        public RevenueMonth createFromParcel( Parcel source )
        {
            // Java evaluates arguments left to right, so the first int read becomes the month,
            // matching writeToParcel.
            return new RevenueMonth( source.readInt(), source.readInt() );
        }

        @Override
        public RevenueMonth[] newArray( int size )
        {
            return new RevenueMonth[size];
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
        dest.writeInt( month );
        dest.writeInt( year );
    }

    //endregion
}
