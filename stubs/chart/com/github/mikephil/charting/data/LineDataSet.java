// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** A labelled list of points joined by a line. */
public class LineDataSet extends DataSet<Entry> {

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }
}
