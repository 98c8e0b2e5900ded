/*
 * Holds the ViewRange each concrete view type is built on and maps a ViewTypes value to its
 * concrete class. create covers Day, Week, Month and Year only. writeToParcel writes the enum
 * name, then start, end, last and the billing period. The CREATOR reads these back in that order,
 * so the write and the read must change together.
 */
package coop.nisc.android.core.graph.view.impl;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.reading.Read;

/**
 * A view type fixed to one range. Every subclass parcels through this class's CREATOR, which
 * rebuilds the subclass from the view type written first.
 */
public abstract class BaseViewType implements ViewType, Parcelable
{
    private final ViewRange current;

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseViewType( ViewRange current )
    {
        this.current = current;
    }

    public static BaseViewType create( ViewTypes viewType, ViewRange range )
    {
        switch( viewType )
        {
            case Day:
                return new DayViewType( range );
            case Week:
                return new WeekViewType( range );
            case Month:
                return new MonthViewType( range );
            case Year:
                return new YearViewType( range );
            default:
                // Dashboard and Interval land here, so neither can be created or read back from a
                // parcel.
                throw new IllegalArgumentException( "No chart for view type " + viewType );
        }
    }

    @Override
    public ViewRange getCurrent()
    {
        return current;
    }

    //region Parcelable

    public static final Creator<BaseViewType> CREATOR = new Creator<BaseViewType>()
    {
        @Override
        public BaseViewType createFromParcel( Parcel source )
        {
            // The name written by name() is read back with valueOf; a name with no matching
            // constant throws IllegalArgumentException.
            ViewTypes viewType = ViewTypes.valueOf( source.readString() );
            // Java evaluates arguments left to right, so the three longs fill start, end and last
            // in the order they were written.
            ViewRange range = new ViewRange( source.readLong(), source.readLong(), source.readLong(),
                    source.<Read>readParcelable( Read.class.getClassLoader() ) );
            return create( viewType, range );
        }

        @Override
        public BaseViewType[] newArray( int size )
        {
            return new BaseViewType[size];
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
        dest.writeString( getViewType().name() );
        dest.writeLong( current.getStart() );
        dest.writeLong( current.getEnd() );
        dest.writeLong( current.getLast() );
        // The billing period is null outside the month view, and Parcel writes a null parcelable
        // so that readParcelable gives null back.
        dest.writeParcelable( current.getCurrentBillingPeriod(), flags );
    }

    //endregion
}
