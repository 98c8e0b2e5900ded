// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** A labelled list of bars. */
public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> values, String label) {
        super(values, label);
    }
}
