// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

/**
 * One bar. A stacked bar is built from several values; its y is their sum and getYVals returns
 * them (null for a plain bar).
 */
public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
        this.yVals = null;
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        this.yVals = null;
    }

    public BarEntry(float x, float[] yVals, Object data) {
        super(x, sum(yVals), data);
        this.yVals = yVals;
    }

    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] values) {
        float total = 0f;
        if (values != null) {
            for (float value : values) {
                total += value;
            }
        }
        return total;
    }
}
