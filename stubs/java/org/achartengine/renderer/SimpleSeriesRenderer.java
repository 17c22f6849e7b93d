// Stand-in for achartengine's SimpleSeriesRenderer, written for this project: it holds a
// series colour.
package org.achartengine.renderer;

public class SimpleSeriesRenderer {

    private int color;

    public void setColor(int color) {
        this.color = color;
    }
}
