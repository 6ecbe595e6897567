/*
 * Connects BatteryUsageFragment to its RecyclerView: the constructor looks up rv_battery_usage in
 * the inflated view, and unbind releases it.
 */
package com.garretra.power_battery.ui.battery_status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class BatteryUsageFragment_ViewBinding implements Unbinder {

  private BatteryUsageFragment target;

  public BatteryUsageFragment_ViewBinding(BatteryUsageFragment target, View source) {
    this.target = target;

    // If the layout lacks rv_battery_usage or it is not a RecyclerView, this throws, and the
    // message names the field.
    target.rvBatteryInfo = Utils.findRequiredViewAsType(source, R.id.rv_battery_usage, "field 'rvBatteryInfo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BatteryUsageFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBatteryInfo = null;
  }
}
