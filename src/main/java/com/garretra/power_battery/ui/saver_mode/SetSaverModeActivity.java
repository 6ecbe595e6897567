/*
 * Lists the saved power-saving modes and lets the user apply or delete one. onCreate binds views,
 * builds the list adapter and then observes the view model's LiveData, so each database load
 * refills the adapter. onResume asks for a fresh load, so modes added elsewhere appear on return.
 * Tapping a mode's radio button opens a dialog with its settings. Applying goes through
 * setSaverMode, which changes device settings as far as permissions allow, and deleting goes
 * through the view model. The screen also sends the user to system pages when write-settings or Do
 * Not Disturb access is missing.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.util.DeviceSetting;
import com.garretra.power_battery.util.Utils;

import java.util.ArrayList;

public class SetSaverModeActivity extends AppCompatActivity implements SaverModeAdapter.OnClickListener {

    @BindView(R.id.rv_saver_mode) RecyclerView rvSaverMode;
    @BindView(R.id.toolbar) Toolbar toolbar;

    private SaverModeViewModel saverModeViewModel;
    private SaverModeAdapter mAdapter;
    private Snackbar mSnackbar;
    private NotificationManager notificationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_saver_mode);
        // Views must be bound before setSupportActionBar and setupRecyclerView use toolbar and
        // rvSaverMode.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // mAdapter has to exist before the observer below is registered, because the observer
        // calls it for every new list.
        setupRecyclerView();

        // init view models
        saverModeViewModel = ViewModelProviders.of(this,
                ViewModelFactory.getInstance(getApplication())).get(SaverModeViewModel.class);

        // listen livedata
        saverModeViewModel.getSaverModesData().observe(this, saverModes -> mAdapter.setSaverModes(saverModes));

        // Settings.System.canWrite exists from API 23. On M and later without the grant, this
        // package's system page is opened, and onCreate carries on without waiting for an answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "SetSaverModeActivity", null);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here runs on every return to the screen, including after AddSaverModeActivity
        // closes, so a new mode appears without any other signal.
        saverModeViewModel.start();
    }

    private void setupRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        RecyclerView.ItemAnimator animator = new RefactoredDefaultItemAnimator();
        ((GeneralItemAnimator) animator).setSupportsChangeAnimations(false);
        rvSaverMode.setItemAnimator(animator);

        rvSaverMode.setLayoutManager(layoutManager);

        // The adapter starts empty; the LiveData observer fills it once the first database load
        // posts.
        ArrayList<SaverMode> saverModes = new ArrayList<>();
        mAdapter = new SaverModeAdapter(this, saverModes, this);
        rvSaverMode.setAdapter(mAdapter);
        rvSaverMode.setHasFixedSize(false);
    }

    /**
     * Each setting is applied only when its permission is held. Others are skipped silently,
     * except the write-settings group, which opens the system grant screen. Returns false when
     * nothing was applied.
     */
    private boolean setSaverMode(SaverMode mode) {
        // While Do Not Disturb is on, nothing is applied. If policy access is missing, a snackbar
        // offers to open its settings. Either way the method returns false here.
        if (Utils.isDndModeEnabled(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    showSnackbar(getString(R.string.on_dnd_mode), view -> requestDonotDisturbPermission());
                }
            }
            return false;
        }

        // Each permission is checked on its own, so a missing one skips only its own setting and
        // the rest still apply.
        if (DeviceSetting.checkPermission(this, Manifest.permission.BLUETOOTH_ADMIN)) {
            DeviceSetting.setBluetoothState(mode.bluetooth);
        }

        if (DeviceSetting.checkPermission(this, Manifest.permission.CHANGE_WIFI_STATE)) {
            DeviceSetting.setWifiState(getApplication(), mode.wifi);
        }

        if (DeviceSetting.checkWriteSettingsPermission(this)) {
            // -1 stands for automatic brightness, matching the "Auto" shown in the detail dialog;
            // any other value is passed to setScreenBrightness as stored.
            if (mode.screenBrightness == -1) {
                DeviceSetting.setAutoScreenBrightness(this);
            } else {
                DeviceSetting.setScreenBrightness(this, mode.screenBrightness);
            }
            DeviceSetting.setScreenTimeout(this, mode.screenTimeout);
            DeviceSetting.setVibrateState(this, mode.vibrate);
            DeviceSetting.setHapticFeedbackState(this, mode.hapticFeedback);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        }

        if (DeviceSetting.checkPermission(this, Manifest.permission.WRITE_SYNC_SETTINGS)) {
            DeviceSetting.setSyncState(mode.sync);
        }
        return true;
    }

    @OnClick(R.id.btn_add_mode)
    void addMode() {
        startActivity(new Intent(this, AddSaverModeActivity.class));
    }

    @Override
    public void onRadioButtonClickListener(View view, int position) {
        // Positions past the end of the adapter's current list are ignored instead of throwing
        // from get.
        if (position >= mAdapter.getSaverModes().size()) return;

        final SaverMode mode = mAdapter.getSaverModes().get(position);

        // The dialog's list is a read-only view of the tapped mode's seven settings.
        SaverModeDetailAdapter adapter = new SaverModeDetailAdapter(getApplicationContext(), mode);

        new MaterialDialog.Builder(this)
                .title(mode.name)
                .adapter(adapter, new LinearLayoutManager(getApplicationContext()))
                .negativeText(R.string.delete)
                .onNegative((dialog, which) -> {
                    // A mode with canEdit false cannot be deleted, and a toast is shown instead.
                    // Deletion runs on a background thread, and the list updates when the reload
                    // posts.
                    if (mode.canEdit) {
                        saverModeViewModel.removeSaverMode(mode);
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.mode_can_not_delete, Toast.LENGTH_SHORT).show();
                    }
                })
                .positiveText(R.string.apply)
                .onPositive((dialog, which) -> {
                    boolean applied = false;
                    // On M and later the write-settings grant is checked first. Without it the
                    // grant page opens and applied stays false, so nothing is announced and the
                    // selection does not move.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.System.canWrite(this)) {
                            applied = setSaverMode(mode);

                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    } else {
                        applied = setSaverMode(mode);
                    }
                    // Only a mode that was applied is announced and selected.
                    if (applied) {
                        Toast.makeText(getApplicationContext(), String.format(getString(R.string.change_to_mode), mode.name), Toast.LENGTH_SHORT).show();
                        mAdapter.updateRadioButton(position);
                    }
                }).show();
    }

    private void showSnackbar(final String msg, View.OnClickListener onClick) {
        if (onClick != null) {
            // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced. The
            // Settings action button is added only when a click handler is given.
            mSnackbar = Snackbar.make(rvSaverMode, msg, Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(R.string.settings), onClick);
        } else {
            mSnackbar = Snackbar.make(rvSaverMode, msg, Snackbar.LENGTH_INDEFINITE);
        }

        mSnackbar.show();
    }

    public void requestDonotDisturbPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Some devices have no screen for this action. The ActivityNotFoundException is
                // caught, and a snackbar with no action says the feature is not supported.
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
            } catch (ActivityNotFoundException e) {
                showSnackbar(getString(R.string.dnd_not_support), null);
            }
        }
    }
}
