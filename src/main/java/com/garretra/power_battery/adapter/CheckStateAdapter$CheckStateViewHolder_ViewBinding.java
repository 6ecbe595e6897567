/*
 * Binds the title TextView and the check-icon LottieAnimationView of a row to the holder's fields,
 * throwing if either id is missing or has the wrong type. unbind clears both fields.
 */
package com.garretra.power_battery.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.garretra.power_battery.R;

public class CheckStateAdapter$CheckStateViewHolder_ViewBinding implements Unbinder {
  private CheckStateAdapter.CheckStateViewHolder target;

  public CheckStateAdapter$CheckStateViewHolder_ViewBinding(CheckStateAdapter.CheckStateViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_check_icon, "field 'ivIcon'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    CheckStateAdapter.CheckStateViewHolder target = this.target;
    // target is nulled by the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivIcon = null;
  }
}
