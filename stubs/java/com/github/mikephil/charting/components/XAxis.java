// Stand-in for MPAndroidChart 2.x's XAxis, written for this project: it holds the x axis
// settings that the plain bar chart reads.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    /** The stand-in chart always draws its labels below the bars. */
    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int labelsToSkip = 0;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** 0 draws every label, n draws one label and then skips n. */
    public void setLabelsToSkip(int count) {
        labelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
