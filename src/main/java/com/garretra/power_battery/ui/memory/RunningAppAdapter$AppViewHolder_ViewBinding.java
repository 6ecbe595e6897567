/*
 * Binds the name, size, icon and checkbox views of a running-app row into the matching
 * AppViewHolder fields by id, failing at once if a required view is missing, and nulls those
 * fields again on unbind.
 */
package com.garretra.power_battery.ui.memory;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class RunningAppAdapter$AppViewHolder_ViewBinding implements Unbinder {
  private RunningAppAdapter.AppViewHolder target;

  public RunningAppAdapter$AppViewHolder_ViewBinding(RunningAppAdapter.AppViewHolder target,
      View source) {
    this.target = target;

    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    target.tvAppSize = Utils.findRequiredViewAsType(source, R.id.tv_app_size, "field 'tvAppSize'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    RunningAppAdapter.AppViewHolder target = this.target;
    // A second unbind throws, because the first one clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppName = null;
    target.tvAppSize = null;
    target.ivIcon = null;
    target.checkBox = null;
  }
}
