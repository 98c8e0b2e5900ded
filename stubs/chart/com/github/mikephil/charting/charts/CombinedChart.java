// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.List;

/**
 * A plain view that holds combined bar and line data, its axes and a gesture listener. It draws
 * one filled rectangle per bar entry, scaled to the view; lines, labels and legends are not
 * drawn. The gesture listener is only kept here: the view itself detects no gestures.
 */
public class CombinedChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();

    private CombinedData data;
    private OnChartGestureListener gestureListener;

    public CombinedChart(Context context) {
        super(context);
        barPaint.setStyle(Paint.Style.FILL);
    }

    /** Keeps the data; call invalidate() to draw it. */
    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    /**
     * The bar entry whose x is nearest to the touch point's x (view pixels), or null when the
     * chart has no bars or has not been laid out yet. The y coordinate is not used.
     */
    public Entry getEntryByTouchPoint(float x, float y) {
        Bounds bounds = computeBounds();
        if (bounds == null) {
            return null;
        }
        float dataX = bounds.xMin + (x - getPaddingLeft()) / bounds.contentWidth * (bounds.xMax - bounds.xMin);
        BarEntry nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (BarDataSet dataSet : barDataSets()) {
            for (BarEntry entry : dataSet.getValues()) {
                float distance = Math.abs(entry.getX() - dataX);
                if (distance < nearestDistance) {
                    nearestDistance = distance;
                    nearest = entry;
                }
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bounds bounds = computeBounds();
        if (bounds == null) {
            return;
        }
        float halfWidth = data.getBarData().getBarWidth() / 2f;
        float base = clamp(0f, bounds.yMin, bounds.yMax);
        for (BarDataSet dataSet : barDataSets()) {
            List<BarEntry> values = dataSet.getValues();
            for (int i = 0; i < values.size(); i++) {
                BarEntry entry = values.get(i);
                float y = clamp(entry.getY(), bounds.yMin, bounds.yMax);
                barRect.set(
                        bounds.toPixelX(entry.getX() - halfWidth),
                        bounds.toPixelY(Math.max(y, base)),
                        bounds.toPixelX(entry.getX() + halfWidth),
                        bounds.toPixelY(Math.min(y, base)));
                barPaint.setColor(dataSet.getColor(i));
                canvas.drawRect(barRect, barPaint);
            }
        }
    }

    private List<BarDataSet> barDataSets() {
        return data.getBarData().getDataSets();
    }

    /** The data range of the bars and the drawing area, or null when there is nothing to draw. */
    private Bounds computeBounds() {
        if (data == null || data.getBarData() == null) {
            return null;
        }
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        if (contentWidth <= 0 || contentHeight <= 0) {
            return null;
        }
        float halfWidth = data.getBarData().getBarWidth() / 2f;
        float xMin = Float.MAX_VALUE;
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        boolean any = false;
        for (BarDataSet dataSet : barDataSets()) {
            for (BarEntry entry : dataSet.getValues()) {
                any = true;
                xMin = Math.min(xMin, entry.getX() - halfWidth);
                xMax = Math.max(xMax, entry.getX() + halfWidth);
                yMin = Math.min(yMin, entry.getY());
                yMax = Math.max(yMax, entry.getY());
            }
        }
        if (!any) {
            return null;
        }
        if (axisLeft.isAxisMinimumSet()) {
            yMin = axisLeft.getAxisMinimum();
            yMax = Math.max(yMax, yMin);
        }
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        return new Bounds(xMin, xMax, yMin, yMax, contentWidth, contentHeight);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private final class Bounds {
        final float xMin;
        final float xMax;
        final float yMin;
        final float yMax;
        final float contentWidth;
        final float contentHeight;

        Bounds(float xMin, float xMax, float yMin, float yMax, float contentWidth, float contentHeight) {
            this.xMin = xMin;
            this.xMax = xMax;
            this.yMin = yMin;
            this.yMax = yMax;
            this.contentWidth = contentWidth;
            this.contentHeight = contentHeight;
        }

        float toPixelX(float x) {
            return getPaddingLeft() + (x - xMin) / (xMax - xMin) * contentWidth;
        }

        float toPixelY(float y) {
            return getPaddingTop() + (yMax - y) / (yMax - yMin) * contentHeight;
        }
    }
}
