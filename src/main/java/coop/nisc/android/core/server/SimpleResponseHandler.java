package coop.nisc.android.core.server;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.server.consumer.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parses the answer as JSON of the token's type; an empty answer, or one that parses to null,
 * gives emptyValue.
 */
public class SimpleResponseHandler<T> implements ResponseHandler<T>
{
    private final TypeToken<T> typeToken;
    private final Parser parser;
    private final T emptyValue;

    public SimpleResponseHandler( TypeToken<T> typeToken, Parser parser, T emptyValue )
    {
        this.typeToken = typeToken;
        this.parser = parser;
        this.emptyValue = emptyValue;
    }

    @Override
    public T onEmptyResponse()
    {
        return emptyValue;
    }

    @Override
    public T onSuccess( InputStream responseStream ) throws IOException
    {
        if( responseStream == null )
        {
            return emptyValue;
        }
        T result = parser.parse( responseStream, typeToken.getType() );
        return result == null ? emptyValue : result;
    }
}
