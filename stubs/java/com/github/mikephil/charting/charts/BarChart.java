// Stand-in for MPAndroidChart 2.x's BarChart, written for this project: a View that draws plain
// bars, one per entry of the data it is given, scaled to the largest value, in each data set's
// colour(s), with the x labels below. Data sets side by side share an x label. There is no
// animation, touch handling, legend, description or grid.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends View {

    private BarData data;
    private String description = "";
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean drawGridBackground = true;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();

    private final Paint barPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(0xFF808080);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Stored only: no description is drawn. */
    public void setDescription(String description) {
        this.description = description;
    }

    /** Draws the bars at once: there is no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Stored only: the chart does not drag. */
    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Stored only: the chart does not scale. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    /** Stored only: the chart handles no touches. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Stored only: no grid background is drawn. */
    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /** Stored only: the stand-in draws no right axis. */
    public YAxis getAxisRight() {
        return axisRight;
    }

    /** Stored only: the stand-in draws no legend. */
    public Legend getLegend() {
        return legend;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;

        List<IBarDataSet> sets = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) {
            if (set != null) sets.add(set);
        }
        if (sets.isEmpty()) return;

        // The number of x slots, and the value range the bars are scaled to.
        int slots = data.getXVals().size();
        float minValue = 0f;
        float maxValue = 0f;
        for (IBarDataSet set : sets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                slots = Math.max(slots, e.getXIndex() + 1);
                minValue = Math.min(minValue, e.getVal());
                maxValue = Math.max(maxValue, e.getVal());
            }
        }
        if (slots == 0) return;
        if (axisLeft.isAxisMinCustom()) minValue = axisLeft.getAxisMinValue();
        if (maxValue <= minValue) maxValue = minValue + 1f;

        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float textSize = xAxis.getTextSize() * density;
        float left = getPaddingLeft() + gap;
        float right = getWidth() - getPaddingRight() - gap;
        float top = getPaddingTop() + gap;
        float bottom = getHeight() - getPaddingBottom() - gap
                - (xAxis.isEnabled() ? textSize + gap / 2 : 0);
        if (right <= left || bottom <= top) return;

        float slotWidth = (right - left) / slots;
        float barWidth = slotWidth * 0.8f / sets.size();
        float zeroY = valueToY(Math.max(minValue, Math.min(0f, maxValue)), minValue, maxValue, top, bottom);

        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float value = Math.max(minValue, Math.min(maxValue, e.getVal()));
                float valueY = valueToY(value, minValue, maxValue, top, bottom);
                float barLeft = left + e.getXIndex() * slotWidth + slotWidth * 0.1f + s * barWidth;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(barLeft, Math.min(valueY, zeroY), barLeft + barWidth,
                        Math.max(valueY, zeroY), barPaint);
            }
        }

        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled())
            canvas.drawLine(left, top, left, bottom, linePaint);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled())
            canvas.drawLine(left, bottom, right, bottom, linePaint);
        if (axisLeft.isDrawZeroLineEnabled() && minValue <= 0f && maxValue >= 0f)
            canvas.drawLine(left, zeroY, right, zeroY, linePaint);

        if (xAxis.isEnabled()) {
            textPaint.setTextSize(textSize);
            textPaint.setColor(xAxis.getTextColor());
            int step = xAxis.getLabelsToSkip() + 1;
            List<String> labels = data.getXVals();
            for (int i = 0; i < labels.size(); i += step) {
                canvas.drawText(labels.get(i), left + (i + 0.5f) * slotWidth,
                        bottom + gap / 2 + textSize, textPaint);
            }
        }
    }

    private static float valueToY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }
}
