/*
 * Renders JunkItem rows as the running-app list, each showing the label, a formatted size, the app
 * icon and a checkbox that reflects shouldBeDeleted. A tap anywhere on a row is forwarded to the
 * checkbox, whose click handler reports the adapter position to the OnClickListener supplied by
 * the owner. The adapter never changes a flag itself, so the owner must update the list and hand
 * it back through setDataset.
 */
package com.garretra.power_battery.ui.memory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.util.Utils;

import java.util.ArrayList;

public class RunningAppAdapter extends RecyclerView.Adapter<RunningAppAdapter.AppViewHolder> {

    private ArrayList<JunkItem> junkInfos;
    private Context mContext;
    private OnClickListener listener;

    public RunningAppAdapter(ArrayList<JunkItem> data, Context context, OnClickListener listener) {
        this.junkInfos = data;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * The adapter is notified only when a new list comes in. The same list, posted again after a
     * toggle, is kept without any refresh.
     */
    public void setDataset(ArrayList<JunkItem> junkItems) {
        boolean shouldNotify = false;

        if (junkInfos != junkItems) {
            shouldNotify = true;
        }

        junkInfos = junkItems;

        if (shouldNotify) {
            this.notifyDataSetChanged();
        }
    }

    public ArrayList<JunkItem> getDataset() {
        return junkInfos;
    }

    /**
     * notifyItemRemoved, instead of a full refresh, lets the row animate out. position must be in
     * range.
     */
    public void remove(int position) {
        junkInfos.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * RecyclerView uses this only when stable ids are enabled. The id comes from the hash of the
     * package name.
     */
    @Override
    public long getItemId(int position) {
        return junkInfos.get(position).packageName.hashCode();
    }

    @Override
    public RunningAppAdapter.AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.running_app_item, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        JunkItem junkItem = junkInfos.get(position);

        holder.tvAppName.setText(junkItem.name);
        holder.tvAppSize.setText(Utils.formatShortFileSize(mContext, junkItem.size));
        if (junkItem.shouldBeDeleted) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // On lookup failure the icon is set to null, so a recycled row does not keep the previous
        // app's icon.
        try {
            Drawable drawable = mContext.getPackageManager().getApplicationIcon(junkItem.packageName);
            holder.ivIcon.setImageDrawable(drawable);
        }catch (PackageManager.NameNotFoundException e) {
            holder.ivIcon.setImageDrawable(null);
            e.printStackTrace();
        }

        // performClick toggles the checkbox and then runs its click listener, so a row tap and a
        // checkbox tap behave alike. The listener is replaced on every bind.
        holder.itemView.setOnClickListener(view -> holder.checkBox.performClick());
    }

    @Override
    public int getItemCount() {
        return junkInfos.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_app_name) TextView tvAppName;
        @BindView(R.id.tv_app_size) TextView tvAppSize;
        @BindView(R.id.iv_icon) ImageView ivIcon;
        @BindView(R.id.checkBox) CheckBox checkBox;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            checkBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be NO_POSITION while an update is pending, and it is passed
            // on unchanged.
            listener.onCheckboxClickListener(view, getAdapterPosition());
        }
    }

    public interface OnClickListener {
        void onCheckboxClickListener(View v, int position);
    }
}
