package coop.nisc.android.core.pojo.bill;

/**
 * The month a budget billing balance is caught up in.
 */
public enum CatchupMonth
{
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER, ANNIVERSARY
}
