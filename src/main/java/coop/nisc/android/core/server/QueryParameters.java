/*
 * Collects name-value pairs through the Builder and renders them onto a URL with appendTo. build
 * gives each instance its own copy of the map, so adding to the builder afterwards does not change
 * an instance already built.
 */
package coop.nisc.android.core.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query parameters of a request, in the order they were added.
 */
public final class QueryParameters
{
    private final Map<String, String> parameters;

    private QueryParameters( Map<String, String> parameters )
    {
        this.parameters = parameters;
    }

    /**
     * url followed by "?name=value&..." with names and values URL-encoded; url alone when there
     * are no parameters.
     */
    public String appendTo( String url ) throws UnsupportedEncodingException
    {
        StringBuilder result = new StringBuilder( url );
        char separator = '?';
        for( Map.Entry<String, String> parameter : parameters.entrySet() )
        {
            result.append( separator )
                  .append( URLEncoder.encode( parameter.getKey(), "UTF-8" ) )
                  .append( '=' )
                  .append( URLEncoder.encode( parameter.getValue(), "UTF-8" ) );
            // The first pair gets '?' and each later pair '&'; adding a=1 then b=2 gives
            // "url?a=1&b=2".
            separator = '&';
        }
        return result.toString();
    }

    public static final class Builder
    {
        private final Map<String, String> parameters = new LinkedHashMap<>();

        public Builder add( String name, String value )
        {
            // A repeated name replaces the earlier value but keeps the position it was first
            // given, since LinkedHashMap keeps the insertion order of re-inserted keys.
            parameters.put( name, value );
            return this;
        }

        public QueryParameters build()
        {
            return new QueryParameters( new LinkedHashMap<>( parameters ) );
        }
    }
}
