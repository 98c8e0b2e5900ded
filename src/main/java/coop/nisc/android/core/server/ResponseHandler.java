package coop.nisc.android.core.server;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the server's answer into the result of a RestClient call.
 */
public interface ResponseHandler<T>
{
    /**
     * The result when the server answered successfully with no body.
     */
    T onEmptyResponse();

    T onSuccess( InputStream responseStream ) throws IOException;
}
