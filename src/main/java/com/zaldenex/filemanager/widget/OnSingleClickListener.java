/*
 * onClick keeps the time of the last click it forwarded. It forwards to onSingleClick only when no
 * click has been forwarded yet or the interval has passed since then.
 */
package com.zaldenex.filemanager.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes on a click only when the last one it passed on is at least its interval old; quicker clicks are
 * dropped.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long DEFAULT_INTERVAL = 500;

    private final long interval;
    private long lastClickTime;
    private boolean clicked;

    public OnSingleClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public OnSingleClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // clicked lets the first click through even while the clock is below the interval: at 300
        // ms since boot, 300 - 0 < 500 would otherwise drop it.
        if (clicked && now - lastClickTime < interval) {
            return;
        }
        clicked = true;
        lastClickTime = now;
        onSingleClick(v);
    }
}
