/*
 * Shows a list of OptimizeOption rows in a RecyclerView, each with a title, a description and a
 * check box whose state is written back into the option object. onCreateViewHolder inflates the
 * row layout and the holder binds its three views. onBindViewHolder then fills them from the
 * option at that position. The list is held by reference and not copied, so getOptions returns the
 * same objects whose isChecked flags the user toggled. setOptions swaps in a new list and redraws
 * every row.
 */
package com.garretra.power_battery.ui.optimzation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;

import java.util.ArrayList;
import java.util.List;

public class OptimizeOptionAdapter extends RecyclerView.Adapter<OptimizeOptionAdapter.OptimizeViewHolder> {

    private List<OptimizeOption> options;
    private Context context;

    /**
     * The list is stored as given and must not be null, since getItemCount calls size on it.
     */
    public OptimizeOptionAdapter(ArrayList<OptimizeOption> options, Context context) {
        this.options = options;
        this.context = context;
    }

    @NonNull
    @Override
    public OptimizeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.layout_optimize_option_item, parent, false);
        return new OptimizeViewHolder(itemView);
    }

    public void setOptions(List<OptimizeOption> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    public List<OptimizeOption> getOptions() {
        return options;
    }

    @Override
    public void onBindViewHolder(@NonNull OptimizeViewHolder holder, int position) {
        OptimizeOption optimizeOption = options.get(position);
        holder.tvTitle.setText(optimizeOption.title);
        holder.tvDesc.setText(optimizeOption.desc);
        // The box shows the option's own state, so a reused row carries no choice over.
        holder.cbOptimize.setChecked(optimizeOption.isChecked);
        // The listener is set again on every bind, so a reused holder writes only to the option it
        // now shows; it runs after the box has toggled, so it copies the new state.
        holder.cbOptimize.setOnClickListener(v -> optimizeOption.isChecked = holder.cbOptimize.isChecked());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row goes through performClick, which toggles the box and
                // fires the listener above, so both paths update the option in the same way.
                holder.cbOptimize.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public enum SettingTag{ BLUETOOTH, AUTO_SYNC, SCREEN_BRIGHT, SCREEN_TIMEOUT}

    /**
     * A row's data. The three-argument constructor starts checked. The empty constructor leaves
     * the strings and tag null and isChecked false.
     */
    public static class OptimizeOption {
        public String title;
        public String desc;
        public SettingTag tag;
        public boolean isChecked;

        public OptimizeOption() {
        }

        public OptimizeOption(String title, String desc, SettingTag tag) {
            this.title = title;
            this.desc = desc;
            this.tag = tag;
            isChecked = true;
        }
    }

    public class OptimizeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.checkBox) CheckBox cbOptimize;

        public OptimizeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView; they are package-visible so the
            // binding class can assign them.
            ButterKnife.bind(this, itemView);
        }

    }
}
