/*
 * Splits an AsyncTask into four hooks that all receive the constructor's context:
 * doBeforeOnUiThread, then doCheckedInBackgroundThread off the main thread, then either
 * handleError or doAfterOnUiThread. The lifecycle overrides are final, and the error field carries
 * a caught exception from the background step to onPostExecute.
 */
package coop.nisc.android.core.concurrent;

import android.content.Context;
import android.os.AsyncTask;

/**
 * An AsyncTask whose background work may throw: the exception is handed to handleError on the
 * main thread instead of doAfterOnUiThread.
 */
public abstract class NiscAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    private final Context context;
    private Exception error;

    public NiscAsyncTask( Context context )
    {
        this.context = context;
    }

    protected abstract void handleError( Context context, Exception error );

    protected abstract Result doCheckedInBackgroundThread( Context context, Params... params ) throws Exception;

    protected abstract void doBeforeOnUiThread( Context context );

    protected abstract void doAfterOnUiThread( Context context, Result result );

    @Override
    protected final void onPreExecute()
    {
        doBeforeOnUiThread( context );
    }

    @Override
    protected final Result doInBackground( Params... params )
    {
        try
        {
            return doCheckedInBackgroundThread( context, params );
        }
        catch ( Exception e )
        {
            error = e;
            return null;
        }
    }

    @Override
    protected final void onPostExecute( Result result )
    {
        // The error decides the branch, not the result, so a null returned without an exception
        // still goes to doAfterOnUiThread.
        if ( error != null )
        {
            handleError( context, error );
        }
        else
        {
            doAfterOnUiThread( context, result );
        }
    }
}
