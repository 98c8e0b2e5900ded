/*
 * Holds one office address as four nullable strings with read-only getters. Only the parcel
 * creator fills them here, which it can do because, nested in the class, it reaches the private
 * fields directly. The parcel order is address1, city, state, zip in both directions.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of a co-op's office addresses.
 */
public class CoopAddress implements Parcelable
{
    private String address1;
    private String city;
    private String state;
    private String zip;

    public String getAddress1()
    {
        return address1;
    }

    public String getCity()
    {
        return city;
    }

    public String getState()
    {
        return state;
    }

    public String getZip()
    {
        return zip;
    }

    //region Parcelable

    public static final Creator<CoopAddress> CREATOR = new Creator<CoopAddress>()
    {
        @Override
        public CoopAddress createFromParcel( Parcel source )
        {
            // The creator starts from an empty address and fills each field in the order
            // writeToParcel writes them; reordering only one side would swap the values.
            CoopAddress address = new CoopAddress();
            address.address1 = source.readString();
            address.city = source.readString();
            address.state = source.readString();
            address.zip = source.readString();
            return address;
        }

        @Override
        public CoopAddress[] newArray( int size )
        {
            return new CoopAddress[size];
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
        dest.writeString( address1 );
        dest.writeString( city );
        dest.writeString( state );
        dest.writeString( zip );
    }

    //endregion
}
