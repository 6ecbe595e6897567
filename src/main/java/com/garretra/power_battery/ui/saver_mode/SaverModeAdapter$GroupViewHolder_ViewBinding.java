/*
 * Looks up a saver mode row's title, description, radio button and icon under the given root and
 * stores them in the holder's fields; unbind sets those fields back to null. Calling unbind twice
 * throws, since the target has already been cleared.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class SaverModeAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private SaverModeAdapter.GroupViewHolder target;

  @UiThread
  public SaverModeAdapter$GroupViewHolder_ViewBinding(SaverModeAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    // A lookup throws if the id is missing or the view has another type, and the quoted field name
    // appears in the error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radioButton, "field 'radioButton'", RadioButton.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaverModeAdapter.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.radioButton = null;
    target.ivIcon = null;
  }
}
