/*
 * Draws a circular gauge: the whole circle in the empty color, then a sine-shaped water surface
 * clipped to the circle in the wave color. While the view is attached, a repeating animator
 * advances the wave's phase through one full period every two seconds. It redraws on each frame,
 * so the wave appears to travel sideways. setProgress and setAmplitudeRatio only store a value and
 * request a redraw; all geometry is worked out in onDraw from the current size.
 */
package com.garretra.power_battery.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.garretra.power_battery.R;

/**
 * A circle filled with a moving wave. The progress is the empty share of the circle (0..100), so
 * progress 30 fills 70 % of it; the amplitude ratio is the wave height as a share of the size.
 */
public class CircularFillableLoaders extends View {

    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path circlePath = new Path();
    /**
     * One full sine period in radians, so each animation cycle ends where the next begins, without
     * a jump.
     */
    private final ValueAnimator waveAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
    private int progress;
    /**
     * Default wave height is 1 % of the size, e.g. 2 px on a 200 px view.
     */
    private float amplitudeRatio = 0.01f;
    private float phase;

    public CircularFillableLoaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(ContextCompat.getColor(context, R.color.home_loader_empty));
        wavePaint.setColor(ContextCompat.getColor(context, R.color.home_loader_wave));
        waveAnimator.setDuration(2000);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(animation -> {
            // The phase shifts the sine sideways; invalidate schedules onDraw with the new offset.
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void setProgress(int progress) {
        // Clamped so the water line stays inside the circle: 120 becomes 100, and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        // Not clamped; a large ratio pushes the wave past the circle's edge, where the clip cuts
        // it off.
        this.amplitudeRatio = amplitudeRatio;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled on detach and restarted on attach, so the infinite animator does not keep
        // redrawing a view that is off screen.
        waveAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the smaller side so the circle fits; in a non-square view the circle is anchored at
        // the top-left, not centered.
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2;
        circlePath.reset();
        circlePath.addCircle(radius, radius, radius, Path.Direction.CW);
        canvas.drawPath(circlePath, emptyPaint);

        // The water line sits progress % of the way down; the wave runs along it.
        float level = size * progress / 100f;
        float amplitude = size * amplitudeRatio;
        wavePath.reset();
        // The path starts at the bottom-left, runs along the wave, goes down to the bottom-right
        // and closes, enclosing everything below the surface.
        wavePath.moveTo(0, size);
        // Samples every 4 px; on a 200 px view that gives 51 points, x = 0 to 200, and one full
        // sine period spans the width.
        for (int x = 0; x <= size; x += 4) {
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / size + phase));
        }
        wavePath.lineTo(size, size);
        wavePath.close();
        // Intersecting with the circle leaves only the water inside it. Example: size 200 and
        // progress 30 put the level at y = 60, so the wave fills the lower 70 % of the circle.
        wavePath.op(circlePath, Path.Op.INTERSECT);
        canvas.drawPath(wavePath, wavePaint);
    }
}
