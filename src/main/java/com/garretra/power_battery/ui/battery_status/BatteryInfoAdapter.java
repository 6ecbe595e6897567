/*
 * Inflates one row layout per item, and the holder binds its three views through ButterKnife when
 * it is built. Binding copies the item's icon and title and formats its two time values into the
 * row text.
 */
package com.garretra.power_battery.ui.battery_status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;

import java.util.ArrayList;

/**
 * One row per usage: its icon, its title and the remaining time in hours and minutes.
 */
public class BatteryInfoAdapter extends RecyclerView.Adapter<BatteryInfoAdapter.InfoViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept as is, so later changes to it show only after a notify call.
     */
    private ArrayList<InfoItem> items;

    public BatteryInfoAdapter(Context context, ArrayList<InfoItem> items) {
        this.mContext = context;
        this.items = items;
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, and false leaves attaching the row to RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.battery_usage_item, parent, false);
        return new InfoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        InfoItem item = items.get(position);
        holder.ivIcon.setImageResource(item.icon);
        holder.tvTitle.setText(item.title);
        // remainTime must hold at least two entries. For {3, 25}, 3 fills the first placeholder
        // and 25 the second.
        holder.tvRemainTime.setText(mContext.getString(R.string.battery_usage_remain_time, item.remainTime[0], item.remainTime[1]));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class InfoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_remain_time) TextView tvRemainTime;

        public InfoViewHolder(View itemView) {
            super(itemView);
            // Runs the generated holder binding, which throws if a row view is missing.
            ButterKnife.bind(this, itemView);
        }
    }

    public static class InfoItem {
        int icon;
        String title;
        Integer[] remainTime;

        public InfoItem(int icon, String title, Integer[] remainTime) {
            this.icon = icon;
            this.title = title;
            this.remainTime = remainTime;
        }
    }
}
