package coop.nisc.android.core.graph.view;

import java.util.Calendar;

/**
 * The ranges a usage chart can show. value is what the database stores, displayName is shown to the
 * member and, upper-cased, sent to the server as the time frame; calendarUnit is the Calendar field
 * one reading of the range spans.
 */
public enum ViewTypes
{
    Day( 0, "Day", Calendar.HOUR_OF_DAY ),
    Week( 1, "Week", Calendar.DAY_OF_MONTH ),
    Month( 2, "Month", Calendar.DAY_OF_MONTH ),
    Year( 3, "Year", Calendar.MONTH ),
    Dashboard( 4, "Dashboard", Calendar.DAY_OF_MONTH ),
    Interval( 5, "Interval", Calendar.MINUTE );

    private final int value;
    private final String displayName;
    private final int calendarUnit;

    ViewTypes( int value, String displayName, int calendarUnit )
    {
        this.value = value;
        this.displayName = displayName;
        this.calendarUnit = calendarUnit;
    }

    public int getValue()
    {
        return value;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public int getCalendarUnit()
    {
        return calendarUnit;
    }

    /**
     * The view type stored under value; throws IllegalArgumentException for an unknown value.
     */
    public static ViewTypes getViewTypeForValue( int value )
    {
        for( ViewTypes viewType : values() )
        {
            if( viewType.value == value )
            {
                return viewType;
            }
        }
        throw new IllegalArgumentException( "No view type for value " + value );
    }
}
