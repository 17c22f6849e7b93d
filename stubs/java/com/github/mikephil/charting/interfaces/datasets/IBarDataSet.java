// Stand-in for MPAndroidChart 2.x's IBarDataSet, written for this project: what the plain bar
// chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    String getLabel();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at this entry index; the colours repeat when there are fewer. */
    int getColor(int index);
}
