// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.components;

/** The chart's x axis; it keeps the values set on it. */
public class XAxis {

    private int labelCount = 6;
    private float labelRotationAngle = 0f;

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    public void setLabelRotationAngle(float angle) {
        this.labelRotationAngle = angle;
    }
}
