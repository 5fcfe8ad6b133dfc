/*
 * Draws a filled inner disc, an outline ring and a progress arc that starts at the top, all sized
 * to the smaller side of the view. reStart resets progress for the chosen direction and posts the
 * step runnable. Each step moves progress by one, notifies the listener, redraws and reposts
 * itself every timeMillis / 100 until progress would leave 0 to 100. The colour and width setters
 * redraw at once, while the type is read at the next step and the time at the next post.
 */
package com.talvalia.myviocetranslate.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A countdown ring: after reStart() the progress runs in 100 steps over the set time, from 0 up
 * (COUNT) or from 100 down (COUNT_BACK), and each step goes to the progress listener.
 */
public class CircleProgressBar extends View {
    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    /**
     * Paint and rect are reused on every draw, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int outLineColor = Color.BLACK;
    private int inCircleColor = Color.TRANSPARENT;
    private int progressColor = Color.BLUE;
    private int progressLineWidth = 8;
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis = 3000;
    private int progress = 100;
    /**
     * Handed back with each progress value, so one listener can tell several bars apart.
     */
    private int listenerWhat;
    private OnCountdownProgressListener listener;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress += progressType == ProgressType.COUNT ? 1 : -1;
            // On the step past either end, progress is clamped back to 0 or 100 and not reposted,
            // which stops the run; the listener never sees a value outside 0 to 100.
            if (progress < 0 || progress > 100) {
                progress = Math.max(0, Math.min(100, progress));
                return;
            }
            if (listener != null) {
                listener.onProgress(listenerWhat, progress);
            }
            invalidate();
            // With the default 3000 ms the delay is 30 ms, so 100 steps take about 3 s; a time
            // under 100 ms gives a delay of 0.
            postDelayed(this, timeMillis / 100);
        }
    };

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
        invalidate();
    }

    public void setInCircleColor(int color) {
        inCircleColor = color;
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressLineWidth(int width) {
        progressLineWidth = width;
        invalidate();
    }

    public void setProgressType(ProgressType type) {
        progressType = type;
    }

    public void setTimeMillis(long millis) {
        timeMillis = millis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        listenerWhat = what;
        this.listener = listener;
    }

    /**
     * Starts the countdown again from its first step.
     */
    public void reStart() {
        // Removing any pending step first keeps a restart during a run from leaving two chains
        // that step twice as fast.
        removeCallbacks(step);
        progress = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
        postDelayed(step, timeMillis / 100);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // Radius minus the full line width keeps the disc inside the ring's inner edge.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - progressLineWidth, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centred on its path, so drawing at radius minus half the width keeps the
        // outer edge inside the view.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - progressLineWidth / 2f, paint);
        paint.setColor(progressColor);
        float inset = progressLineWidth / 2f;
        ring.set(getWidth() / 2f - radius + inset, getHeight() / 2f - radius + inset,
                getWidth() / 2f + radius - inset, getHeight() / 2f + radius - inset);
        // -90 degrees is the top; for example, progress 25 sweeps 90 degrees clockwise.
        canvas.drawArc(ring, -90, 360 * progress / 100f, false, paint);
    }
}
