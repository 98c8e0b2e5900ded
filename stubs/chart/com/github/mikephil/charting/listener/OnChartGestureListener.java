// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Gestures made on a chart. */
public interface OnChartGestureListener {

    void onChartGestureStart(MotionEvent me);

    void onChartGestureEnd(MotionEvent me);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    void onChartTranslate(MotionEvent me, float dX, float dY);
}
