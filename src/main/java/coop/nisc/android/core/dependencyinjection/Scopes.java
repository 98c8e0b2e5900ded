package coop.nisc.android.core.dependencyinjection;

/**
 * Names of the Toothpick scopes.
 */
public final class Scopes
{
    /**
     * The application's scope; it lives as long as the process.
     */
    public static final String ROOT = "coop.nisc.android.core.ROOT";

    private Scopes()
    {
    }
}
