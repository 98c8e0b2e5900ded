/*
 * Tracks the current usage chart range and works out the ranges next to it and inside or around
 * it. Every move ends in setViewType with a date: by date, offset, next, previous, up or down.
 * That call asks getRange for the range holding the date and wraps it in a new BaseViewType.
 * getRange works in the server calendar and reads the billing periods loaded by setBillingPeriods
 * for month ranges. Before those are loaded, months fall back to calendar months. A view type must
 * be set before any method that reads currentViewType.
 */
package coop.nisc.android.core.graph.controller.impl;

import coop.nisc.android.core.graph.controller.ViewTypeController;
import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.graph.view.impl.BaseViewType;
import coop.nisc.android.core.pojo.meter.MeterId;
import coop.nisc.android.core.pojo.reading.Interval;
import coop.nisc.android.core.pojo.reading.Read;
import coop.nisc.android.core.pojo.reading.ReadingMetrics;
import coop.nisc.android.core.pojo.usage.RevenueMonth;
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider;
import coop.nisc.android.core.util.UtilDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Energy usage ranges in server time: a day, a week from Sunday, a billing period (a calendar
 * month before the first stored one) and a calendar year. Larger to smaller: year, month, week,
 * day; moving down from a month goes straight to the day, since a month's bars are days.
 */
public class EnergyUsage implements ViewTypeController
{
    private static final String DAY_TITLE_FORMAT = "EEEE, MMMM d, yyyy";
    private static final String RANGE_TITLE_FORMAT = "MMM d, yyyy";

    private final DatabaseIntervalReadingProvider intervalReadingProvider;
    /**
     * Starts empty until setBillingPeriods runs. getBillingPeriod and getLast treat list order as
     * start order, counting the last qualifying or last element as the latest.
     */
    private List<Read> billingPeriods = new ArrayList<>();
    private BaseViewType currentViewType;

    @Inject
    public EnergyUsage( DatabaseIntervalReadingProvider intervalReadingProvider )
    {
        this.intervalReadingProvider = intervalReadingProvider;
    }

    @Override
    public void setBillingPeriods( MeterId meterId )
    {
        billingPeriods = intervalReadingProvider.getBillingPeriods( meterId );
    }

    @Override
    public void setViewType( ViewTypes viewType, Date date )
    {
        currentViewType = BaseViewType.create( viewType, getRange( viewType, date.getTime() ) );
    }

    @Override
    public void setViewType( ViewTypes viewType, int offset )
    {
        // Offsets count from the range holding the current server time and step one range at a
        // time. E.g. offset -2 on the week view lands two weeks before this one.
        setViewType( viewType, new Date( UtilDate.getServerTimeInMillis() ) );
        for( int i = 0; i < Math.abs( offset ); i++ )
        {
            if( offset < 0 )
            {
                getPrevViewRange();
            }
            else
            {
                getNextViewRange();
            }
        }
    }

    @Override
    public ViewType getCurrentViewType()
    {
        return currentViewType;
    }

    @Override
    public ViewRange getCurrentViewRange()
    {
        return currentViewType.getCurrent();
    }

    @Override
    public ViewRange getNextViewRange()
    {
        // One millisecond past the inclusive end falls in the following range, because each range
        // ends one millisecond before the next begins.
        setViewType( currentViewType.getViewType(), new Date( getCurrentViewRange().getEnd() + 1 ) );
        return getCurrentViewRange();
    }

    @Override
    public ViewRange getPrevViewRange()
    {
        // One millisecond before the start falls in the preceding range.
        setViewType( currentViewType.getViewType(), new Date( getCurrentViewRange().getStart() - 1 ) );
        return getCurrentViewRange();
    }

    @Override
    public boolean moveUp( Date date )
    {
        switch( currentViewType.getViewType() )
        {
            case Day:
                setViewType( ViewTypes.Week, date );
                return true;
            case Week:
                setViewType( ViewTypes.Month, date );
                return true;
            case Month:
                setViewType( ViewTypes.Year, date );
                return true;
            // Year, and any other type, has no larger view.
            default:
                return false;
        }
    }

    @Override
    public boolean moveDown( Date date )
    {
        switch( currentViewType.getViewType() )
        {
            case Year:
                setViewType( ViewTypes.Month, date );
                return true;
            case Month:
            case Week:
                setViewType( ViewTypes.Day, date );
                return true;
            default:
                return false;
        }
    }

