/*
 * Looks up a detail row's title, status and icon views by id inside the row view and stores them
 * in a SaverModeDetailViewHolder, then clears those fields again on unbind. Each lookup is
 * required, so a row layout missing any of the three ids fails when the holder is built rather
 * than leaving a null field.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class SaverModeDetailAdapter$SaverModeDetailViewHolder_ViewBinding implements Unbinder {
  private SaverModeDetailAdapter.SaverModeDetailViewHolder target;

  @UiThread
  public SaverModeDetailAdapter$SaverModeDetailViewHolder_ViewBinding(
      SaverModeDetailAdapter.SaverModeDetailViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverModeDetailAdapter.SaverModeDetailViewHolder target = this.target;
    // unbind works once: target is dropped before the fields are cleared, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.ivIcon = null;
  }
}
