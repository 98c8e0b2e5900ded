/*
 * Holds a username and password pair; the username is fixed at construction, while the password
 * can be replaced later through its setter and is the only mutable field.
 */
package coop.nisc.android.core.pojo.two_factor_auth;

/**
 * The credentials a member signs in with.
 */
public class AuthenticationRequest
{
    private String username;
    private String password;

    public AuthenticationRequest( String username, String password )
    {
        this.username = username;
        this.password = password;
    }

    public String getUsername()
    {
        return username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword( String password )
    {
        this.password = password;
    }
}
