/*
 * Looks up each annotated view of ResultActivity under the given root and assigns it to the
 * activity's field. A missing id or a wrong type fails with a message naming the field. The six
 * clickable views are also kept here so unbind can detach their listeners, because the activity's
 * own fields are cleared first. Each click runs through a debouncing listener before the
 * activity's handler is called.
 */
package com.garretra.power_battery.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.garretra.power_battery.R;

/**
 * Binds ResultActivity's views and wires its six buttons to their click methods.
 */
public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the next unbind call checks this.
   */
  private ResultActivity target;

  private View btnRamBoosterView;
  private View btnJunkCleanerView;
  private View btnLikeUsView;
  private View btnSaverModeView;
  private View btnTurnOffGpsView;
  private View btnUpgradePremiumView;

  /**
   * Uses the window's decor view as root, so setContentView must have run before binding.
   */
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field when the id is absent or the view is of
    // another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBigCheck = Utils.findRequiredViewAsType(source, R.id.iv_big_check, "field 'ivBigCheck'", LottieAnimationView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", LottieAnimationView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.layoutResult = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'layoutResult'", LinearLayout.class);
    target.tvRest = Utils.findRequiredViewAsType(source, R.id.tv_rest_time_explain, "field 'tvRest'", TextView.class);
    target.tvResultMessage = Utils.findRequiredViewAsType(source, R.id.tv_result_message, "field 'tvResultMessage'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tv_result_desc, "field 'tvResultDesc'", TextView.class);
    // Found as a plain View first so the same object can be stored for unbinding and given the
    // listener. castView then checks the type for the field.
    view = Utils.findRequiredView(source, R.id.btn_ram_booster, "field 'btnRamBooster' and method 'onBtnRamBoosterClicked'");
    target.btnRamBooster = Utils.castView(view, R.id.btn_ram_booster, "field 'btnRamBooster'", CardView.class);
    btnRamBoosterView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // clicks, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRamBoosterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_junk_clean, "field 'btnJunkCleaner' and method 'onBtnJunkCleanerClicked'");
    target.btnJunkCleaner = Utils.castView(view, R.id.btn_junk_clean, "field 'btnJunkCleaner'", CardView.class);
    btnJunkCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnJunkCleanerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rate_us, "field 'btnLikeUs' and method 'onBtnRateUsClicked'");
    target.btnLikeUs = Utils.castView(view, R.id.btn_rate_us, "field 'btnLikeUs'", CardView.class);
    btnLikeUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnRateUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_battery_mode, "field 'btnSaverMode' and method 'onBtnSaverModeClicked'");
    target.btnSaverMode = Utils.castView(view, R.id.btn_save_battery_mode, "field 'btnSaverMode'", CardView.class);
    btnSaverModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSaverModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_turn_off_gps, "field 'btnTurnOffGps' and method 'onBtnTurnOffGpsClicked'");
    target.btnTurnOffGps = Utils.castView(view, R.id.btn_turn_off_gps, "field 'btnTurnOffGps'", CardView.class);
    btnTurnOffGpsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnTurnOffGpsClicked();
      }
    });
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", FrameLayout.class);
    // The upgrade button has a click method but no field, so only the view kept here holds it.
    view = Utils.findRequiredView(source, R.id.btn_upgrade_premium, "method 'onBtnUpgradeToPremiumClicked'");
    btnUpgradePremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnUpgradeToPremiumClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBigCheck = null;
    target.ratingBar = null;
    target.scrollView = null;
    target.layoutResult = null;
    target.tvRest = null;
    target.tvResultMessage = null;
    target.tvResultDesc = null;
    target.btnRamBooster = null;
    target.btnJunkCleaner = null;
    target.btnLikeUs = null;
    target.btnSaverMode = null;
    target.btnTurnOffGps = null;
    target.nativeAdContainer = null;

    // Listeners are removed through the views kept here, since the activity's fields are already
    // null.
    btnRamBoosterView.setOnClickListener(null);
    btnRamBoosterView = null;
    btnJunkCleanerView.setOnClickListener(null);
    btnJunkCleanerView = null;
    btnLikeUsView.setOnClickListener(null);
    btnLikeUsView = null;
    btnSaverModeView.setOnClickListener(null);
    btnSaverModeView = null;
    btnTurnOffGpsView.setOnClickListener(null);
    btnTurnOffGpsView = null;
    btnUpgradePremiumView.setOnClickListener(null);
    btnUpgradePremiumView = null;
  }
}
