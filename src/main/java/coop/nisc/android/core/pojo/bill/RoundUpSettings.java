/*
 * Carries a co-op's round-up program settings through Android parcels. The fields have getters
 * only, so within this class only CREATOR sets them. It reads the name and then the list, in the
 * same order writeToParcel writes them.
 */
package coop.nisc.android.core.pojo.bill;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A co-op's round-up program: its name and the account class codes (ClassCode names) that may
 * enroll.
 */
public class RoundUpSettings implements Parcelable
{
    private String programName;
    private List<String> allowedEnrollmentAccountTypes;

    public String getProgramName()
    {
        return programName;
    }

    public List<String> getAllowedEnrollmentAccountTypes()
    {
        return allowedEnrollmentAccountTypes;
    }

    //region Parcelable

    public static final Creator<RoundUpSettings> CREATOR = new Creator<RoundUpSettings>()
    {
        @Override
        public RoundUpSettings createFromParcel( Parcel source )
        {
            RoundUpSettings settings = new RoundUpSettings();
            settings.programName = source.readString();
            // createStringArrayList returns null when a null list was written, so a missing list
            // stays null rather than becoming empty.
            settings.allowedEnrollmentAccountTypes = source.createStringArrayList();
            return settings;
        }

        @Override
        public RoundUpSettings[] newArray( int size )
        {
            return new RoundUpSettings[size];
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
        dest.writeString( programName );
        dest.writeStringList( allowedEnrollmentAccountTypes );
    }

    //endregion
}
