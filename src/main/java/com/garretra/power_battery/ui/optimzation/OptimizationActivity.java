/*
 * Runs in three stages. checkNextState steps through the checking list on the main-thread handler,
 * one step every 600 ms, which puts the options on screen after about 2.4 s for four steps.
 * showOptions swaps that list for the optimizable settings, or goes straight to the result when
 * there are none. optimize applies the list or sends the user to the write-settings page first.
 * The handler is shared by all steps and cleared in onDestroy, so no step or result runs after the
 * screen is gone.
 */
package com.garretra.power_battery.ui.optimzation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.adapter.CheckStateAdapter;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.ui.optimzation.OptimizeOptionAdapter.OptimizeOption;
import com.garretra.power_battery.ui.optimzation.OptimizeOptionAdapter.SettingTag;
import com.garretra.power_battery.util.DeviceSetting;
import com.garretra.power_battery.util.SharedPrefsUtil;

import java.util.ArrayList;

/**
 * Plays the four checking steps, then lists the settings that drain the battery. The button applies
 * the checked ones and hands over to ResultActivity, or first asks for write-settings when a checked
 * one needs it; with nothing to optimize the result opens at once.
 */
public class OptimizationActivity extends BaseActivity {

    // How long each checking step shows its check before the next step moves up.
    private static final long CHECK_STEP_DURATION = 600;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_check_state)
    RecyclerView rvCheckState;
    @BindView(R.id.rv_optimize_options)
    RecyclerView rvOptimizeOptions;
    @BindView(R.id.btn_optimize)
    Button btnOptimize;

    /**
     * Built through ViewModelFactory, so the same instance survives rotation.
     */
    private OptimizationViewModel optimizationViewModel;
    private CheckStateAdapter checkStateAdapter;
    private OptimizeOptionAdapter optimizeOptionAdapter;
    /**
     * Bound to the main looper so the delayed steps touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optimization);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        optimizationViewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(OptimizationViewModel.class);

        checkStateAdapter = new CheckStateAdapter(this);
        rvCheckState.setLayoutManager(new LinearLayoutManager(this));
        rvCheckState.setAdapter(checkStateAdapter);

        optimizeOptionAdapter = new OptimizeOptionAdapter(new ArrayList<>(), this);
        rvOptimizeOptions.setLayoutManager(new LinearLayoutManager(this));
        rvOptimizeOptions.setAdapter(optimizeOptionAdapter);

        // Starts the checks at once; no user action is needed before the options appear.
        checkNextState();
        mFirebaseAnalytics.setCurrentScreen(this, "OptimizationActivity", null);
    }

    /**
     * The top step plays its check, then is removed so the next one moves up; after the last step
     * the options are read.
     */
    private void checkNextState() {
        // Checks the count before animating, so an empty check list goes straight to the options.
        if (checkStateAdapter.getItemCount() == 0) {
            showOptions();
            return;
        }
        checkStateAdapter.changeStateAnimation(0);
        handler.postDelayed(() -> {
            // The loop ends only when the adapter's count reaches zero, so this call must shrink
            // it each time.
            checkStateAdapter.startAnimation();
            checkNextState();
        }, CHECK_STEP_DURATION);
    }

    private void showOptions() {
        ArrayList<OptimizeOption> options = optimizationViewModel.getOptimizeOptions();
        // Nothing to optimize skips the option list and records the time like a real run.
        if (options.isEmpty()) {
            showResult(getString(R.string.excellent), "", getString(R.string.optimized_already));
            return;
        }
        rvCheckState.setVisibility(View.GONE);
        optimizeOptionAdapter.setOptions(options);
        btnOptimize.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_optimize)
    void optimize() {
        for (OptimizeOption option : optimizeOptionAdapter.getOptions()) {
            // Only brightness and timeout changes need write-settings permission; other checked
            // options never stop here.
            if (option.isChecked && (option.tag == SettingTag.SCREEN_BRIGHT || option.tag == SettingTag.SCREEN_TIMEOUT)
                    && !DeviceSetting.checkWriteSettingsPermission(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The package URI opens this app's own entry in the write-settings page.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Nothing is applied; the screen stays open, and a later press runs this check
                // again.
                return;
            }
        }
        // Gets the whole list, unchecked options included, with each option's checked flag set.
        optimizationViewModel.optimize(optimizeOptionAdapter.getOptions());
        showResult(getString(R.string.optimized), getString(R.string.optimize_result_desc), getString(R.string.optimize_result_rest_explain));
    }

    private void showResult(String message, String desc, String restExplain) {
        // HomeActivity reads this for the optimize button's three-minute cooldown.
        SharedPrefsUtil.put("last_time_optimize", System.currentTimeMillis());
        Intent intent = new Intent(OptimizationActivity.this, ResultActivity.class);
        intent.putExtra("result_message", message);
        intent.putExtra("result_desc", desc);
        intent.putExtra("result_rest_explain", restExplain);
        // Same Class.toString form the clean animation passes, so ResultActivity can hide this
        // tool's button.
        intent.putExtra("from", getClass().toString());
        startActivity(intent);
        // Finished so Back from the result does not return to a finished run.
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Back closes the screen, and onDestroy then drops any pending steps.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // A screen left during the checks must not open the result later.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
