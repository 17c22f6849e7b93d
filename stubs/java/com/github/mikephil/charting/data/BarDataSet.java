// Stand-in for MPAndroidChart 2.x's BarDataSet, written for this project: a labelled list of bar
// entries with their colour(s).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xFF8CEAFF};

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals != null ? yVals : new ArrayList<BarEntry>();
        this.label = label;
    }

    /** One colour for every bar of this set. */
    public void setColor(int color) {
        colors = new int[]{color};
    }

    /** Bar i gets colour i, repeating from the start when there are more bars than colours. */
    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) this.colors = colors.clone();
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
