package coop.nisc.android.core.server.response;

/**
 * A failure to get data from the co-op's server or the local store. resultCode tells the kind: an
 * HTTP status, or one of the app's own codes (e.g. 38 network problem, 39 no access, 40 locked out,
 * 400 no connection).
 */
public class DataProviderException extends Exception
{
    private final int resultCode;

    public DataProviderException( String message, int resultCode )
    {
        super( message );
        this.resultCode = resultCode;
    }

    public int getResultCode()
    {
        return resultCode;
    }
}
