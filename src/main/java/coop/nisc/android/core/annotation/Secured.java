package coop.nisc.android.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies a client that sends the signed-in member's credentials. Its Toothpick name is this
 * annotation's full class name.
 */
@Qualifier
@Retention( RetentionPolicy.RUNTIME )
public @interface Secured
{
}
