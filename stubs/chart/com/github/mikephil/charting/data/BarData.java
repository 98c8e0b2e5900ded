// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The bar data sets of a chart and the width of each bar, in x units. */
public class BarData extends ChartData<BarDataSet> {

    /** Bar width used when none was set, in x units. */
    public static final float DEFAULT_BAR_WIDTH = 0.8f;

    private float barWidth = DEFAULT_BAR_WIDTH;

    public BarData() {
        super();
    }

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