    /**
     * The day for the day view, otherwise "first day - last day" of the range.
     */
    @Override
    public String getChartTitle()
    {
        ViewRange range = getCurrentViewRange();
        if( currentViewType.getViewType() == ViewTypes.Day )
        {
            return format( DAY_TITLE_FORMAT, range.getStart() );
        }
        return format( RANGE_TITLE_FORMAT, range.getStart() ) + " - " + format( RANGE_TITLE_FORMAT, range.getEnd() );
    }

    @Override
    public String getYAxisLabel()
    {
        return "kWh";
    }

    private ViewRange getRange( ViewTypes viewType, long time )
    {
        // Every range starts from midnight of time's day in the server calendar. The end is built
        // from a clone so the two calendars move independently.
        Calendar start = UtilDate.getServerCalendarInstance( time );
        start.set( Calendar.HOUR_OF_DAY, 0 );
        start.set( Calendar.MINUTE, 0 );
        start.set( Calendar.SECOND, 0 );
        start.set( Calendar.MILLISECOND, 0 );
        Calendar end = ( Calendar ) start.clone();
        Read billingPeriod = null;
        switch( viewType )
        {
            case Day:
                end.add( Calendar.DATE, 1 );
                break;
            case Week:
                // Steps back to Sunday: e.g. a Wednesday (day 4) moves by 1 - 4 = -3 days.
                start.add( Calendar.DATE, Calendar.SUNDAY - start.get( Calendar.DAY_OF_WEEK ) );
                end.setTimeInMillis( start.getTimeInMillis() );
                end.add( Calendar.DATE, 7 );
                break;
            case Month:
                billingPeriod = getBillingPeriod( time );
                // Month bounds come from the billing period's interval, whose end is inclusive.
                // The +1 here is undone by the shared -1 below.
                start.setTimeInMillis( billingPeriod.getInterval().getStart() );
                end.setTimeInMillis( billingPeriod.getInterval().getEnd() + 1 );
                break;
            case Year:
                UtilDate.setCalendarToStartOfYear( start );
                end.setTimeInMillis( start.getTimeInMillis() );
                end.add( Calendar.YEAR, 1 );
                break;
            default:
                throw new IllegalArgumentException( "No chart for view type " + viewType );
        }
        // The exclusive bound minus one millisecond gives an inclusive end, e.g. a day from
        // midnight ends at 23:59:59.999. The range also carries the latest data time and, for
        // month views only, the billing period used.
        return new ViewRange( start.getTimeInMillis(), end.getTimeInMillis() - 1, getLast(), billingPeriod );
    }

    /**
     * The latest billing period starting at or before time; before the first one, the calendar
     * month of time as a period not yet billed.
     */
    private Read getBillingPeriod( long time )
    {
        Read billingPeriod = null;
        for( Read period : billingPeriods )
        {
            // Keeps overwriting, so the result is the last period in list order whose start is at
            // or before time.
            if( period.getInterval().getStart() <= time )
            {
                billingPeriod = period;
            }
        }
        if( billingPeriod == null )
        {
            Calendar month = UtilDate.getServerCalendarInstance( time );
            // Before any stored period, a period is made for time's month. It starts at
            // RevenueMonth.asTimestamp, ends one millisecond before the next month, and has empty
            // metrics.
            RevenueMonth revenueMonth = new RevenueMonth( time, month );
            long start = revenueMonth.asTimestamp( month );
            month.setTimeInMillis( start );
            month.add( Calendar.MONTH, 1 );
            billingPeriod = new Read( new Interval( start, month.getTimeInMillis() - 1 ), false, new ReadingMetrics(), revenueMonth );
        }
        return billingPeriod;
    }

    /**
     * The end of the latest billing period, which runs up to the latest reading; now when none is
     * stored.
     */
    private long getLast()
    {
        return billingPeriods.isEmpty() ? UtilDate.getServerTimeInMillis() : billingPeriods.get( billingPeriods.size() - 1 ).getInterval().getEnd();
    }

    private static String format( String pattern, long time )
    {
        // Builds a new SimpleDateFormat on each call and sets it to the server time zone, so
        // titles agree with the server-calendar ranges.
        SimpleDateFormat dateFormat = new SimpleDateFormat( pattern, Locale.getDefault() );
        dateFormat.setTimeZone( UtilDate.getServerTimeZone() );
        return dateFormat.format( new Date( time ) );
    }
}
