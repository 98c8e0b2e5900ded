package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Information a co-op publishes to all its members; nothing in the app reads its content yet, so it
 * carries none.
 */
public class ConsumerGlobalInformation implements Parcelable
{
    //region Parcelable

    public static final Creator<ConsumerGlobalInformation> CREATOR = new Creator<ConsumerGlobalInformation>()
    {
        @Override
        public ConsumerGlobalInformation createFromParcel( Parcel source )
        {
            return new ConsumerGlobalInformation();
        }

        @Override
        public ConsumerGlobalInformation[] newArray( int size )
        {
            return new ConsumerGlobalInformation[size];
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
    }

    //endregion
}
