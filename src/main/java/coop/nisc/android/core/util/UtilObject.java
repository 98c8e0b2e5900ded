package coop.nisc.android.core.util;

/**
 * Null checks over several objects.
 */
public final class UtilObject
{
    private UtilObject()
    {
    }

    /**
     * True when every object given is non-null.
     */
    public static boolean notNull( Object... objects )
    {
        for ( Object object : objects )
        {
            if ( object == null )
            {
                return false;
            }
        }
        return true;
    }
}
