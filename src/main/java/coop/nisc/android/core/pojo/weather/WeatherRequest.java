/*
 * Describes a weather request and carries it across a Parcel. writeToParcel writes the zip code,
 * start, end, billing periods and view in that order, and CREATOR reads them back in the same
 * order, so the two must change together. The billing periods have no getter; here they are only
 * written to and read from the parcel.
 */
package coop.nisc.android.core.pojo.weather;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.pojo.reading.Read;

import java.util.ArrayList;
import java.util.List;

/**
 * Temperatures wanted for a zip code from start to end, summarized per the view's range. The view
 * is parcelled with writeValue, so its class must be Parcelable.
 */
public final class WeatherRequest implements Parcelable
{
    private final String zipCode;
    private final long startTime;
    private final long endTime;
    /**
     * Parcelled with writeTypedList, so each Read is written by its own writeToParcel with no
     * class name before it, and rebuilt through Read.CREATOR.
     */
    private final List<Read> billingPeriods;
    private final ViewType view;

    public WeatherRequest( String zipCode, long startTime, long endTime, List<Read> billingPeriods, ViewType view )
    {
        this.zipCode = zipCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.billingPeriods = billingPeriods;
        this.view = view;
    }

    public String getZipCode()
    {
        return zipCode;
    }

    public long getStartTime()
    {
        return startTime;
    }

    public long getEndTime()
    {
        return endTime;
    }

    public ViewType getView()
    {
        return view;
    }

    //region Parcelable

    public static final Creator<WeatherRequest> CREATOR = new Creator<WeatherRequest>()
    {
        @Override
        public WeatherRequest createFromParcel( Parcel source )
        {
            String zipCode = source.readString();
            long startTime = source.readLong();
            long endTime = source.readLong();
            // readTypedList fills the list it is handed, so an empty list must exist before the
            // call.
            List<Read> billingPeriods = new ArrayList<>();
            source.readTypedList( billingPeriods, Read.CREATOR );
            // The class loader lets readValue find the view's Parcelable class when it rebuilds
            // the value; the cast expects the same ViewType that writeToParcel stored.
            ViewType view = ( ViewType ) source.readValue( WeatherRequest.class.getClassLoader() );
            return new WeatherRequest( zipCode, startTime, endTime, billingPeriods, view );
        }

        @Override
        public WeatherRequest[] newArray( int size )
        {
            return new WeatherRequest[size];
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
        dest.writeString( zipCode );
        dest.writeLong( startTime );
        dest.writeLong( endTime );
        dest.writeTypedList( billingPeriods );
        dest.writeValue( view );
    }

    //endregion
}
