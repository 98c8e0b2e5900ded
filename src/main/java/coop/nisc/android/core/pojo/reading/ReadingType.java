package coop.nisc.android.core.pojo.reading;

/**
 * How a presentment profile lets a range be shown.
 */
public enum ReadingType
{
    INTERVAL,
    SHOW_IF_INTERVALS_EXISTS,
    NEVER_SHOW
}
