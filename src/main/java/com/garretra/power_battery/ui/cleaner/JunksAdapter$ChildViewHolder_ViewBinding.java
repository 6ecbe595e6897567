/*
 * Looks up each of the child row's four views by id in the row view, checks its widget type and
 * stores it in the matching ChildViewHolder field. Unbind later clears those fields, and it can
 * succeed only once for each binding.
 */
package com.garretra.power_battery.ui.cleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class JunksAdapter$ChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind. A null value means the binding has already been cleared.
   */
  private JunksAdapter.ChildViewHolder target;

  public JunksAdapter$ChildViewHolder_ViewBinding(JunksAdapter.ChildViewHolder target, View source) {
    this.target = target;

    // If the id is missing or the view has a different type, this call throws, and the quoted
    // field description is used in the error.
    target.tvJunkType = Utils.findRequiredViewAsType(source, R.id.junk_type, "field 'tvJunkType'", TextView.class);
    target.tvJunkSize = Utils.findRequiredViewAsType(source, R.id.junk_size, "field 'tvJunkSize'", TextView.class);
    target.mCheckView = Utils.findRequiredViewAsType(source, R.id.cb_delete, "field 'mCheckView'", AppCompatCheckBox.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JunksAdapter.ChildViewHolder target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvJunkType = null;
    target.tvJunkSize = null;
    target.mCheckView = null;
    target.ivIcon = null;
  }
}
