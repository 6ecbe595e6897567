/*
 * Screen where the user builds a custom saver mode from seven option rows and stores it in the
 * database. onCreate binds the views, builds the rows and, on API 23 and up, opens the
 * write-settings screen if the permission check fails. A click on row 0 opens a brightness dialog,
 * which also previews the value on this window; other rows open a timeout choice dialog. Both
 * dialogs write into the adapter's items. Saving reads those items by fixed index into a SaverMode
 * and inserts it on a background thread. The shared prefs keys "current_progress", "is_auto" and
 * "customize" carry dialog state and the counter for default names.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garretra.power_battery.R;
import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.database.SaverModeDatabase;
import com.garretra.power_battery.model.OptionItem;
import com.garretra.power_battery.util.DeviceSetting;
import com.garretra.power_battery.util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class AddSaverModeActivity extends AppCompatActivity implements SaverModeItemAdapter.CallBack {

    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    private SaverModeItemAdapter adapter;
    @BindView(R.id.edit_mode_name) EditText editModeName;
    /**
     * Created empty in onCreate; the dialogs write some fields into it, but saving overwrites
     * brightness and timeout from the items.
     */
    private SaverMode saverMode;
    private SaverModeDatabase saverModeDatabase;
    @BindView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_saver_mode);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        saverModeDatabase = SaverModeDatabase.getInstance(this);
        setupRecyclerView();
        // Keeps the soft keyboard hidden when the screen opens, even though the name field is
        // present.
        getWindow().setSoftInputMode(WindowManager
                .LayoutParams
                .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!DeviceSetting.checkWriteSettingsPermission(this)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // This intent carries no package data, unlike the one in onItemClicked, so it opens
            // the general write-settings screen.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            startActivity(intent);
        }
        saverMode = new SaverMode();
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics.setCurrentScreen(this, "AddSaverModeActivity", null);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        List<OptionItem> optionItems = getListItems();

        adapter = new SaverModeItemAdapter(this, optionItems,this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up is handled the same way as Back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Items are read by position, matching the order in getListItems: 0 brightness, 1 timeout, 2
     * vibrate, 3 wifi, 4 bluetooth, 5 sync, 6 haptic feedback. Reordering that list means changing
     * these indexes too.
     */
    @OnClick(R.id.btn_save_mode)
    void saveModeToDatabase() {
        //Get values from Adapter
        saverMode.vibrate = adapter.getItems().get(2).isEnabled();
        saverMode.wifi = adapter.getItems().get(3).isEnabled();
        saverMode.bluetooth = adapter.getItems().get(4).isEnabled();
        saverMode.sync = adapter.getItems().get(5).isEnabled();
        saverMode.hapticFeedback = adapter.getItems().get(6).isEnabled();
        // This holds -1 when the auto switch was turned on, because onProgressChanged(-1) stored
        // it in row 0.
        saverMode.screenBrightness = adapter.getItems().get(0).getValue();
        saverMode.screenTimeout = adapter.getItems().get(1).getValue();
        saverMode.canEdit = true;

        String modeName = editModeName.getText().toString();
        if (!modeName.isEmpty()) {
            saverMode.name = modeName;
        } else {
            // The "customize" counter defaults to 1. The first unnamed mode is named with the
            // customize string plus " 1" and the counter becomes 2, so the next one ends in " 2".
            // Named saves leave the counter unchanged.
            saverMode.name =  getString(R.string.customize) + " "
                    + SharedPrefsUtil.get("customize", 1);
            SharedPrefsUtil.put("customize", SharedPrefsUtil.get("customize", 1) + 1);

        }
        // The insert runs off the main thread, and finish() follows without waiting for it.
        new Thread(() -> {
            saverModeDatabase.saverModeDAO().insertSaverMode(saverMode);
        }).start();
        finish();
    }


    private void setScreenBrightness(int brightness){
        // Maps a percent onto the window brightness range: 30 gives 0.3f, 0 gives 0.0f, and 100 or
        // more gives 1.0f. It is only called with values above -1.
        float curBrightnessValue = (brightness >= 100) ? 1.f : (brightness / 100f);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // This changes only this window's brightness, as a preview, and not the system setting.
        layoutParams.screenBrightness = curBrightnessValue;
        getWindow().setAttributes(layoutParams);
    }

    private List<OptionItem> getListItems() {
        List<OptionItem> items = new ArrayList<>();

        // Brightness and timeout both start with the value 30, and the five toggles are built with
        // true.
        items.add(new OptionItem(OptionItem.SCREEN_BRIGHTNESS, 30, true));
        items.add(new OptionItem(OptionItem.SCREEN_TIMEOUT, 30, true));
        items.add(new OptionItem(OptionItem.VIBRATE, true));
        items.add(new OptionItem(OptionItem.WIFI, true));
        items.add(new OptionItem(OptionItem.BLUETOOTH, true));
        items.add(new OptionItem(OptionItem.SYNC, true));
        items.add(new OptionItem(OptionItem.HAPTIC_FEEDBACK, true));
        // Resets the brightness dialog state, so each new screen starts at 30 with auto off.
        SharedPrefsUtil.put("current_progress", 30);
        SharedPrefsUtil.put("is_auto", false);
        return items;
    }

    @Override
    public void onProgressChanged(int progress) {
        // Row 0 gets the new value and every row is redrawn. A value of -1 marks auto brightness
        // and skips the window preview.
        adapter.getItems().get(0).value = progress;
        adapter.notifyDataSetChanged();
        if (progress > -1) {
            setScreenBrightness(progress);
        }
    }

    @Override
    public void onItemClicked(int position) {
        // Position 0 is the brightness row; every other position opens the timeout dialog, which
        // writes into the item at that position.
        if (position == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, the dialog opens only if this app may write system settings;
                // otherwise the user is sent to the app's own write-settings page.
                if (Settings.System.canWrite(this)) {
                    showBrightnessSettingDialog();
                } else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                showBrightnessSettingDialog();
            }
        } else {
            showTimeoutDialogSetting(position);
        }
    }

    private void showTimeoutDialogSetting(int position) {
        List<String> choices = new ArrayList<>();
        choices.add("15 secs");
        choices.add("30 secs");
        choices.add("1 min");
        choices.add("2 mins");
        choices.add("10 mins");
        choices.add("30 mins");

        // Runs in parallel with choices, so the index the dialog returns maps a label to seconds:
        // "2 mins" at index 3 gives 120.
        List<Integer> values = new ArrayList<>();
        values.add(15);
        values.add(30);
        values.add(60);
        values.add(60 * 2);
        values.add(60 * 10);
        values.add(60 * 30);

        new MaterialDialog.Builder(this)
                .title(getString(R.string.screen_timeout))
                .items(choices)
                .itemsCallbackSingleChoice(0, (dialog, itemView, which, text) -> {
                    adapter.getItems().get(position).value = values.get(which);
                    saverMode.screenTimeout = values.get(which);
                    adapter.notifyDataSetChanged();
                    return true;
                })
                .build().show();
    }

    private void showBrightnessSettingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_screen_brightness, null, false);
        SeekBar seekBar = view.findViewById(R.id.seekBar);
        Switch autoSwitch = view.findViewById(R.id.switch1);
        TextView tvBrightness = view.findViewById(R.id.tv_brightness);
        // In manual mode the bar shows row 0's value. In auto mode row 0 holds -1, so the bar
        // shows the last stored "current_progress" instead, defaulting to 30.
        boolean isAuto = SharedPrefsUtil.get("is_auto", false);
        if (!isAuto) {
            seekBar.setProgress(adapter.getItems().get(0).getValue());
            tvBrightness.setText("" + adapter.getItems().get(0).getValue());
        } else {
            seekBar.setProgress(SharedPrefsUtil.get("current_progress", 30));
            tvBrightness.setText(SharedPrefsUtil.get("current_progress", 30) + " %");
        }
        seekBar.setEnabled(!isAuto);
        tvBrightness.setEnabled(!isAuto);
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvBrightness.setText(progress + " %");
                // Each move of the bar updates row 0, previews the brightness and stores the
                // progress for the next time the dialog opens.
                AddSaverModeActivity.this.onProgressChanged(progress);
                SharedPrefsUtil.put("current_progress", progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        autoSwitch.setChecked(isAuto);
        // Turning auto on stores -1 in both saverMode and row 0 and locks the bar. Turning it off
        // restores the bar's current progress to both.
        autoSwitch.setOnClickListener(v -> {
            if (autoSwitch.isChecked()) {
                SharedPrefsUtil.put("is_auto", true);
                seekBar.setEnabled(false);
                tvBrightness.setEnabled(false);
                saverMode.screenBrightness = -1;
                onProgressChanged(-1);
            } else {
                SharedPrefsUtil.put("is_auto", false);
                tvBrightness.setText(seekBar.getProgress() + " %");
                seekBar.setEnabled(true);
                tvBrightness.setEnabled(true);
                saverMode.screenBrightness = seekBar.getProgress();
                onProgressChanged(seekBar.getProgress());
            }
        });

        // OK only dismisses the dialog; the values were already applied while the bar moved.
        new MaterialDialog.Builder(this)
                .title(getString(R.string.screen_brightness))
                .customView(view, false)
                .positiveText(R.string.ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .show();
    }

}
