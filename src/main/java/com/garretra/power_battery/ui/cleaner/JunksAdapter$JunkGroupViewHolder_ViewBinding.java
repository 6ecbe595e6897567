/*
 * Finds the group row's five views by id in the row view, checks each one's type and assigns it to
 * the JunkGroupViewHolder. These are the name, size, icon, expand indicator and scanning progress
 * bar. Unbind nulls the same five fields and drops the holder reference, so it can succeed only
 * once.
 */
package com.garretra.power_battery.ui.cleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.widget.ExpandableItemIndicator;

public class JunksAdapter$JunkGroupViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private JunksAdapter.JunkGroupViewHolder target;

  public JunksAdapter$JunkGroupViewHolder_ViewBinding(JunksAdapter.JunkGroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different widget type there, and
    // the error names the quoted field.
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.package_name, "field 'tvPackageName'", TextView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", ExpandableItemIndicator.class);
    target.tvPackageSize = Utils.findRequiredViewAsType(source, R.id.package_size, "field 'tvPackageSize'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    JunksAdapter.JunkGroupViewHolder target = this.target;
    // A repeated unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPackageName = null;
    target.indicator = null;
    target.tvPackageSize = null;
    target.progressBar = null;
    target.ivIcon = null;
  }
}
