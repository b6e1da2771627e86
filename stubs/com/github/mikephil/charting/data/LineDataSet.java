// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet. It holds the
// entries, label, colour, line width and circle radius the stand-in chart draws with; the other
// settings are kept, not rendered.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {

    private final List<Entry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;
    private float circleRadius = 8f;
    private YAxis.AxisDependency axisDependency;
    private int fillAlpha;
    private int fillColor;
    private float valueTextSize;
    private int valueTextColor;
    private boolean drawValues;
    private int circleColor;
    private int circleColorHole;
    private int[] circleColors;
    private int highLightColor;

    /**
     * Copies the given list, while MPAndroidChart keeps the caller's list itself, so later changes
     * to that list don't reach this set.
     */
    public LineDataSet(List<Entry> yVals, String label) {
        this.entries = (yVals == null) ? new ArrayList<Entry>() : new ArrayList<>(yVals);
        this.label = label;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public boolean addEntry(Entry e) {
        return e != null && entries.add(e);
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public Entry getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Stores the width as given, while MPAndroidChart clamps it to 0–10 and converts dp to pixels.
     */
    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    /**
     * Stores any radius unconverted, while MPAndroidChart ignores one below 1 and converts dp to
     * pixels.
     */
    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        this.axisDependency = dependency;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
    }

    public void setCircleColorHole(int color) {
        this.circleColorHole = color;
    }

    public void setCircleColors(int... colors) {
        this.circleColors = colors;
    }

    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }
}
