/*
 * Wraps one nullable lockout limit. The limit is written to a parcel and read back through
 * EnhancedParcel's nullable-integer helpers, whose calls must stay paired between writeToParcel
 * and the creator.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.util.EnhancedParcel;

/**
 * A co-op's sign-in rules: failedLoginLockoutLimit failed logins lock a user out; null or 0 means
 * no limit.
 */
public class RegistrationParameters implements Parcelable
{
    /**
     * A boxed Integer, so "no value" can be held as null apart from 0.
     */
    private Integer failedLoginLockoutLimit;

    public Integer getFailedLoginLockoutLimit()
    {
        return failedLoginLockoutLimit;
    }

    //region Parcelable

    public static final Creator<RegistrationParameters> CREATOR = new Creator<RegistrationParameters>()
    {
        @Override
        public RegistrationParameters createFromParcel( Parcel source )
        {
            RegistrationParameters parameters = new RegistrationParameters();
            // The parcel holds just this one value, so the read helper must be the counterpart of
            // the write helper used in writeToParcel.
            parameters.failedLoginLockoutLimit = new EnhancedParcel( source ).readNullableInteger();
            return parameters;
        }

        @Override
        public RegistrationParameters[] newArray( int size )
        {
            return new RegistrationParameters[size];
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
        new EnhancedParcel( dest ).writeNullableInteger( failedLoginLockoutLimit );
    }

    //endregion
}
