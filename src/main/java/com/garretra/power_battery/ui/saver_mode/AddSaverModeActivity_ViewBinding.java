/*
 * Assigns the activity's recycler view, name field and toolbar from the layout and wires the save
 * button to saveModeToDatabase; unbind clears the fields and removes that listener. The
 * one-argument constructor searches under the window's decor view, so it must run after
 * setContentView.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

public class AddSaverModeActivity_ViewBinding implements Unbinder {
  private AddSaverModeActivity target;

  private View viewBtnSaveMode;

  @UiThread
  public AddSaverModeActivity_ViewBinding(AddSaverModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSaverModeActivity_ViewBinding(final AddSaverModeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editModeName = Utils.findRequiredViewAsType(source, R.id.edit_mode_name, "field 'editModeName'", EditText.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_mode, "method 'saveModeToDatabase'");
    // The button is kept in a field so unbind can detach its click listener.
    viewBtnSaveMode = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.saveModeToDatabase();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSaverModeActivity target = this.target;
    // A second unbind throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editModeName = null;
    target.toolbar = null;

    viewBtnSaveMode.setOnClickListener(null);
    viewBtnSaveMode = null;
  }
}
