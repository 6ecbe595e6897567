/*
 * Lists saved SaverMode rows, each with a name, an optional description, a radio button and an
 * icon picked by position. The list is held by reference, and each mode's isCurrent flag drives
 * its radio button. updateRadioButton makes one mode current and redraws every row. Clicks on the
 * row and on the radio button both report to the listener passed to the constructor; only the
 * radio button path also calls updateRadioButton. Row ids are the modes' own ids.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.model.OptionItem;

import java.util.ArrayList;
import java.util.List;

public class SaverModeAdapter extends RecyclerView.Adapter<SaverModeAdapter.GroupViewHolder>{

    private Context context;
    private List<SaverMode> saverModes;
    private ArrayList<OptionItem> items;
    private OnClickListener onClickListener;

    /**
     * Receives the clicked view and the row position.
     */
    public interface OnClickListener {
        void onRadioButtonClickListener(View itemView, int position);
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater
                .inflate(R.layout.saver_mode_group_item, parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        SaverMode saverMode = saverModes.get(position);
        holder.tvTitle.setText(saverMode.name);
        // A null description hides that line, and GONE also removes the space it takes.
        if (saverMode.desc != null) {
            holder.tvDesc.setVisibility(View.VISIBLE);
            holder.tvDesc.setText(saverMode.desc);
        } else {
            holder.tvDesc.setVisibility(View.GONE);
        }
        // Both states are set because holders are reused and would otherwise keep an old check.
        if (saverMode.isCurrent) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.radioButton.setOnClickListener(v -> {
            // This position is the one captured at bind time; updateRadioButton redraws every row,
            // so the listeners are set again with fresh positions.
            onClickListener.onRadioButtonClickListener(v, position);
            updateRadioButton(position);
        });
        // The icon at position 2 is shrunk to 75%. Other rows reset the scale to 1, because a
        // reused holder keeps its last scale.
        if (position == 2) {
            holder.ivIcon.setScaleX(0.75f);
            holder.ivIcon.setScaleY(0.75f);
        } else {
            holder.ivIcon.setScaleX(1f);
            holder.ivIcon.setScaleY(1f);
        }
        holder.ivIcon.setImageResource(getIconByPos(position));
    }

    /**
     * For position 1 in a list of three, the flags become false, true, false. A position outside
     * the list leaves them all false.
     */
    public void updateRadioButton(int position) {
        for (int i = 0; i < saverModes.size(); ++i) {
            if (i == position) {
                saverModes.get(i).isCurrent = true;
            } else {
                saverModes.get(i).isCurrent = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return saverModes.size();
    }

    @Override
    public long getItemId(int position) {
        // The row id is the mode's own, as the stable ids set below require.
        return saverModes.get(position).id;
    }

    public SaverModeAdapter(Context context, List<SaverMode> saverModes,
                            OnClickListener onClickListener) {
        this.context = context;
        this.saverModes = saverModes;
        this.onClickListener = onClickListener;
        // Stable ids have to be set before the adapter is attached, so they are set here in the
        // constructor.
        setHasStableIds(true);
        initListChild();
    }

    private void initListChild() {
        items = new ArrayList<>();
        items.add(new OptionItem(OptionItem.SCREEN_BRIGHTNESS));
        items.add(new OptionItem(OptionItem.SCREEN_TIMEOUT));
        items.add(new OptionItem(OptionItem.VIBRATE));
        items.add(new OptionItem(OptionItem.WIFI));
        items.add(new OptionItem(OptionItem.BLUETOOTH));
        items.add(new OptionItem(OptionItem.SYNC));
        items.add(new OptionItem(OptionItem.HAPTIC_FEEDBACK));
    }

    public void setSaverModes(List<SaverMode> saverModes) {
        this.saverModes = saverModes;
        notifyDataSetChanged();
    }

    public List<SaverMode> getSaverModes() {
        return saverModes;
    }

    public class GroupViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.radioButton) RadioButton radioButton;
        @BindView(R.id.iv_icon) ImageView ivIcon;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            radioButton.setClickable(false);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which is -1 (NO_POSITION) while
            // a layout change is pending.
            onClickListener.onRadioButtonClickListener(v, getAdapterPosition());
        }
    }

    private int getIconByPos(int pos) {
        // Position 0 gets the clock icon, 1 the light bulb, 2 the sleep icon, and any other
        // position the user icon.
        switch (pos) {
            case 1: return R.drawable.ic_lightbulb_outline_black_24dp;
            case 2:
                return R.drawable.ic_sleep_mode;
            case 0:
                return R.drawable.ic_access_time;
            default: return R.drawable.ic_user;
        }
    }
}
