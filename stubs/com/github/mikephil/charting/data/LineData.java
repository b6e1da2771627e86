// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData: the lines a
// LineChart shows. Bounds are worked out from the entries when asked, so nothing is cached.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    private final List<ILineDataSet> dataSets = new ArrayList<>();
    private int valueTextColor;

    public LineData() {
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    public List<ILineDataSet> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public void addDataSet(ILineDataSet d) {
        if (d != null) {
            dataSets.add(d);
        }
    }

    public boolean removeDataSet(ILineDataSet d) {
        return dataSets.remove(d);
    }

    public int getIndexOfDataSet(ILineDataSet dataSet) {
        return dataSets.indexOf(dataSet);
    }

    public ILineDataSet getDataSetByLabel(String label, boolean ignorecase) {
        for (ILineDataSet set : dataSets) {
            if (ignorecase ? label.equalsIgnoreCase(set.getLabel()) : label.equals(set.getLabel())) {
                return set;
            }
        }
        return null;
    }

    public void addEntry(Entry e, int dataSetIndex) {
        if (dataSetIndex >= 0 && dataSetIndex < dataSets.size()) {
            dataSets.get(dataSetIndex).addEntry(e);
        }
    }

    /** Nothing is cached, so there is nothing to recalculate. */
    public void notifyDataChanged() {
    }

    /** Smallest x over all entries; +Infinity when there are none. */
    public float getXMin() {
        return bound(true, false);
    }

    /** Largest x over all entries; -Infinity when there are none. */
    public float getXMax() {
        return bound(true, true);
    }

    public float getYMin() {
        return bound(false, false);
    }

    public float getYMax() {
        return bound(false, true);
    }

    private float bound(boolean ofX, boolean max) {
        float bound = max ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
        for (ILineDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float v = ofX ? e.getX() : e.getY();
                bound = max ? Math.max(bound, v) : Math.min(bound, v);
            }
        }
        return bound;
    }
}
