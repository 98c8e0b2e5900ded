// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

/** Bar data and line data shown together on one chart; either may be null. */
public class CombinedData {

    private BarData barData;
    private LineData lineData;

    public void setData(BarData data) {
        this.barData = data;
    }

    public void setData(LineData data) {
        this.lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
