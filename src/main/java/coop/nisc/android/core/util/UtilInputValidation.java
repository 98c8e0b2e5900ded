package coop.nisc.android.core.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Checks of what a member types into a form.
 */
public final class UtilInputValidation
{
    private static final List<String> CANADIAN_PROVINCES = Arrays.asList( "AB", "BC", "MB", "NB", "NL", "NS", "NT", "NU", "ON", "PE", "QC", "SK", "YT" );

    /**
     * Ten digits, the area code not starting with 0 or 1.
     */
    private static final Pattern PHONE = Pattern.compile( "[2-9]\\d{9}" );
    private static final Pattern ZIP = Pattern.compile( "\\d{5}" );
    private static final Pattern POSTAL_CODE = Pattern.compile( "[A-Za-z]\\d[A-Za-z]\\d[A-Za-z]\\d" );

    /**
     * Letters, then letters, spaces, periods, apostrophes or hyphens.
     */
    private static final Pattern NAME = Pattern.compile( "\\p{L}[\\p{L} .'-]*" );

    private UtilInputValidation()
    {
    }

    /**
     * Whether the state code is a Canadian province's or territory's, whose postal codes take the
     * form A1A1A1.
     */
    public static boolean isCanadianZip( String stateCode )
    {
        return CANADIAN_PROVINCES.contains( stateCode );
    }

    /**
     * The phone number's digits, separators such as "(", ")", " " and "-" left out.
     */
    public static boolean isValidPhone( String phoneNumber )
    {
        return PHONE.matcher( phoneNumber.replaceAll( "[^0-9]", "" ) ).matches()
                && phoneNumber.matches( "[0-9()\\-. ]*" );
    }

    /**
     * A US zip code of 5 digits, or for a Canadian state code a postal code A1A1A1.
     */
    public static boolean isValidZip( String zip, String stateCode )
    {
        return ( isCanadianZip( stateCode ) ? POSTAL_CODE : ZIP ).matcher( zip ).matches();
    }

    /**
     * A date in the server's date format.
     */
    public static boolean isValidDate( String date )
    {
        final DateFormat format = UtilDate.getServerDateFormatInstance();
        format.setLenient( false );
        try
        {
            format.parse( date );
            return true;
        }
        catch ( ParseException e )
        {
            return false;
        }
    }

    public static boolean isValidName( String name )
    {
        return NAME.matcher( name.trim() ).matches();
    }
}
