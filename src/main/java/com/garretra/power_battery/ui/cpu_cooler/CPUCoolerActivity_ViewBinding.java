/*
 * Assigns CPUCoolerActivity's five bound views by looking each one up by id and checking its
 * widget type, and unbind nulls those fields once. The one-argument constructor searches the
 * activity's whole window. The two-argument one searches any given view.
 */
package com.garretra.power_battery.ui.cpu_cooler;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.garretra.power_battery.R;

public class CPUCoolerActivity_ViewBinding implements Unbinder {
  private CPUCoolerActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found.
   */
  public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CPUCoolerActivity_ViewBinding(CPUCoolerActivity target, View source) {
    this.target = target;

    target.ivSnow = Utils.findRequiredViewAsType(source, R.id.iv_snow, "field 'ivSnow'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    // The id progressbar has to resolve to a MagicProgressCircle, or this lookup throws.
    target.progressCircle = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressCircle'", MagicProgressCircle.class);
    target.ivCpu = Utils.findRequiredViewAsType(source, R.id.iv_cpu, "field 'ivCpu'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    CPUCoolerActivity target = this.target;
    // Unbinding a second time throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSnow = null;
    target.frameLayout = null;
    target.progressCircle = null;
    target.ivCpu = null;
    target.tvStatus = null;
  }
}
