/*
 * Fills the row holder's icon, title and time fields from the item view. A missing id or a
 * mismatched type throws at once, naming the field.
 */
package com.garretra.power_battery.ui.battery_status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

/**
 * Fills the row holder's annotated fields and clears them again on unbind.
 */
public class BatteryInfoAdapter$InfoViewHolder_ViewBinding implements Unbinder {
  private BatteryInfoAdapter.InfoViewHolder target;

  public BatteryInfoAdapter$InfoViewHolder_ViewBinding(BatteryInfoAdapter.InfoViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tvRemainTime'", TextView.class);
  }

  @Override
  public void unbind() {
    BatteryInfoAdapter.InfoViewHolder target = this.target;
    // Throws on a second unbind, since the target is already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvRemainTime = null;
  }
}
