package coop.nisc.android.core.util;

import coop.nisc.android.core.pojo.utility.CoopConfiguration;

/**
 * Compares the versions of the co-op's systems with the versions a feature needs.
 */
public final class UtilVersion
{
    private UtilVersion()
    {
    }

    /**
     * Whether the co-op's version of the system (e.g. "CONSUMER") is at least minVersion, both
     * dotted numbers ("8.0.5"); a missing part counts as 0. False when the co-op reports no
     * version for the system.
     */
    public static boolean isAtLeast( String minVersion, String system, CoopConfiguration coopConfiguration )
    {
        final String version = coopConfiguration.getSystemVersions().get( system );
        if ( version == null )
        {
            return false;
        }
        final String[] actual = version.split( "\\." );
        final String[] minimum = minVersion.split( "\\." );
        for ( int i = 0; i < Math.max( actual.length, minimum.length ); i++ )
        {
            final int difference = part( actual, i ) - part( minimum, i );
            if ( difference != 0 )
            {
                return difference > 0;
            }
        }
        return true;
    }

    private static int part( String[] parts, int index )
    {
        return index < parts.length ? Integer.parseInt( parts[index] ) : 0;
    }
}
