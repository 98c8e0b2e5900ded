/*
 * Holds a single nullable temperature and carries it across a Parcel. writeValue and readValue are
 * used so that a null reading survives the round trip.
 */
package coop.nisc.android.core.pojo.weather;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One temperature, in degrees Celsius; null when the source had none.
 */
public final class WeatherReading implements Parcelable
{
    private Double temperature;

    public WeatherReading( Double temperature )
    {
        this.temperature = temperature;
    }

    public Double getTemperature()
    {
        return temperature;
    }

    //region Parcelable

    public static final Creator<WeatherReading> CREATOR = new Creator<WeatherReading>()
    {
        @Override
        public WeatherReading createFromParcel( Parcel source )
        {
            // readValue returns the boxed Double, or null, that writeToParcel stored with
            // writeValue; readDouble could not carry the null case.
            return new WeatherReading( ( Double ) source.readValue( Double.class.getClassLoader() ) );
        }

        @Override
        public WeatherReading[] newArray( int size )
        {
            return new WeatherReading[size];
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
        dest.writeValue( temperature );
    }

    //endregion
}
