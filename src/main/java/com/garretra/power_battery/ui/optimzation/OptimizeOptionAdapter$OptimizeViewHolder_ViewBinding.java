/*
 * Looks up a row's title, description and check box under the given root view and stores them in
 * the holder's fields, and unbind sets those fields back to null. The constructor must run before
 * unbind, and a second unbind throws because the target has already been cleared.
 */
package com.garretra.power_battery.ui.optimzation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class OptimizeOptionAdapter$OptimizeViewHolder_ViewBinding implements Unbinder {
  private OptimizeOptionAdapter.OptimizeViewHolder target;

  @UiThread
  public OptimizeOptionAdapter$OptimizeViewHolder_ViewBinding(
      OptimizeOptionAdapter.OptimizeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.cbOptimize = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'cbOptimize'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptimizeOptionAdapter.OptimizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.cbOptimize = null;
  }
}
