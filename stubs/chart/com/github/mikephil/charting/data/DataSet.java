// Stand-in for the chart library, with only the members this project calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries drawn in one set of colours. */
public abstract class DataSet<T extends Entry> {

    /** Colour used when none was set. */
    public static final int DEFAULT_COLOR = 0xFF5B8DB8;

    private final List<T> values;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();

    protected DataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
    }

    /** The list given to the constructor (an empty list if it was null). */
    public List<T> getValues() {
        return values;
    }

    public String getLabel() {
        return label;
    }

    /** Replaces the colours with this single colour. */
    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    /** Replaces the colours; entry i is drawn in colour i modulo their count. */
    public void setColors(int... newColors) {
        colors.clear();
        if (newColors != null) {
            for (int color : newColors) {
                colors.add(color);
            }
        }
    }

    /** Colour for the entry at index; DEFAULT_COLOR when no colour was set. */
    public int getColor(int index) {
        if (colors.isEmpty()) {
            return DEFAULT_COLOR;
        }
        return colors.get(Math.abs(index) % colors.size());
    }
}
