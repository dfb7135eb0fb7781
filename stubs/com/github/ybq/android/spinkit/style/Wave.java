// Stand-in for SpinKit's Wave style (no registry here serves SpinKit): an animated drawable of
// five bars that rise and fall in a wave.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Draws five bars on alternate ninths of the bounds, each bar's height a sine of the time since
 * start(). While running, each draw calls invalidateSelf to request the next frame, and stop()
 * only clears startTime.
 */
public class Wave extends Drawable implements Animatable {

    private static final int BARS = 5;
    private static final long PERIOD_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long startTime = -1;

    public Wave() {
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (BARS * 2f - 1);
        long elapsed = isRunning() ? SystemClock.uptimeMillis() - startTime : 0;
        for (int i = 0; i < BARS; i++) {
            // Each bar runs a little behind the one before it; heights go from 40% to 100%.
            double phase = 2 * Math.PI * ((double) elapsed / PERIOD_MS - i * 0.1);
            float halfHeight = bounds.height() * (0.7f + 0.3f * (float) Math.sin(phase)) / 2;
            float left = bounds.left + i * 2 * barWidth;
            canvas.drawRect(left, bounds.exactCenterY() - halfHeight, left + barWidth,
                    bounds.exactCenterY() + halfHeight, paint);
        }
        if (isRunning()) {
            invalidateSelf();
        }
    }

    @Override
    public void start() {
        if (!isRunning()) {
            startTime = SystemClock.uptimeMillis();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        startTime = -1;
    }

    @Override
    public boolean isRunning() {
        return startTime >= 0;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
