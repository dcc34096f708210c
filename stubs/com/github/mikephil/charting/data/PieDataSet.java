// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie and their colours.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<PieEntry> values;
    private int[] colors = {0xFF8CEAFF};

    public PieDataSet(List<PieEntry> values, String label) {
        this.values = values;
    }

    public List<PieEntry> getValues() {
        return values;
    }

    public int[] getColors() {
        return colors;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }
}
