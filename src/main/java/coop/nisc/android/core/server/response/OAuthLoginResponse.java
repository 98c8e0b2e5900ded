package coop.nisc.android.core.server.response;

/**
 * A token with which other services of the co-op (the WiFi service) accept the member, and when it
 * expires (milliseconds since the epoch).
 */
public class OAuthLoginResponse
{
    private String authorizationToken;
    private long expiration;

    public String getAuthorizationToken()
    {
        return authorizationToken;
    }

    public long getExpiration()
    {
        return expiration;
    }
}
