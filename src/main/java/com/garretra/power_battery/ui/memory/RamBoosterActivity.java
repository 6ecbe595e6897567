/*
 * Lists the running apps found by the view model's memory scan, lets the user toggle them, and on
 * boost kills them and shows a clean animation fragment over the screen. A single list observer
 * drives the screen: a null list means cleaning has finished, an empty list hands off to
 * RamBoosterAnimationActivity, and a non-empty list fills the adapter and the labels. A second
 * observer hides the scanning progress bar once scanning stops. onCreate binds views and builds
 * the adapter before registering observers, and it starts the scan only after both observers
 * exist.
 */
package com.garretra.power_battery.ui.memory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garretra.power_battery.R;
import com.garretra.power_battery.fragments.CleanAnimationFragment;
import com.garretra.power_battery.model.CleanInfo;
import com.garretra.power_battery.model.RamInfo;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;
import com.garretra.power_battery.util.Utils;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.animators.FadeInRightAnimator;

public class RamBoosterActivity extends BaseActivity implements RunningAppAdapter.OnClickListener {
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_memory_usage)
    TextView tvMemoryUsage;
    @BindView(R.id.rv_running_apps)
    RecyclerView rvRunningApps;
    @BindView(R.id.tv_app_count)
    TextView tvAppCount;
    @BindView(R.id.progressbar)
    ProgressBar scanningProgress;
    @BindView(R.id.btn_memory_boost)
    Button btnMemoryBoost;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    private RamBoosterViewModel ramBoosterViewModel;
    private RunningAppAdapter appAdapter;
    private CleanAnimationFragment cleanAnimationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_boost);
        // Binding must run before any bound field is touched, starting with the toolbar on the
        // next line.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both setup calls come before the observers because the callbacks write to appAdapter and
        // the bound views.
        initViews();
        setupRecyclerView();
        // ViewModelProviders.of(this) scopes the view model to this activity, so it outlives
        // configuration changes.
        ramBoosterViewModel = ViewModelProviders.of(this).get(RamBoosterViewModel.class);

        ramBoosterViewModel.getJunkInfosLiveData().observe(this, junkItems -> {
            if (junkItems == null)
                // clean is finished, show result screen
                showCleanResult();
            else if (junkItems.size() == 0) {
                // With nothing to kill, the user goes straight to the rocket animation, and
                // finish() drops this screen from the back stack.
                startActivity(new Intent(this, RamBoosterAnimationActivity.class));
                finish();
            } else {
                btnMemoryBoost.setEnabled(true);
                appAdapter.setDataset(junkItems);
                tvAppCount.setText(String.format(getString(R.string.number_of_running_apps), junkItems.size()));
                // The total comes from the view model's delete size rather than from summing the
                // list here.
                tvTotalSize.setText(Utils.formatShortFileSize(getApplicationContext(), ramBoosterViewModel.getDeleteSize()));
            }
        });

        // observe scanning state to update scanning progressbar
        ramBoosterViewModel.getScanningStateLiveData().observe(this, isScanning -> {
            // Only hiding is handled; nothing in this activity makes the bar visible again.
            if (!isScanning) scanningProgress.setVisibility(View.GONE);
        });

        // The scan starts after both observers are registered so its results reach the callbacks
        // above.
        ramBoosterViewModel.scanMemory();

        mFirebaseAnalytics.setCurrentScreen(this, "RamBoosterActivity", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow goes through onBackPressed so it obeys the same block while the
        // clean animation runs.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back is blocked only while the clean fragment exists and reports isRunning() true;
        // before a boost, when the fragment is null, back works normally.
        if (cleanAnimationFragment == null)
            super.onBackPressed();
        else {
            if (!cleanAnimationFragment.isRunning())
                super.onBackPressed();
        }

    }


    /**
     * Builds a CleanInfo from the current delete size, split into a value and a suffix for
     * display, and overlays CleanAnimationFragment on frame_layout.
     */
    private void showCleanResult() {
        // change toolbar color
        toolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));

        // get clean info
        CleanInfo cleanInfo = Utils.getCleanInfo(this, ramBoosterViewModel.getDeleteSize());
        // show clean animation fragment
        cleanAnimationFragment = CleanAnimationFragment.newInstance(cleanInfo.value, cleanInfo.suffix);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add places the fragment on top of the existing content instead of replacing it.
        transaction.add(R.id.frame_layout, cleanAnimationFragment);
        // commitAllowingStateLoss lets this run from a LiveData callback or click even after state
        // was saved, at the cost of the transaction not surviving restoration.
        transaction.commitAllowingStateLoss();
    }


    // initialize views
    private void initViews() {
        // The button stays disabled until a non-empty app list arrives.
        btnMemoryBoost.setEnabled(false);
        tvTotalSize.setText(Utils.formatShortFileSize(getApplicationContext(), 0));
        // The memory usage text is read once at creation and is not refreshed afterwards.
        RamInfo ramInfo = RamInfo.getCurrentInfo(this);
        tvMemoryUsage.setText(ramInfo.getUsageDetails(this));
    }


    // initialize recyclerview
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvRunningApps.setLayoutManager(layoutManager);

        rvRunningApps.setItemAnimator(new FadeInRightAnimator());
        rvRunningApps.getItemAnimator().setRemoveDuration(300);

        // The adapter starts empty; setDataset in the list observer replaces its contents.
        ArrayList<JunkItem> dataset = new ArrayList<>();
        appAdapter = new RunningAppAdapter(dataset, getApplicationContext(), this);
        rvRunningApps.setAdapter(appAdapter);

    }


    /**
     * The position goes straight to the view model; this activity updates the count and total
     * labels only through the list observer.
     */
    @Override
    public void onCheckboxClickListener(View view, int position) {
        // user checked or cancelled a choice. update total size
        ramBoosterViewModel.modifyJunkListLiveData(position);
    }

    /**
     * Fades out the button over 500 ms, shows the result fragment at once, then asks the view
     * model to clear processes.
     */
    @OnClick(R.id.btn_memory_boost)
    void memoryBoost() {
        // fade out the boost button
        ViewCompat.animate(btnMemoryBoost)
                .alpha(0f)
                .setDuration(500)
                .setInterpolator(new AccelerateInterpolator())
                .start();
        showCleanResult();
        ramBoosterViewModel.clearProcess();
        // Records the boost time in epoch milliseconds under the same key
        // RamBoosterAnimationActivity writes in onDestroy.
        SharedPrefsUtil.put("last_ram_booster", System.currentTimeMillis());
    }
}
