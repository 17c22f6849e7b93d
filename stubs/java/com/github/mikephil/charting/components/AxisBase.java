// Stand-in for MPAndroidChart 2.x, written for this project: the settings shared by the x and
// y axes. It holds values.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {

    boolean drawAxisLine = true;
    boolean drawGridLines = true;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    /** Stored only: the stand-in chart draws no grid lines. */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
