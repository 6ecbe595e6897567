/*
 * Finds a saver-mode row's switch, status text, title and icon by id and assigns them to a
 * SaverModeItemViewHolder, then clears them again on unbind. Each lookup is required, so a row
 * layout lacking one of the four ids fails when the holder is created.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class SaverModeItemAdapter$SaverModeItemViewHolder_ViewBinding implements Unbinder {
  private SaverModeItemAdapter.SaverModeItemViewHolder target;

  @UiThread
  public SaverModeItemAdapter$SaverModeItemViewHolder_ViewBinding(
      SaverModeItemAdapter.SaverModeItemViewHolder target, View source) {
    this.target = target;

    target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switch_state, "field 'switchCompat'", SwitchCompat.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverModeItemAdapter.SaverModeItemViewHolder target = this.target;
    // A second unbind throws here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCompat = null;
    target.tvStatus = null;
    target.tvTitle = null;
    target.ivIcon = null;
  }
}
