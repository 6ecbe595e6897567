/*
 * Connects SetSaverModeActivity to its layout: it finds the list and toolbar by id, sets the
 * add-mode button to call addMode, and undoes both on unbind. The one-argument constructor
 * searches from the window's decor view, so it works once setContentView has run.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class SetSaverModeActivity_ViewBinding implements Unbinder {
  private SetSaverModeActivity target;

  private View btnAddModeView;

  @UiThread
  public SetSaverModeActivity_ViewBinding(SetSaverModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSaverModeActivity_ViewBinding(final SetSaverModeActivity target, View source) {
    this.target = target;

    View view;
    target.rvSaverMode = Utils.findRequiredViewAsType(source, R.id.rv_saver_mode, "field 'rvSaverMode'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btn_add_mode, "method 'addMode'");
    btnAddModeView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap starts the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addMode();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSaverModeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSaverMode = null;
    target.toolbar = null;

    // The listener is also removed from the button, because the button keeps a reference to it
    // and, through it, to the activity.
    btnAddModeView.setOnClickListener(null);
    btnAddModeView = null;
  }
}
