/*
 * Fills the activity's toolbar and seven detail text fields from the given root and clears them
 * again on unbind. A missing id or a wrong view type fails at bind time with the field's name in
 * the message.
 */
package com.garretra.power_battery.ui.battery_status;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garretra.power_battery.R;

/**
 * Binds the activity's toolbar and battery detail texts.
 */
public class BatteryCenterActivity_ViewBinding implements Unbinder {
  private BatteryCenterActivity target;

  /**
   * The one-argument form binds against the decor view, so the content view must already be set.
   */
  @UiThread
  public BatteryCenterActivity_ViewBinding(BatteryCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatteryCenterActivity_ViewBinding(BatteryCenterActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_battery_status, "field 'tvStatus'", TextView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tv_battery_health, "field 'tvHealth'", TextView.class);
    target.tvPlugType = Utils.findRequiredViewAsType(source, R.id.tv_plug_type, "field 'tvPlugType'", TextView.class);
    target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tvTemperature'", TextView.class);
    target.tvVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvVoltage'", TextView.class);
    target.tvTechnology = Utils.findRequiredViewAsType(source, R.id.tv_technology, "field 'tvTechnology'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tv_charge_time, "field 'tvChargeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatteryCenterActivity target = this.target;
    // Binding objects are single use: a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvStatus = null;
    target.tvHealth = null;
    target.tvPlugType = null;
    target.tvTemperature = null;
    target.tvVoltage = null;
    target.tvTechnology = null;
    target.tvChargeTime = null;
  }
}
