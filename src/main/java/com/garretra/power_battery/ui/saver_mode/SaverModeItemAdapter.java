/*
 * Lists the editable options of a saver mode, and each row shows either a text value or an on/off
 * switch, chosen from the item's value. Tapping a row flips the switch and writes the new state
 * into the items list. getItems returns that same list, so it is both the display source and the
 * edited result. For rows showing text, the tap is also passed to the CallBack with the row
 * position.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garretra.power_battery.R;
import com.garretra.power_battery.model.OptionItem;

import java.util.List;

public class SaverModeItemAdapter extends RecyclerView.Adapter<SaverModeItemAdapter.SaverModeItemViewHolder> {

    public static final String IS_SCREEN_BRIGHTNESS_AUTO = "is_auto";

    private Context context;
    private List<OptionItem> items;
    private SaverModeItemAdapter.CallBack callBack;

    public SaverModeItemAdapter(Context context, List<OptionItem> items, CallBack callBack) {
        this.context = context;
        this.items = items;
        this.callBack = callBack;
    }

    public List<OptionItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public SaverModeItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.saver_mode_item, parent,false);

        return new SaverModeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaverModeItemViewHolder holder, int position) {
        OptionItem item = items.get(position);

        holder.tvTitle.setText(item.getTitle(context));
        holder.ivIcon.setImageResource(item.getIcon());

        // values above -2 are shown as text, the rest as an on/off switch
        if (item.value > -2) {
            holder.switchCompat.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);

            // Position 0 is read as brightness, where a negative value means automatic; every
            // other text row is shown in seconds.
            if (position == 0) {
                if (item.value < 0) {
                    holder.tvStatus.setText(R.string.auto);
                } else {
                    holder.tvStatus.setText(item.value + " %");
                }
            } else {
                holder.tvStatus.setText(item.value + "s");
            }

        } else {
            holder.tvStatus.setVisibility(View.GONE);
            holder.switchCompat.setVisibility(View.VISIBLE);

            holder.switchCompat.setChecked(item.enable);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SaverModeItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.switch_state) SwitchCompat switchCompat;
        @BindView(R.id.tv_status) TextView tvStatus;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.iv_icon) ImageView ivIcon;

        public SaverModeItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The switch ignores direct touches, so every toggle goes through the row's onClick
            // and is written back to the item.
            switchCompat.setClickable(false);

        }

        @Override
        public void onClick(View v) {
            // The switch is flipped and enable is stored for every row, including text rows where
            // the switch is hidden; only text rows go on to the callback.
            switchCompat.setChecked(!switchCompat.isChecked());
            items.get(getAdapterPosition()).enable = switchCompat.isChecked();

            if (tvStatus.getVisibility() == View.VISIBLE) {
                if (callBack != null) callBack.onItemClicked(getAdapterPosition());
            }
        }
    }

    public interface CallBack {
        void onItemClicked(int position);
        void onProgressChanged(int value);
    }
}
