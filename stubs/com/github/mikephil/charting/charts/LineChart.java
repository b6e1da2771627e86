// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (library not served
// here). A plain view that keeps its LineData and draws each data set's entries as a line with
// dots in the set's colour. The y range is the left axis's bounds when they make a range, else
// the data's; the x range is the data's, cut to the visible range maximum from the x the view was
// moved to. The other settings are kept, not rendered; no touch gestures, legend or axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private LineData data;
    private OnChartValueSelectedListener selectionListener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private boolean pinchZoom;
    /** Widest x range shown at once; 0 shows all. */
    private float visibleXRangeMaximum;
    /** Left edge of the view as set by moveViewToX. */
    private float viewX = Float.NEGATIVE_INFINITY;

    /**
     * Only this constructor exists here; the library also offers LineChart(Context) and
     * LineChart(Context, AttributeSet, int).
     */
    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        this.selectionListener = l;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return data;
    }

    public LineData getLineData() {
        return data;
    }

    /**
     * Only repaints, while the library's version also recomputes axis ranges and the legend from
     * the data.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        this.visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    public void moveViewToX(float xValue) {
        this.viewX = xValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null data draws nothing here, where the library shows its no-data text.
        if (data == null) {
            return;
        }
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        if (xMin > xMax) {
            return;
        }
        if (visibleXRangeMaximum > 0 && xMax - xMin > visibleXRangeMaximum) {
            xMin = Math.max(xMin, Math.min(viewX, xMax - visibleXRangeMaximum));
            xMax = xMin + visibleXRangeMaximum;
        }
        // Bounds never set stay 0 here, so the data's range is used; the library's axis reports
        // bounds computed from the data.
        float yMin = axisLeft.getAxisMinimum();
        float yMax = axisLeft.getAxisMaximum();
        if (yMax <= yMin) {
            yMin = data.getYMin();
            yMax = data.getYMax();
        }
        float xSpan = Math.max(xMax - xMin, 1f);
        float ySpan = Math.max(yMax - yMin, 1f);

        float density = getResources().getDisplayMetrics().density;
        float inset = 8 * density;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float width = getWidth() - getPaddingRight() - inset - left;
        float height = getHeight() - getPaddingBottom() - inset - top;

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        for (ILineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            dotPaint.setColor(set.getColor());
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (e.getX() - xMin) / xSpan * width;
                float py = top + height - (e.getY() - yMin) / ySpan * height;
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
                // Dots get half the set's circle radius here, while the library draws them with
                // the full radius.
                canvas.drawCircle(px, py, set.getCircleRadius() * density / 2f, dotPaint);
            }
            canvas.drawPath(path, linePaint);
        }
        canvas.restore();
    }
}
