/*
 * Wraps android.util.Log so that each call first asks the shared LoggerConfig whether its level
 * passes, then writes with the caller's simple class name as the tag.
 */
package coop.nisc.android.core.log.impl;

import android.util.Log;

import coop.nisc.android.core.log.LoggerConfig;

/**
 * The app's log, tagged with the simple name of the class that logs.
 */
public final class Logger
{
    /**
     * Static and shared by every caller; until setConfiguration runs, only warnings and errors
     * pass.
     */
    private static LoggerConfig configuration = LoggerConfig.warningsAndErrors();

    private Logger()
    {
    }

    public static void setConfiguration( LoggerConfig loggerConfig )
    {
        configuration = loggerConfig;
    }

    public static void e( Class<?> source, String message )
    {
        e( source, message, null );
    }

    public static void e( Class<?> source, String message, Throwable throwable )
    {
        if( configuration.isLoggable( Log.ERROR ) )
        {
            // String.valueOf turns a null message into "null", and a null throwable logs the
            // message alone.
            Log.e( source.getSimpleName(), String.valueOf( message ), throwable );
        }
    }

    public static void w( Class<?> source, String message )
    {
        if( configuration.isLoggable( Log.WARN ) )
        {
            Log.w( source.getSimpleName(), String.valueOf( message ) );
        }
    }
}
