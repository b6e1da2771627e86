package com.galletro.easyobd.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.galletro.easyobd.R;

/**
 * Indeterminate progress line: a progress segment and a wider secondary segment run across the
 * background once every duration milliseconds, while the view is drawn.
 */
public class MaterialProgressBar extends View {
    private static final int DEFAULT_DURATION = 1500;

    private final Paint paint = new Paint();
    private int backgroundColour;
    private int progressColour;
    private int secondaryProgressColour;
    private int duration;

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialProgressBar);
        try {
            backgroundColour = a.getColor(R.styleable.MaterialProgressBar_backgroundColour, Color.TRANSPARENT);
            progressColour = a.getColor(R.styleable.MaterialProgressBar_progressColour,
                    ContextCompat.getColor(context, R.color.colorAccent));
            secondaryProgressColour = a.getColor(R.styleable.MaterialProgressBar_secondaryProgressColour, progressColour);
            duration = a.getInt(R.styleable.MaterialProgressBar_duration, DEFAULT_DURATION);
        } finally {
            a.recycle();
        }
        if (duration <= 0) duration = DEFAULT_DURATION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(backgroundColour);

        float fraction = (SystemClock.uptimeMillis() % duration) / (float) duration;
        // The secondary segment runs half a cycle behind the progress segment.
        drawSegment(canvas, (fraction + 0.5f) % 1f, width / 2f, width, height, secondaryProgressColour);
        drawSegment(canvas, fraction, width / 3f, width, height, progressColour);

        // Keeps the line moving; stops by itself once the view is no longer drawn (GONE).
        postInvalidateOnAnimation();
    }

    /**
     * Draws a segment of the given length whose leading edge is at fraction of the way from the
     * left edge to the right edge plus the length.
     */
    private void drawSegment(Canvas canvas, float fraction, float length, int width, int height, int colour) {
        float right = fraction * (width + length);
        paint.setColor(colour);
        canvas.drawRect(Math.max(0f, right - length), 0f, Math.min(width, right), height, paint);
    }
}
