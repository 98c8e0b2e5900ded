package coop.nisc.android.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks and conversions.
 */
public final class UtilCollection
{
    private UtilCollection()
    {
    }

    public static boolean isNullOrEmpty( Collection<?> collection )
    {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty( Map<?, ?> map )
    {
        return map == null || map.isEmpty();
    }

    /**
     * A new ArrayList with the list's elements, e.g. for an Intent's array-list extras.
     */
    public static <T> ArrayList<T> toArrayList( List<T> list )
    {
        return new ArrayList<>( list );
    }
}
