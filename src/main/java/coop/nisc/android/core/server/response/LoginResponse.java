package coop.nisc.android.core.server.response;

/**
 * The server's answer to a sign-in: a status from LoginResponseStatuses (or "SUCCESS") and a
 * message for the member.
 */
public class LoginResponse
{
    private String status;
    private String message;

    public String getStatus()
    {
        return status;
    }

    public String getMessage()
    {
        return message;
    }
}
