/*
 * Drives the home dashboard. It observes battery, RAM and storage LiveData from HomeViewModel and
 * redraws the matching gauges, labels and charging indicators whenever a value arrives. On each
 * resume it reads stored timestamps to choose what the optimize button offers. It also starts the
 * RAM and storage reads once the storage-read permission is held, and may show an interstitial ad.
 * Dashboard controls and drawer items share the same handlers, which open a tool screen or, within
 * a three-minute cooldown, a ResultActivity with an already-done message.
 */
package com.garretra.power_battery.ui.home;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garretra.power_battery.InterstitialManager;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.model.BatteryInfo;
import com.garretra.power_battery.model.RamInfo;
import com.garretra.power_battery.model.StorageInfo;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.ui.battery_status.BatteryCenterActivity;
import com.garretra.power_battery.ui.cleaner.CleanUpActivity;
import com.garretra.power_battery.ui.cpu_cooler.CPUCoolerActivity;
import com.garretra.power_battery.ui.memory.RamBoosterActivity;
import com.garretra.power_battery.ui.optimzation.OptimizationActivity;
import com.garretra.power_battery.ui.saver_mode.SetSaverModeActivity;
import com.garretra.power_battery.ui.widget.CircularFillableLoaders;
import com.garretra.power_battery.util.SharedPrefsUtil;

