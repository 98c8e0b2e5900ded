package coop.nisc.android.core.log;

import android.util.Log;

/**
 * What the logger writes: messages of minimumLevel (an android.util.Log priority) and above.
 */
public class LoggerConfig
{
    private final int minimumLevel;

    public LoggerConfig( int minimumLevel )
    {
        this.minimumLevel = minimumLevel;
    }

    public boolean isLoggable( int level )
    {
        return level >= minimumLevel;
    }

    public static LoggerConfig warningsAndErrors()
    {
        return new LoggerConfig( Log.WARN );
    }
}
