/*
 * Connects RamBoosterActivity's annotated fields to views under a root view and routes
 * boost-button clicks to memoryBoost; unbind reverses this. The one-argument constructor uses the
 * window's decor view, so it only works after setContentView. Each lookup throws if the id is
 * missing or the view has the wrong type, and the description string names the field in that
 * error.
 */
package com.garretra.power_battery.ui.memory;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class RamBoosterActivity_ViewBinding implements Unbinder {
    private RamBoosterActivity target;

    /**
     * The button is kept separately so unbind can detach its click listener.
     */
    private View btnMemoryBoostView;

    public RamBoosterActivity_ViewBinding(RamBoosterActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RamBoosterActivity_ViewBinding(final RamBoosterActivity target, View source) {
        this.target = target;

        View view;
        target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
        target.tvMemoryUsage = Utils.findRequiredViewAsType(source, R.id.tv_memory_usage, "field 'tvMemoryUsage'", TextView.class);
        target.rvRunningApps = Utils.findRequiredViewAsType(source, R.id.rv_running_apps, "field 'rvRunningApps'", RecyclerView.class);
        target.tvAppCount = Utils.findRequiredViewAsType(source, R.id.tv_app_count, "field 'tvAppCount'", TextView.class);
        target.scanningProgress = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'scanningProgress'", ProgressBar.class);
        // The button is found once and then cast, because the same view backs both the field and
        // the click method, and the description names both.
        view = Utils.findRequiredView(source, R.id.btn_memory_boost, "field 'btnMemoryBoost' and method 'memoryBoost'");
        target.btnMemoryBoost = Utils.castView(view, R.id.btn_memory_boost, "field 'btnMemoryBoost'", Button.class);
        btnMemoryBoostView = view;
        // DebouncingOnClickListener swallows rapid repeated taps, so memoryBoost is not triggered
        // twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.memoryBoost();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RamBoosterActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalSize = null;
        target.tvMemoryUsage = null;
        target.rvRunningApps = null;
        target.tvAppCount = null;
        target.scanningProgress = null;
        target.btnMemoryBoost = null;
        target.toolbar = null;
        target.frameLayout = null;

        // Clearing the listener stops the button from keeping a reference to the activity.
        btnMemoryBoostView.setOnClickListener(null);
        btnMemoryBoostView = null;
    }
}
