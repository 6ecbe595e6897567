/*
 * Shows a read-only list of the seven settings held in one SaverMode, each row with a title, an
 * icon and a text status. initSaverModeItems fixes the row order once at construction.
 * getModeStatus builds the matching status strings from the mode in that same order, and
 * onBindViewHolder pairs the two lists by position.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.model.OptionItem;

import java.util.ArrayList;

public class SaverModeDetailAdapter extends RecyclerView.Adapter<SaverModeDetailAdapter.SaverModeDetailViewHolder> {

    private Context context;
    private ArrayList<OptionItem> saverModeItems;
    private SaverMode saverMode;

    public SaverModeDetailAdapter(Context context, SaverMode saverMode) {
        this.context = context;
        this.saverMode = saverMode;
        initSaverModeItems();
    }

    /**
     * This order is the index contract with getModeStatus. Adding, removing or reordering an entry
     * must be mirrored there, or a row shows another setting's status or get(position) runs out of
     * range.
     */
    private void initSaverModeItems() {
        saverModeItems = new ArrayList<>();
        saverModeItems.add(new OptionItem(OptionItem.SCREEN_BRIGHTNESS));
        saverModeItems.add(new OptionItem(OptionItem.SCREEN_TIMEOUT));
        saverModeItems.add(new OptionItem(OptionItem.VIBRATE));
        saverModeItems.add(new OptionItem(OptionItem.WIFI));
        saverModeItems.add(new OptionItem(OptionItem.BLUETOOTH));
        saverModeItems.add(new OptionItem(OptionItem.SYNC));
        saverModeItems.add(new OptionItem(OptionItem.HAPTIC_FEEDBACK));
    }

    /**
     * Returns one string per row, in the order of initSaverModeItems. A brightness of -1 means
     * automatic, so 60 gives "60%" and -1 gives "Auto"; a timeout of 30 gives "30s".
     */
    private ArrayList<String> getModeStatus(SaverMode mode) {
        ArrayList<String> status = new ArrayList<>();

        if (mode.screenBrightness == -1) {
            status.add("Auto");
        } else {
            status.add(mode.screenBrightness + "%");
        }

        status.add(mode.screenTimeout + "s");
        status.add(mode.vibrate ? "On" : "Off");
        status.add(mode.wifi ? "On" : "Off");
        status.add(mode.bluetooth ? "On" : "Off");
        status.add(mode.sync ? "On" : "Off");
        status.add(mode.hapticFeedback ? "On" : "Off");

        return status;
    }

    @NonNull
    @Override
    public SaverModeDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.saver_mode_child_item, parent, false);

        return new SaverModeDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaverModeDetailViewHolder holder, int position) {
        // The whole status list is rebuilt for each bound row, and only the entry at this position
        // is used, so it reflects the mode's fields at bind time.
        ArrayList<String> modeActions = getModeStatus(saverMode);

        holder.tvTitle.setText(saverModeItems.get(position).getTitle(context));
        holder.ivIcon.setImageResource(saverModeItems.get(position).getIcon());
        holder.tvStatus.setText(modeActions.get(position));
    }

    @Override
    public int getItemCount() {
        return saverModeItems.size();
    }

    public class SaverModeDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        public SaverModeDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
