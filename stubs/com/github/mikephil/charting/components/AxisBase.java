// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase. The stand-in
// chart uses the axis bounds to scale its lines; the other settings are kept, not rendered.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected float granularity = 1f;
    protected boolean centerAxisLabels;
    protected float axisMinimum;
    protected float axisMaximum;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setCenterAxisLabels(boolean enabled) {
        this.centerAxisLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }
}
