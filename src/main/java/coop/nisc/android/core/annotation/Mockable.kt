package coop.nisc.android.core.annotation

/**
 * Marks a class that tests may replace with a mock.
 */
@Target(AnnotationTarget.CLASS)
annotation class Mockable
