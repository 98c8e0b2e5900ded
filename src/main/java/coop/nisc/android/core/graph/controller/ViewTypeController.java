package coop.nisc.android.core.graph.controller;

import coop.nisc.android.core.graph.view.ViewRange;
import coop.nisc.android.core.graph.view.ViewType;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.MeterId;

import java.util.Date;

/**
 * Which range a usage chart shows, and the moves between ranges: to the next or previous range of
 * the same view, up to a larger view or down to a smaller one.
 */
public interface ViewTypeController
{
    /**
     * Reads the meter's billing periods, which the month view's ranges follow.
     */
    void setBillingPeriods( MeterId meterId );

    /**
     * Shows the range of viewType that holds date.
     */
    void setViewType( ViewTypes viewType, Date date );

    /**
     * Shows the range offset ranges after the current one of viewType (before it when negative).
     */
    void setViewType( ViewTypes viewType, int offset );

    ViewType getCurrentViewType();

    ViewRange getCurrentViewRange();

    ViewRange getNextViewRange();

    ViewRange getPrevViewRange();

    /**
     * Moves to the next larger view's range that holds date; false when there is none.
     */
    boolean moveUp( Date date );

    /**
     * Moves to the next smaller view's range that holds date; false when there is none.
     */
    boolean moveDown( Date date );

    String getChartTitle();

    String getYAxisLabel();
}
