// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.components;

/** The chart's left y axis; it keeps the values set on it. */
public class YAxis {

    private float axisMinimum = 0f;
    private boolean axisMinimumSet = false;

    /** Fixes the bottom of the axis; until this is called the chart takes it from its data. */
    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
        this.axisMinimumSet = true;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isAxisMinimumSet() {
        return axisMinimumSet;
    }
}
