// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** The data sets of one kind (bars or lines) shown on a chart. */
public abstract class ChartData<T extends DataSet<?>> {

    private final List<T> dataSets;

    protected ChartData() {
        this.dataSets = new ArrayList<>();
    }

    protected ChartData(List<T> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<T>();
    }

    /** The list given to the constructor (a new empty list if none was given). */
    public List<T> getDataSets() {
        return dataSets;
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            dataSets.add(dataSet);
        }
    }

    public boolean removeDataSet(T dataSet) {
        return dataSets.remove(dataSet);
    }

    /** The first data set with this label, or null. */
    public T getDataSetByLabel(String label) {
        for (T dataSet : dataSets) {
            String setLabel = dataSet.getLabel();
            if (setLabel == null ? label == null : setLabel.equals(label)) {
                return dataSet;
            }
        }
        return null;
    }
}
