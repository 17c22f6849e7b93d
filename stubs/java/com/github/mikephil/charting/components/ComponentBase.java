// Stand-in for MPAndroidChart 2.x, written for this project: the settings shared by a chart's
// axes and legend. It holds values.
package com.github.mikephil.charting.components;

public class ComponentBase {

    boolean enabled = true;
    float textSize = 10f;
    int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
