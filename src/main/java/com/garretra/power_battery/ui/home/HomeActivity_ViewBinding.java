/*
 * Connects HomeActivity's view fields and click handlers to the inflated layout. The constructor
 * looks up every annotated id under the source view, casts it and stores it in the activity's
 * fields. It then wires the seven clickable controls to their handler methods through debouncing
 * listeners. Each clickable view is kept so unbind can later detach the listeners and null out
 * every field; unbind may run only once.
 */
package com.garretra.power_battery.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.widget.CircularFillableLoaders;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private HomeActivity target;

  /**
   * Clickable views are held so unbind can remove their listeners. The other views are reachable
   * only through the activity's fields.
   */
  private View btnOptimizeView;
  private View junkCleanerView;
  private View ramBoosterView;
  private View batteryStatusView;
  private View saveModeView;
  private View phoneCoolerView;
  private View cpuCoolerView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // layout set with setContentView. HomeActivity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field when the id is absent or the
    // view has another type. A layout change therefore fails at bind time rather than as a later
    // null.
    target.batteryPercent = Utils.findRequiredViewAsType(source, R.id.battery_percent, "field 'batteryPercent'", CircularFillableLoaders.class);
    target.storageUsage = Utils.findRequiredViewAsType(source, R.id.memory_usage, "field 'storageUsage'", CircularFillableLoaders.class);
    target.ramUsage = Utils.findRequiredViewAsType(source, R.id.ram_usage, "field 'ramUsage'", CircularFillableLoaders.class);
    target.tvBatteryPercent = Utils.findRequiredViewAsType(source, R.id.tv_battery_percent, "field 'tvBatteryPercent'", TextView.class);
    target.tvBatteryTemp = Utils.findRequiredViewAsType(source, R.id.tv_battery_temp, "field 'tvBatteryTemp'", TextView.class);
    target.tvBatteryVol = Utils.findRequiredViewAsType(source, R.id.tv_voltage, "field 'tvBatteryVol'", TextView.class);
    target.tvRamUsagePercent = Utils.findRequiredViewAsType(source, R.id.tv_ram_usage, "field 'tvRamUsagePercent'", TextView.class);
    target.tvStorageUsagePercent = Utils.findRequiredViewAsType(source, R.id.tv_memory_usage, "field 'tvStorageUsagePercent'", TextView.class);
    target.tvStorageDetails = Utils.findRequiredViewAsType(source, R.id.tv_storage_details, "field 'tvStorageDetails'", TextView.class);
    target.tvRamUsageDetails = Utils.findRequiredViewAsType(source, R.id.tv_ram_details, "field 'tvRamUsageDetails'", TextView.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // btn_optimize is both a field and a click target, so the plain view is looked up once, cast
    // for the field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_optimize, "field 'btnOptimize' and method 'optimize'");
    target.btnOptimize = Utils.castView(view, R.id.btn_optimize, "field 'btnOptimize'", Button.class);
    btnOptimizeView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the view has
    // run, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optimize();
      }
    });
    target.tvIssues = Utils.findRequiredViewAsType(source, R.id.tv_issues, "field 'tvIssues'", TextView.class);
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.iv_charging, "field 'ivCharging'", ImageView.class);
    target.ivFastCharge = Utils.findRequiredViewAsType(source, R.id.iv_fast_charge, "field 'ivFastCharge'", ImageView.class);
    target.bgFastCharge = Utils.findRequiredViewAsType(source, R.id.bg_fast_charge, "field 'bgFastCharge'", ImageView.class);
    target.ivFullCharge = Utils.findRequiredViewAsType(source, R.id.iv_full_charge, "field 'ivFullCharge'", ImageView.class);
    target.bgFullCharge = Utils.findRequiredViewAsType(source, R.id.bg_full_charge, "field 'bgFullCharge'", ImageView.class);
    target.ivTrickleCharge = Utils.findRequiredViewAsType(source, R.id.iv_trickle_charge, "field 'ivTrickleCharge'", ImageView.class);
    target.bgTrickleCharge = Utils.findRequiredViewAsType(source, R.id.bg_trickle_charge, "field 'bgTrickleCharge'", ImageView.class);
    // Controls bound only for clicks have no field in the activity; the view is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.junk_cleaner_control, "method 'cleanJunk'");
    junkCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanJunk();
      }
    });
    view = Utils.findRequiredView(source, R.id.ram_booster_control, "method 'ramBooster'");
    ramBoosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ramBooster();
      }
    });
    view = Utils.findRequiredView(source, R.id.battery_status_control, "method 'batteryCenter'");
    batteryStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batteryCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_mode_control, "method 'saverMode'");
    saveModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saverMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_cooler_control, "method 'phoneCooler'");
    phoneCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.phoneCooler();
      }
    });
    view = Utils.findRequiredView(source, R.id.cpu_cooler_control, "method 'CPUCooler'");
    cpuCoolerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.CPUCooler();
      }
    });
  }

  /**
   * Nulls target first, so a repeated call throws IllegalStateException. Then every activity view
   * field and each stored click listener are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batteryPercent = null;
    target.storageUsage = null;
    target.ramUsage = null;
    target.tvBatteryPercent = null;
    target.tvBatteryTemp = null;
    target.tvBatteryVol = null;
    target.tvRamUsagePercent = null;
    target.tvStorageUsagePercent = null;
    target.tvStorageDetails = null;
    target.tvRamUsageDetails = null;
    target.navigationView = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.btnOptimize = null;
    target.tvIssues = null;
    target.ivCharging = null;
    target.ivFastCharge = null;
    target.bgFastCharge = null;
    target.ivFullCharge = null;
    target.bgFullCharge = null;
    target.ivTrickleCharge = null;
    target.bgTrickleCharge = null;

    // Each listener captures the activity, so removing them drops the link from these views back
    // to it.
    btnOptimizeView.setOnClickListener(null);
    btnOptimizeView = null;
    junkCleanerView.setOnClickListener(null);
    junkCleanerView = null;
    ramBoosterView.setOnClickListener(null);
    ramBoosterView = null;
    batteryStatusView.setOnClickListener(null);
    batteryStatusView = null;
    saveModeView.setOnClickListener(null);
    saveModeView = null;
    phoneCoolerView.setOnClickListener(null);
    phoneCoolerView = null;
    cpuCoolerView.setOnClickListener(null);
    cpuCoolerView = null;
  }
}
