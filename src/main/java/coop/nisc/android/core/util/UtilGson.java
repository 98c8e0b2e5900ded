package coop.nisc.android.core.util;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Helpers for reading JSON with Gson.
 */
public final class UtilGson
{
    private UtilGson()
    {
    }

    /**
     * A UTF-8 reader over stream, for Gson's fromJson(Reader, ...).
     */
    public static Reader toJsonReader( InputStream stream )
    {
        return new InputStreamReader( stream, StandardCharsets.UTF_8 );
    }
}