import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Request code passed to requestPermissions and matched by the AfterPermissionGranted
     * annotation on getInfo, so both must stay the same value.
     */
    public static final int REQUEST_PERMISSIONS = 1001;

    @BindView(R.id.battery_percent)
    CircularFillableLoaders batteryPercent;
    @BindView(R.id.memory_usage)
    CircularFillableLoaders storageUsage;
    @BindView(R.id.ram_usage)
    CircularFillableLoaders ramUsage;
    @BindView(R.id.tv_battery_percent)
    TextView tvBatteryPercent;
    @BindView(R.id.tv_battery_temp)
    TextView tvBatteryTemp;
    @BindView(R.id.tv_voltage)
    TextView tvBatteryVol;
    @BindView(R.id.tv_ram_usage)
    TextView tvRamUsagePercent;
    @BindView(R.id.tv_memory_usage)
    TextView tvStorageUsagePercent;
    @BindView(R.id.tv_storage_details)
    TextView tvStorageDetails;
    @BindView(R.id.tv_ram_details)
    TextView tvRamUsageDetails;
    @BindView(R.id.navigation_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_optimize)
    Button btnOptimize;
    @BindView(R.id.tv_issues)
    TextView tvIssues;
    @BindView(R.id.iv_charging)
    ImageView ivCharging;
    @BindView(R.id.iv_fast_charge)
    ImageView ivFastCharge;
    @BindView(R.id.bg_fast_charge)
    ImageView bgFastCharge;
    @BindView(R.id.iv_full_charge)
    ImageView ivFullCharge;
    @BindView(R.id.bg_full_charge)
    ImageView bgFullCharge;
    @BindView(R.id.iv_trickle_charge)
    ImageView ivTrickleCharge;
    @BindView(R.id.bg_trickle_charge)
    ImageView bgTrickleCharge;

    private HomeViewModel viewModel;

    /**
     * Set on every onResume from the stored last optimize time. optimize() reads it to choose
     * between the optimization flow and the already-optimized result screen, so it reflects the
     * state at the last resume, not at the click.
     */
    private boolean isOverThreeMinutesFromLastOptimize;


    /**
     * Only permission checked before the view model is started. While it is missing, the RAM and
     * storage observers receive no value.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Cooldown shared by the optimize, junk clean, RAM boost and CPU cool-down checks. 180_000 ms
     * is three minutes, so an action stamped at time t counts as recent until t + 180000.
     */
    public static final long DELAY_TIME_IN_MS = 180_000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // A factory is needed because HomeViewModel has no Application-only constructor and must
        // also be given a LiveData of battery info. The three observers below are tied to this
        // activity's lifecycle.
        viewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(HomeViewModel.class);
        viewModel.getBatteryInfo().observe(this, this::refreshBatteryWidgets);
        viewModel.getRamUsageInfo().observe(this, this::refreshRamWidgets);
        viewModel.getStorageUsageInfo().observe(this, this::refreshStorageWidgets);
        // The activity itself handles drawer item clicks, while the toolbar's navigation icon only
        // opens the drawer.
        navigationView.setNavigationItemSelectedListener(this);
        toolbar.setNavigationOnClickListener(v -> {
            drawerLayout.openDrawer(Gravity.START);
        });


        // Both the rating dialog and the screen logging use members inherited from BaseActivity.
        showAppRatingDialog();
        mFirebaseAnalytics.setCurrentScreen(this,HomeActivity.class.getSimpleName(),null);

    }

    /**
     * Redraws the charge indicators from one battery snapshot on every battery update. It first
     * resets all three indicators, then, while charging, highlights exactly one by percent: below
     * 81 is fast charge, 81 to 94 is full charge, and 95 and up is trickle. A null snapshot leaves
     * the current indicators untouched.
     */
    private void setChargingState(BatteryInfo currentBatteryInfo) {
        if (currentBatteryInfo == null) {
            return;
        }

        // reset all charge indicators

        bgFastCharge.setImageResource(R.drawable.bg_fast_charger_item);
        bgFullCharge.setImageResource(R.drawable.bg_fast_charger_item);
        bgTrickleCharge.setImageResource(R.drawable.bg_fast_charger_item);

        // Clearing the running rotations matters when the percent crosses a threshold. Without it,
        // the ring started for the previous stage would keep spinning beside the new one.
        bgFastCharge.clearAnimation();
        bgFullCharge.clearAnimation();
        bgTrickleCharge.clearAnimation();

        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled} // enabled
        };

        final int[] colors = new int[]{
                ContextCompat.getColor(this, R.color.black)
        };
        // One-entry tint list that makes the icons black in the enabled state. It is applied to
        // all three icons before any one is recolored green.
        ColorStateList idleTint = new ColorStateList(states, colors);


        ImageViewCompat.setImageTintList(ivTrickleCharge, idleTint);
        ImageViewCompat.setImageTintList(ivFullCharge,idleTint);
        ImageViewCompat.setImageTintList(ivFastCharge,idleTint);

        if (!currentBatteryInfo.isCharging()) {
            // Gives the battery gauge a flatter wave when not charging than when charging (0.01
            // against 0.03).
            batteryPercent.setAmplitudeRatio(0.01f);
            ivCharging.setVisibility(View.GONE);

        } else {
            batteryPercent.setAmplitudeRatio(0.03f);
            ivCharging.setVisibility(View.VISIBLE);
            // Fades the charging icon from transparent to opaque and back, one second each way,
            // reversing forever so it pulses.
            ObjectAnimator anim = ObjectAnimator.ofFloat(ivCharging, "alpha", 0f, 1f);
            anim.setRepeatCount(ValueAnimator.INFINITE);
            anim.setRepeatMode(ValueAnimator.REVERSE);
            anim.setDuration(1000);
            anim.start();


            final int[][] chargingStates = new int[][]{
                    new int[]{android.R.attr.state_enabled} // enabled
            };

            final int[] chargingColors = new int[]{
                    ContextCompat.getColor(this, R.color.green)
            };


            ColorStateList chargingTint = new ColorStateList(chargingStates, chargingColors);


            // Full turn about the view's own center every 1.5 s at constant speed, repeating
            // forever. It is started on whichever background ring matches the current stage.
            RotateAnimation rotate = new  RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1500);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatCount(Animation.INFINITE);

            // Thresholds are exclusive upper bounds: 80 is fast, 81 and 94 are full, and 95 is
            // trickle.
            if (currentBatteryInfo.percent < 81) {
                bgFastCharge.setImageResource(R.drawable.arc);
                ImageViewCompat.setImageTintList(ivFastCharge,chargingTint);
                bgFastCharge.startAnimation(rotate);

            } else if (currentBatteryInfo.percent < 95) {
                bgFullCharge.setImageResource(R.drawable.arc);
                bgFullCharge.startAnimation(rotate);
                ImageViewCompat.setImageTintList(ivFullCharge,chargingTint);


            } else {
                bgTrickleCharge.setImageResource(R.drawable.arc);
                bgTrickleCharge.startAnimation(rotate);
                ImageViewCompat.setImageTintList(ivTrickleCharge,chargingTint);


            }
        }

    }

    /**
     * Runs on every return to the screen, so the cooldown state, the permission-dependent data and
     * the ad check are refreshed each time rather than only once in onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        long lastOptimizeTime = SharedPrefsUtil.get("last_time_optimize",
                0L);
        // True when no optimize time is stored (0) or more than DELAY_TIME_IN_MS has passed. For
        // example, a last run at t and a current time of t + 200000 gives t + 180000 < t + 200000,
        // so optimizing is offered again. At exactly t + 180000 the run still counts as recent.
        isOverThreeMinutesFromLastOptimize = lastOptimizeTime == 0 || lastOptimizeTime + DELAY_TIME_IN_MS < System.currentTimeMillis();
        if (isOverThreeMinutesFromLastOptimize) {
            btnOptimize.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_green_fancy_button));
            btnOptimize.setText(R.string.optimize);
            Random r = new Random();
            // -1 marks that no count is stored yet. The first time, a random count from 1 to 20 is
            // saved (nextInt(20) gives 0 to 19, plus one), and the same number is shown on later
            // resumes.
            int issuesCount = SharedPrefsUtil.get("issuesCount", -1);
            if (issuesCount == -1) {
                issuesCount = r.nextInt(20) + 1;
                SharedPrefsUtil.put("issuesCount", issuesCount);
            }
            // The stored count fills the placeholder in the issues message.
            tvIssues.setText(String.format(getString(R.string.your_phone_have_issues), issuesCount));

        } else {
            btnOptimize.setBackground(ContextCompat.getDrawable(HomeActivity.this, R.drawable.bg_blue_fancy_button));
            btnOptimize.setText(R.string.excellent);
            tvIssues.setText("");
        }


        // With the permission held, RAM and storage are read at once. Otherwise the system dialog
        // is shown, and the read happens in getInfo after a grant.
        if (EasyPermissions.hasPermissions(this, REQUIRED_PERMISSIONS)) {
            viewModel.start();
        } else {
            ActivityCompat.requestPermissions(HomeActivity.this, REQUIRED_PERMISSIONS, REQUEST_PERMISSIONS);

        }

        // An ad is shown only when both the BaseActivity rule and the interstitial manager allow
        // it. Null is passed instead of a listener.
        if (shouldShowFullscreenAd() && InterstitialManager.getInstance().canShowInterstitial()) {
            InterstitialManager.getInstance().showInterstitial(null);
        }

    }


    /**
     * EasyPermissions calls this once every permission requested under REQUEST_PERMISSIONS is
     * granted, after onRequestPermissionsResult forwards the result. It does the same read that
     * onResume does when the permission is already held.
     */
    @AfterPermissionGranted(REQUEST_PERMISSIONS)
    private void getInfo() {
        viewModel.start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is what lets EasyPermissions find and invoke the AfterPermissionGranted
        // method; without it, getInfo would never run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, HomeActivity.this);
    }

    /**
     * The storage gauge gets the complement of usage, so 65% used sets progress 35. The labels use
     * StorageInfo's own formatting.
     */
    private void refreshStorageWidgets(StorageInfo storageInfo) {
        storageUsage.setProgress(100 - storageInfo.usagePercent);
        tvStorageUsagePercent.setText(storageInfo.getUsagePercentString());
        tvStorageDetails.setText(storageInfo.getUsageDetailsString(HomeActivity.this));
    }

    /**
     * The battery gauge also receives the complement, so a 70% charge sets progress 30.
     * setChargingState then updates the charge indicators from the same snapshot.
     */
    private void refreshBatteryWidgets(BatteryInfo batteryInfo) {
        batteryPercent.setProgress(100 - batteryInfo.percent);
        tvBatteryPercent.setText(batteryInfo.getPercentString());
        tvBatteryTemp.setText(batteryInfo.getTempString());
        tvBatteryVol.setText(batteryInfo.getVoltageString(getApplicationContext()));
        setChargingState(batteryInfo);

    }

    /**
     * Same complement rule as storage: 40% RAM in use sets progress 60.
     */
    private void refreshRamWidgets(RamInfo ramInfo) {
        ramUsage.setProgress(100 - ramInfo.usagePercent);
        tvRamUsagePercent.setText(ramInfo.getUsagePercentString());
        tvRamUsageDetails.setText(ramInfo.getUsageDetails(HomeActivity.this));

    }

    /**
     * Action follows the flag set in onResume. When the cooldown has passed it opens the
     * optimization flow. Otherwise it opens a ResultActivity with the excellent message, an empty
     * description and the already-optimized explanation.
     */
    @OnClick(R.id.btn_optimize)
    void optimize() {
        if (isOverThreeMinutesFromLastOptimize) {
            Intent intent = new Intent(HomeActivity.this, OptimizationActivity.class);
            startActivity(intent);
        }

        else {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("result_message", getString(R.string.excellent));
            intent.putExtra("result_desc", "");
            intent.putExtra("result_rest_explain", getString(R.string.optimized_already));
            startActivity(intent);
        }
    }

    /**
     * Uses the opposite test to the optimize flag. A stored clean time that is nonzero and at most
     * three minutes old shows the already-cleaned result. Anything else, including a never-cleaned
     * 0, opens CleanUpActivity. The time is read at click time, not at resume.
     */
    @OnClick(R.id.junk_cleaner_control)
    void cleanJunk() {

        long lastCleanUpTime = SharedPrefsUtil.get("last_clean_up", 0L);
        if (lastCleanUpTime
                != 0 && lastCleanUpTime + DELAY_TIME_IN_MS >= System.currentTimeMillis()) {
            Intent intent = new Intent(HomeActivity.this, ResultActivity.class);
            intent.putExtra("result_message", getString(R.string.cleaned));
            intent.putExtra("result_desc", "");
            intent.putExtra("result_rest_explain", getString(R.string.junk_cleaned_already));
            startActivity(intent);
        } else {
            Intent intent = new Intent(HomeActivity.this, CleanUpActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Same cooldown rule as cleanJunk, keyed on the last RAM boost time. A recent boost shows the
     * memory-boosted result instead of RamBoosterActivity.
     */
    @OnClick(R.id.ram_booster_control)
    void ramBooster() {
        long lastRamBoosterTime = SharedPrefsUtil.get("last_ram_booster", 0L);
        if (lastRamBoosterTime != 0 && lastRamBoosterTime + DELAY_TIME_IN_MS >= System.currentTimeMillis()) {

            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("result_message", getString(R.string.cleaned));
            intent.putExtra("result_desc", "");
            intent.putExtra("result_rest_explain", getString(R.string.memory_boosted_already));
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, RamBoosterActivity.class);
            startActivity(intent);

        }

    }

    @OnClick(R.id.battery_status_control)
    void batteryCenter() {
        Intent intent = new Intent(this, BatteryCenterActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.save_mode_control)
    void saverMode() {
        Intent intent = new Intent(this, SetSaverModeActivity.class);
        startActivity(intent);
    }

    /**
     * Takes the optimize path, including the cooldown flag from the last resume.
     */
    @OnClick(R.id.phone_cooler_control)
    void phoneCooler() {
        optimize();

    }

    /**
     * Same cooldown rule keyed on the last CPU cool-down time. A recent run shows the excellent
     * result with the cooled-down explanation.
     */
    @OnClick(R.id.cpu_cooler_control)
    void CPUCooler() {
        long lastCpuCoolDownTime = SharedPrefsUtil.get("last_cpu_cool_down", 0L);
        if (lastCpuCoolDownTime != 0 && lastCpuCoolDownTime + DELAY_TIME_IN_MS >= System.currentTimeMillis()) {
            Intent intent = new Intent(this, ResultActivity.class);
            intent.putExtra("result_message", getString(R.string.excellent));
            intent.putExtra("result_desc", "");
            intent.putExtra("result_rest_explain", getString(R.string.cpu_cooled_down_already));
            startActivity(intent);

        } else {
            Intent intent = new Intent(this, CPUCoolerActivity.class);
            startActivity(intent);

        }

    }

    /**
     * Drawer items reuse the dashboard click handlers, so each cooldown check applies the same way
     * from either entry point. Every id, including unmatched ones, ends by closing the drawer and
     * returning true, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_junk_cleaner:
                cleanJunk();
                break;

            case R.id.menu_ram_booster:
                ramBooster();
                break;
            case R.id.menu_battery_status:
                batteryCenter();
                break;
            case R.id.menu_saver_mode:
                saverMode();
                break;
            case R.id.menu_phone_cooler:
                phoneCooler();
                break;
            case R.id.menu_cpu_cooler:
                CPUCooler();
                break;
            case R.id.menu_share: {
                try {
                    // Logs the share tap before building the intent, so the event is recorded even
                    // if no app can take it.
                    FirebaseAnalytics.getInstance(this).logEvent("share_this_app_clicked", null);
                    Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                            .setType("text/plain")
                            .setText(getString(R.string.share_app_message)
                                    + "\n" + " https://play.google.com/store/apps/details?id=com.garretra.power_battery")
                            .getIntent();
                    // resolveActivity returns null when no installed app handles plain-text
                    // sharing. In that case nothing starts and no message is shown.
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(shareIntent);
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Couldn't find PlayStore on your device",
                            Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.menu_translate:
                try {
                    // Opens the translation project page in an app that handles ACTION_VIEW for
                    // the link. If none exists, startActivity throws ActivityNotFoundException and
                    // a toast is shown.
                    Intent browseIntent = new Intent(Intent.ACTION_VIEW
                            , Uri.parse("https://translations.example/collaboration/project?id=000000"));
                    startActivity(browseIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "Activity not found!", Toast.LENGTH_SHORT).show();
                }
        }

        // Closed after every item, even when a handler has already started another activity.
        drawerLayout.closeDrawer(Gravity.START);
        return true;

    }


}
