package coop.nisc.android.core.util;

/**
 * Null-safe string checks.
 */
public final class UtilString
{
    private UtilString()
    {
    }

    public static boolean isNullOrEmpty( String value )
    {
        return value == null || value.isEmpty();
    }

    /**
     * True when both are null or both hold the same text ignoring case.
     */
    public static boolean equalsIgnoreCase( String first, String second )
    {
        return first == null ? second == null : first.equalsIgnoreCase( second );
    }

    /**
     * Null-safe equals: two nulls are equal.
     */
    public static boolean equals( String first, String second )
    {
        return first == null ? second == null : first.equals( second );
    }

    /**
     * Ten digits as "(555) 123-4567"; anything else as it is.
     */
    public static String formatPhoneNumber( String phoneNumber )
    {
        if( phoneNumber == null || !phoneNumber.matches( "\\d{10}" ) )
        {
            return phoneNumber;
        }
        return "(" + phoneNumber.substring( 0, 3 ) + ") " + phoneNumber.substring( 3, 6 ) + "-" + phoneNumber.substring( 6 );
    }

    public static String emptyIfNull( String value )
    {
        return value == null ? "" : value;
    }
}
