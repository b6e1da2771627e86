// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (library not
// served here). The settings are kept; the stand-in chart does not render them.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
