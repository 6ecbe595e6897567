/*
 * Looks up the activity's toolbar, two lists and optimize button in a view tree and stores them in
 * the activity's fields. It also routes button clicks to the activity's optimize method, and
 * unbind clears all of it again. A binding can be unbound only once, and the activity's fields
 * must not be used after that.
 */
package com.garretra.power_battery.ui.optimzation;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

/**
 * Binds OptimizationActivity's views and wires the optimize button to optimize.
 */
public class OptimizationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected and refused.
   */
  private OptimizationActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after
   * clearing that field.
   */
  private View btnOptimizeView;

  public OptimizationActivity_ViewBinding(OptimizationActivity target) {
    // Binds against the whole window, so the content view must already be set; a missing required
    // view fails here.
    this(target, target.getWindow().getDecorView());
  }

  public OptimizationActivity_ViewBinding(final OptimizationActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvCheckState = Utils.findRequiredViewAsType(source, R.id.rv_check_state, "field 'rvCheckState'", RecyclerView.class);
    target.rvOptimizeOptions = Utils.findRequiredViewAsType(source, R.id.rv_optimize_options, "field 'rvOptimizeOptions'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.btn_optimize, "field 'btnOptimize' and method 'optimize'");
    target.btnOptimize = Utils.castView(view, R.id.btn_optimize, "field 'btnOptimize'", Button.class);
    btnOptimizeView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // optimize once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optimize();
      }
    });
  }

  @Override
  public void unbind() {
    OptimizationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCheckState = null;
    target.rvOptimizeOptions = null;
    target.btnOptimize = null;

    btnOptimizeView.setOnClickListener(null);
    btnOptimizeView = null;
  }
}
