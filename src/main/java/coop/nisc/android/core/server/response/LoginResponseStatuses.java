package coop.nisc.android.core.server.response;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Groups of sign-in statuses that are handled alike.
 */
public final class LoginResponseStatuses
{
    /**
     * The member signed in but must choose a new password.
     */
    public static final Collection<String> CHANGE_PASSWORD_RESPONSES = Arrays.asList( "CHANGE_PASSWORD", "PASSWORD_EXPIRED" );

    /**
     * Failures that count towards the co-op's failed-login lockout limit.
     */
    public static final Collection<String> LOCKABLE_RESPONSES = Collections.singletonList( "INVALID_PASSWORD" );

    private LoginResponseStatuses()
    {
    }
}
