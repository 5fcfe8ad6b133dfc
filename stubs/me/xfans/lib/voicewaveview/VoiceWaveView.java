// Small working replacement for the voice wave view library: draws the added bars (heights in
// percent of the view's height), start() makes the body bars rise and fall, stop() halts them.
package me.xfans.lib.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VoiceWaveView extends View {
    private static final long FRAME_MILLIS = 80;
    private final List<Integer> header = new ArrayList<>();
    private final List<Integer> body = new ArrayList<>();
    private final List<Integer> footer = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int frame;
    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E88E5);
    }

    public void addHeader(int height) {
        header.add(height);
    }

    public void addBody(int height) {
        body.add(height);
    }

    public void addFooter(int height) {
        footer.add(height);
    }

    public void start() {
        removeCallbacks(animation);
        post(animation);
    }

    public void stop() {
        removeCallbacks(animation);
        frame = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Integer> bars = new ArrayList<>(header);
        for (int i = 0; i < body.size(); i++) {
            // While animating, each body bar swings between 40% and 100% of its height.
            double swing = frame == 0 ? 1 : 0.7 + 0.3 * Math.sin(frame * 0.5 + i);
            bars.add((int) (body.get(i) * swing));
        }
        bars.addAll(footer);
        if (bars.isEmpty()) {
            return;
        }
        float slot = (float) getWidth() / bars.size();
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars.size(); i++) {
            float half = Math.max(1, bars.get(i) * getHeight() / 200f);
            canvas.drawRect(i * slot + slot / 4, middle - half, (i + 1) * slot - slot / 4, middle + half, paint);
        }
    }
}
