/*
 * Turns the latest battery reading into a list of estimated remaining times, one row per activity.
 * onCreateView inflates the layout and binds rvBatteryInfo. onActivityCreated then subscribes to
 * the activity-wide BatteryInfoViewModel. From then on, each BatteryInfo it emits runs
 * updateBatteryInfo, which rebuilds every row and installs a fresh adapter. onDestroy drops the
 * subscription, so the view must be bound before the first emission arrives and no updates reach
 * the fragment after it is destroyed.
 */
package com.garretra.power_battery.ui.battery_status;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.model.BatteryInfo;
import com.garretra.power_battery.util.BatteryCalculator;

import java.util.ArrayList;

public class BatteryUsageFragment extends Fragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView; it stays null until then, so every list update
     * depends on that call having run.
     */
    @BindView(R.id.rv_battery_usage)
    RecyclerView rvBatteryInfo;

    /**
     * Obtained in onActivityCreated and kept so that onDestroy can remove this fragment's
     * observers from the same LiveData.
     */
    private BatteryInfoViewModel batteryInfoViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The last argument is false because the fragment manager attaches the returned view to
        // the container; attaching it here as well would add it twice.
        View root = inflater.inflate(R.layout.fragment_battery_usage, container, false);
        // Binding happens before the view is returned, so rvBatteryInfo is set by the time
        // onActivityCreated subscribes and the first update can arrive.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to the hosting activity, not the fragment, so every fragment of
        // that activity shares one instance and one stream of battery readings.
        batteryInfoViewModel = ViewModelProviders.of(getActivity())
                .get(BatteryInfoViewModel.class);
        // With the fragment as lifecycle owner, LiveData delivers values only while the fragment
        // is started or resumed, and it delivers the latest value on subscribing.
        batteryInfoViewModel.getBatteryInfoLiveData().observe(this, this::updateBatteryInfo);
    }

    private void updateBatteryInfo(BatteryInfo batteryInfo) {
        // A null reading leaves the list exactly as it was, with no rows cleared.
        if (batteryInfo == null) {
            return;
        }

        // A new list of eleven rows is built on every reading.
        ArrayList<BatteryInfoAdapter.InfoItem> items = new ArrayList<>();
        // Rows are built in a fixed order, each passing its usage id as the last argument. If you
        // reorder or add rows, keep each label, icon and id together.
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_screen_lock_portrait_black_24dp,
                getString(R.string.sleep_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_STANDBY)));
        // Every row passes the same percent and scale from this one reading; only the label, icon
        // and usage id change.
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_phone_in_talk_black_24dp,
                getString(R.string.phone_call_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_PHONE)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_language_black_24dp,
                getString(R.string.browsing_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_BROWSING)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_play_circle_outline_black_24dp,
                getString(R.string.movie_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_VIDEO)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_music_note_black_24dp,
                getString(R.string.music_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_AUDIO)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_gamepad_console,
                getString(R.string.game2d_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_2D_GAME)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_gamepad_controller,
                getString(R.string.game3d_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_3D_GAME)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_chrome_reader_mode_black_24dp,
                getString(R.string.read_book_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_READING)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_gps_fixed_black_24dp,
                getString(R.string.use_gps_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_GPS)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_add_a_photo_black_24dp,
                getString(R.string.take_photo_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_PHOTO_TAKING)));
        items.add(new BatteryInfoAdapter.InfoItem(R.drawable.ic_videocam_black_24dp,
                getString(R.string.record_video_usage),
                BatteryCalculator.getBatteryRemainTime(getActivity(), batteryInfo.percent, batteryInfo.scale, BatteryCalculator.BATTERY_INFO_ID_VIDEO_RECORD)));

        // Rather than updating the old adapter, each reading replaces it with a new one, so the
        // RecyclerView rebinds all eleven rows.
        BatteryInfoAdapter adapter = new BatteryInfoAdapter(getContext(), items);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvBatteryInfo.setLayoutManager(layoutManager);
        // Each battery update rebuilds the list; add the divider only once
        if (rvBatteryInfo.getItemDecorationCount() == 0) {
            rvBatteryInfo.addItemDecoration(dividerItemDecoration);
        }
        rvBatteryInfo.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Removes every observer this fragment registered on the shared LiveData before the
        // fragment is torn down, so later readings no longer call updateBatteryInfo.
        batteryInfoViewModel.getBatteryInfoLiveData().removeObservers(this);
        super.onDestroy();
    }
}
