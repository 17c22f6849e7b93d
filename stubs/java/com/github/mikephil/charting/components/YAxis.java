// Stand-in for MPAndroidChart 2.x's YAxis, written for this project: it holds the value axis
// settings that the plain bar chart reads.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawZeroLine = false;
    private boolean customAxisMin = false;
    private float axisMinValue = 0f;

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    /** Fixes the bottom of the axis; values below it are cut off. */
    public void setAxisMinValue(float min) {
        customAxisMin = true;
        axisMinValue = min;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }
}
