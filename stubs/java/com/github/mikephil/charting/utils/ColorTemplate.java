// Stand-in for MPAndroidChart 2.x's ColorTemplate, written for this project: a set of bar
// colours.
package com.github.mikephil.charting.utils;

public class ColorTemplate {

    private ColorTemplate() {
    }

    /** Five bright, well separated colours (red, orange, yellow, green, blue). */
    public static final int[] COLORFUL_COLORS = {
            0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5
    };
}
