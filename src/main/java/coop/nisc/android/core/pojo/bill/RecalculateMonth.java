package coop.nisc.android.core.pojo.bill;

/**
 * The month a mixed budget billing amount is recalculated in.
 */
public enum RecalculateMonth
{
    JANUARY, FEBRUARY, MARCH, APRIL, MAY, JUNE, JULY, AUGUST, SEPTEMBER, OCTOBER, NOVEMBER, DECEMBER, ANNIVERSARY
}
