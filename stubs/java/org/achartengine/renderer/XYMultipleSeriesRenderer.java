// Stand-in for achartengine's XYMultipleSeriesRenderer, written for this project: it holds the
// chart settings that are set on it; nothing is drawn.
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Only stores what the setters are given and never reads it back; achartengine's
 * XYMultipleSeriesRenderer extends DefaultRenderer and offers getters that its chart classes use
 * when drawing.
 */
public class XYMultipleSeriesRenderer {

    private float axisTitleTextSize;
    private float chartTitleTextSize;
    private float labelsTextSize;
    private float legendTextSize;
    private int[] margins;
    private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<>();
    private String chartTitle;
    private String xTitle;
    private String yTitle;
    private double xAxisMin;
    private double xAxisMax;
    private double yAxisMin;
    private double yAxisMax;

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    /** Top, left, bottom, right. */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }
}
