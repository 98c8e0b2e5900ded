// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** The line data sets of a chart. */
public class LineData extends ChartData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}
