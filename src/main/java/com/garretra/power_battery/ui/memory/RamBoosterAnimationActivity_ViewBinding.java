/*
 * Connects RamBoosterAnimationActivity's five annotated fields to views under a root view and
 * clears them again on unbind. The one-argument constructor searches the window's decor view, so
 * it must run after setContentView. Each lookup throws if the id is missing or the view has
 * another type, naming the field in the error.
 */
package com.garretra.power_battery.ui.memory;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.garretra.power_battery.R;

public class RamBoosterAnimationActivity_ViewBinding implements Unbinder {
    private RamBoosterAnimationActivity target;

    public RamBoosterAnimationActivity_ViewBinding(RamBoosterAnimationActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public RamBoosterAnimationActivity_ViewBinding(RamBoosterAnimationActivity target, View source) {
        this.target = target;

        target.ivRocket = Utils.findRequiredViewAsType(source, R.id.iv_rocket, "field 'ivRocket'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardView'", CardView.class);
        target.ivMeteor = Utils.findRequiredViewAsType(source, R.id.iv_meteor, "field 'ivMeteor'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressCircle'", MagicProgressCircle.class);
    }

    @Override
    public void unbind() {
        RamBoosterAnimationActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from holding views after unbinding.
        target.ivRocket = null;
        target.cardView = null;
        target.ivMeteor = null;
        target.toolbar = null;
        target.progressCircle = null;
    }
}
