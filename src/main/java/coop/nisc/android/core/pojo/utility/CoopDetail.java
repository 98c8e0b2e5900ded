/*
 * Carries one cooperative's settings: domain, name, addresses, phone, logo resource, version
 * numbers and path, available systems, colours, a wifi flag, and nested registration and global
 * consumer information. The Gson annotation ties registrationParameters to the JSON key
 * "registrationInformation", while the other fields keep their own names. The object passes
 * between Android components as a Parcelable, and its write and read sequences must match field
 * for field. isUtilityAndTelecom is the only method that derives a value; the rest are plain
 * accessors.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import coop.nisc.android.core.util.EnhancedParcel;

import java.util.List;

public class CoopDetail implements Parcelable
{
    private String domain;
    private String name;
    private List<CoopAddress> addressList;
    private String phoneNumber;
    private String imageResource;
    private Integer minVersion;
    private Integer actualVersion;
    private String versionRootPath;
    private List<String> availableSystems;
    private ConsumerGlobalInformation consumerGlobalInformation;
    private String primaryColor;
    private String primaryTextColor;
    /**
     * Initialised to false, so a newly constructed object reports false rather than null until a
     * value is set.
     */
    private Boolean smarthubWifiEnabled = false;

    /**
     * Gson maps the JSON key "registrationInformation" to this field. Renaming the Java field does
     * not affect parsing, but changing the annotation string does.
     */
    @SerializedName( "registrationInformation" )
    private RegistrationParameters registrationParameters;

    public RegistrationParameters getRegistrationParameters()
    {
        return registrationParameters;
    }

    public void setRegistrationParameters( RegistrationParameters registrationParameters )
    {
        this.registrationParameters = registrationParameters;
    }

    public String getDomain()
    {
        return domain;
    }

    public void setDomain( String domain )
    {
        this.domain = domain;
    }

    public String getName()
    {
        return name;
    }

    public void setName( String name )
    {
        this.name = name;
    }

    public List<CoopAddress> getAddressList()
    {
        return addressList;
    }

    public void setAddressList( List<CoopAddress> addresses )
    {
        addressList = addresses;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber( String phoneNumber )
    {
        this.phoneNumber = phoneNumber;
    }

    public String getImageResource()
    {
        return imageResource;
    }

    public void setImageResource( String imageResource )
    {
        this.imageResource = imageResource;
    }

    public Integer getMinVersion()
    {
        return minVersion;
    }

    public void setMinVersion( Integer minVersion )
    {
        this.minVersion = minVersion;
    }

    public Integer getActualVersion()
    {
        return actualVersion;
    }

    public void setActualVersion( Integer actualVersion )
    {
        this.actualVersion = actualVersion;
    }

    public String getVersionRootPath()
    {
        return versionRootPath;
    }

    public void setVersionRootPath( String versionRootPath )
    {
        this.versionRootPath = versionRootPath;
    }

    public List<String> getAvailableSystems()
    {
        return availableSystems;
    }

    public void setAvailableSystems( List<String> availableSystems )
    {
        this.availableSystems = availableSystems;
    }

    public ConsumerGlobalInformation getConsumerGlobalInformation() { return consumerGlobalInformation; }

    public void setConsumerGlobalInformation( ConsumerGlobalInformation consumerGlobalInformation ) { this.consumerGlobalInformation = consumerGlobalInformation; }

    public String getPrimaryColor()
    {
        return primaryColor;
    }

    public void setPrimaryColor( String primaryColor )
    {
        this.primaryColor = primaryColor;
    }

    public String getPrimaryTextColor()
    {
        return primaryTextColor;
    }

    public void setPrimaryTextColor( String primaryTextColor )
    {
        this.primaryTextColor = primaryTextColor;
    }

    public Boolean getSmarthubWifiEnabled()
    {
        return smarthubWifiEnabled;
    }

    public void setSmarthubWifiEnabled( Boolean smarthubWifiEnabled )
    {
        this.smarthubWifiEnabled = smarthubWifiEnabled;
    }

    public boolean isUtilityAndTelecom()
    {
        List<String> availableSystems = this.getAvailableSystems();
        // True only when the list exists and holds both exact, case-sensitive strings "CIS" and
        // "SIS". For example, ["SIS","CIS","X"] gives true, while ["CIS"] or a null list gives
        // false; order and extra entries do not matter.
        return ( availableSystems != null && availableSystems.contains( "CIS" ) && availableSystems.contains( "SIS" ) );
    }

    /**
     * Leaves every field null except smarthubWifiEnabled, which keeps its false initialiser.
     */
    public CoopDetail() {}

    //region Parcelable

    public static final Parcelable.Creator<CoopDetail> CREATOR = new Parcelable.Creator<CoopDetail>()
    {
        @Override
        public CoopDetail createFromParcel( Parcel source )
        {
            return new CoopDetail( source );
        }

        @Override
        public CoopDetail[] newArray( int size )
        {
            return new CoopDetail[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: five strings, two nullable integers, the
     * address list, the systems list, two parcelables, two colour strings and the flag. This order
     * differs from the field declarations, so a new field must be added at the same position on
     * both sides.
     */
    public CoopDetail( Parcel source )
    {
        EnhancedParcel ep = new EnhancedParcel( source );
        this.domain = source.readString();
        this.name = source.readString();
        this.phoneNumber = source.readString();
        this.imageResource = source.readString();
        this.versionRootPath = source.readString();
        this.minVersion = ep.readNullableInteger();
        this.actualVersion = ep.readNullableInteger();
        // writeTypedList stores elements without class names, so the CoopAddress creator is passed
        // here to rebuild each one; a null list written by writeTypedList comes back as null.
        this.addressList = source.createTypedArrayList( CoopAddress.CREATOR );
        this.availableSystems = source.createStringArrayList();
        // writeParcelable records the class name, so a class loader is passed to find each nested
        // creator.
        this.registrationParameters = source.readParcelable( RegistrationParameters.class.getClassLoader() );
        this.consumerGlobalInformation = source.readParcelable( ConsumerGlobalInformation.class.getClassLoader() );
        this.primaryColor = source.readString();
        this.primaryTextColor = source.readString();
        this.smarthubWifiEnabled = ep.readBoolean();
    }

    @Override
    public int describeContents()
    {
        // Returning 0 means no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        EnhancedParcel ep = new EnhancedParcel( dest );
        dest.writeString( this.domain );
        dest.writeString( this.name );
        dest.writeString( this.phoneNumber );
        dest.writeString( this.imageResource );
        dest.writeString( this.versionRootPath );
        ep.writeNullableInteger( this.minVersion );
        ep.writeNullableInteger( this.actualVersion );
        dest.writeTypedList( this.addressList );
        dest.writeStringList( this.availableSystems );
        dest.writeParcelable( this.registrationParameters, 0 );
        dest.writeParcelable( this.consumerGlobalInformation, 0 );
        dest.writeString( this.primaryColor );
        dest.writeString( this.primaryTextColor );
        ep.writeBoolean( this.smarthubWifiEnabled );
    }

    //endregion
}
