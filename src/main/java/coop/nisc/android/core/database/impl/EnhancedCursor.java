package coop.nisc.android.core.database.impl;

import android.database.Cursor;

/**
 * Reads the values Cursor has no method for.
 */
public class EnhancedCursor
{
    private final Cursor cursor;

    private EnhancedCursor( Cursor cursor )
    {
        this.cursor = cursor;
    }

    public static EnhancedCursor from( Cursor cursor )
    {
        return new EnhancedCursor( cursor );
    }

    /**
     * null when the column holds NULL.
     */
    public Double getNullableDouble( int columnIndex )
    {
        return cursor.isNull( columnIndex ) ? null : cursor.getDouble( columnIndex );
    }
}
