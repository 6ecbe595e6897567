/*
 * Binds the header views and adds the usage list fragment on a fresh start. It then observes
 * battery readings from the activity-scoped view model and rewrites every header line on each
 * reading. The charge-time line is shown only while the reading says charging and is removed from
 * the layout otherwise.
 */
package com.garretra.power_battery.ui.battery_status;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.model.BatteryInfo;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.util.BatteryCalculator;

/**
 * Shows the battery details in a header and hosts BatteryUsageFragment, which shares this
 * activity's BatteryInfoViewModel.
 */
public class BatteryCenterActivity extends BaseActivity {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_battery_status) TextView tvStatus;
    @BindView(R.id.tv_battery_health) TextView tvHealth;
    @BindView(R.id.tv_plug_type) TextView tvPlugType;
    @BindView(R.id.tv_temperature) TextView tvTemperature;
    @BindView(R.id.tv_battery_voltage) TextView tvVoltage;
    @BindView(R.id.tv_technology) TextView tvTechnology;
    @BindView(R.id.tv_charge_time) TextView tvChargeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_center);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar, so the up arrow reaches onSupportNavigateUp.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.battery_usage_container, new BatteryUsageFragment())
                    .commit();
        }

        // Scoped to this activity, so it survives rotation and the new observer gets the latest
        // reading at once.
        BatteryInfoViewModel batteryInfoViewModel = ViewModelProviders.of(this).get(BatteryInfoViewModel.class);
        // Bound to this activity's lifecycle, so updates stop while it is stopped and end when it
        // is destroyed.
        batteryInfoViewModel.getBatteryInfoLiveData().observe(this, this::updateBatteryDetails);
        mFirebaseAnalytics.setCurrentScreen(this, "BatteryCenterActivity", null);
    }

    private void updateBatteryDetails(BatteryInfo batteryInfo) {
        // A null reading leaves the previous texts unchanged.
        if (batteryInfo == null) {
            return;
        }
        tvStatus.setText(getString(R.string.battery_center_status, batteryInfo.getStatusString(batteryInfo.status)));
        tvHealth.setText(getString(R.string.battery_center_health, batteryInfo.getHealthString()));
        tvPlugType.setText(getString(R.string.battery_center_plug_type, batteryInfo.getPlugTypeString(batteryInfo.plugged)));
        tvTemperature.setText(getString(R.string.battery_center_temperature, batteryInfo.getTempString()));
        tvVoltage.setText(getString(R.string.battery_center_voltage, batteryInfo.getVoltageString(this)));
        tvTechnology.setText(getString(R.string.battery_center_technology, batteryInfo.technology));
        if (batteryInfo.isCharging()) {
            // The charge time depends only on the plug type and the current percent.
            Integer[] chargeTime = BatteryCalculator.getChargeRemainTime(batteryInfo.plugged, batteryInfo.percent);
            // The first two entries of the array fill the string's two placeholders in order.
            tvChargeTime.setText(getString(R.string.battery_center_charge_time, chargeTime[0], chargeTime[1]));
            tvChargeTime.setVisibility(View.VISIBLE);
        } else {
            tvChargeTime.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back closes this screen; super's return value is passed on.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
