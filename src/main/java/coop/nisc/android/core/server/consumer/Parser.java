package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;

import coop.nisc.android.core.util.UtilGson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import javax.inject.Inject;

/**
 * Reads JSON answers with the application's Gson.
 */
public class Parser
{
    private final Gson gson;

    @Inject
    public Parser( Gson gson )
    {
        this.gson = gson;
    }

    /**
     * The stream's JSON as type; null for an empty stream.
     */
    public <T> T parse( InputStream stream, Type type ) throws IOException
    {
        return gson.fromJson( UtilGson.toJsonReader( stream ), type );
    }
}
