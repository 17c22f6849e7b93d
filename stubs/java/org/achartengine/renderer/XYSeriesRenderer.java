// Stand-in for achartengine's XYSeriesRenderer, written for this project: it holds the settings
// of one x/y series (only its colour is set).
package org.achartengine.renderer;

public class XYSeriesRenderer extends SimpleSeriesRenderer {
}
