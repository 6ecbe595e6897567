/*
 * Connects CleanUpActivity to its layout. The constructor looks up six views and one button and
 * stores each in its matching activity field. The clean button's clicks call onCleanButtonClicked.
 * unbind nulls those fields and detaches the click listener, and it may run only once.
 */
package com.garretra.power_battery.ui.cleaner;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class CleanUpActivity_ViewBinding implements Unbinder {

  private CleanUpActivity target;

  private View btnCleanView;

  public CleanUpActivity_ViewBinding(CleanUpActivity target) {
    // For an activity, the views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CleanUpActivity_ViewBinding(final CleanUpActivity target, View source) {
    this.target = target;

    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_total_size, "field 'tvTotalSize'", TextView.class);
    target.tvScanningFile = Utils.findRequiredViewAsType(source, R.id.tv_scanning_file, "field 'tvScanningFile'", TextView.class);
    target.tvUsedSpace = Utils.findRequiredViewAsType(source, R.id.tv_used_space, "field 'tvUsedSpace'", TextView.class);
    // The button is looked up once as a plain View, then cast; the same instance is kept to detach
    // its listener in unbind.
    View view = Utils.findRequiredView(source, R.id.btn_clean_junk, "field 'btnClean' and method 'onCleanButtonClicked'");
    target.btnClean = Utils.castView(view, R.id.btn_clean_junk, "field 'btnClean'", Button.class);
    btnCleanView = view;
    // The click goes through ButterKnife's debouncing listener before reaching
    // onCleanButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCleanButtonClicked();
      }
    });
    target.rvJunkList = Utils.findRequiredViewAsType(source, R.id.rv_junk_list, "field 'rvJunkList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CleanUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalSize = null;
    target.tvScanningFile = null;
    target.tvUsedSpace = null;
    target.btnClean = null;
    target.rvJunkList = null;
    target.toolbar = null;
    target.frameLayout = null;

    // Clears the click listener so the button no longer calls into the activity after unbinding.
    btnCleanView.setOnClickListener(null);
    btnCleanView = null;
  }
}
