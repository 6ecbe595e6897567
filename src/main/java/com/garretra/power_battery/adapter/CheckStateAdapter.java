/*
 * Shows a list of four checking rows, each with a title and a Lottie check icon, for a
 * step-by-step check display. actions holds the titles and states says whether each row's icon
 * should play, and both start with four entries. startAnimation removes the first title, while
 * changeStateAnimation marks a position and rebinds it. The item count follows actions only, and
 * startAnimation does not shorten states, so states.get(position) is read by the current position
 * in the shortened list.
 */
package com.garretra.power_battery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.garretra.power_battery.R;

import java.util.ArrayList;
import java.util.List;

public class CheckStateAdapter extends RecyclerView.Adapter<CheckStateAdapter.CheckStateViewHolder> {

    private Context context;

    // store action list
    private List<String> actions;

    // store state list
    private List<Boolean> states;

    public CheckStateAdapter(Context context) {
        this.context = context;
        initStates();
    }

    /**
     * The order of the four strings sets the row order; onBindViewHolder needs one states entry
     * per shown action.
     */
    private void initStates() {
        actions = new ArrayList<>();
        actions.add(context.getString(R.string.checking_bluetooth_state));
        actions.add(context.getString(R.string.checking_screen_brightness));
        actions.add(context.getString(R.string.checking_sync_state));
        actions.add(context.getString(R.string.checking_screen_timeout));
        states = new ArrayList<>();
        states.add(false);
        states.add(false);
        states.add(false);
        states.add(false);
    }

    public void startAnimation() {
        // delete first action to start progress
        if (actions.size() > 0) {
            actions.remove(0);
            // notifyItemRemoved lets RecyclerView animate just this removal instead of redrawing
            // every row.
            notifyItemRemoved(0);
        }
    }

    public void changeStateAnimation(int position) {
        // mark the action as checked so its icon animation plays
        if (states.size() > 0 && position < states.size()) {
            states.set(position, true);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public CheckStateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.check_state_item, parent, false);
        return new CheckStateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckStateViewHolder holder, int position) {
        holder.tvTitle.setText(actions.get(position));
        // Only checked rows start the animation.
        if (states.get(position)) {
            holder.ivIcon.playAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return actions.size();
    }

    public class CheckStateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_check_icon)
        LottieAnimationView ivIcon;

        public CheckStateViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvTitle and ivIcon through the generated binding class, which is why those
            // fields cannot be private.
            ButterKnife.bind(this, itemView);
        }
    }
}
