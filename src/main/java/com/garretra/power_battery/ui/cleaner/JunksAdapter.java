/*
 * Shows junk scan results as a two-level expandable list, with one group row per JunkCategory and
 * one child row per JunkItem in that category's items list. Group rows show the category's name
 * and icon, plus either its formatted size or, while the category is still scanning, a progress
 * bar. Child rows show an item's name, formatted size, icon and a delete checkbox. A tap on the
 * checkbox or anywhere on the row flips the item's shouldBeDeleted flag in place, on the same list
 * the caller passed in. The optional Callback is then told the group and child positions.
 */
package com.garretra.power_battery.ui.cleaner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.garretra.power_battery.R;
import com.garretra.power_battery.model.junk.JunkCategory;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.ui.widget.ExpandableItemIndicator;
import com.garretra.power_battery.util.Utils;

import java.util.List;

/**
 * The expandable-list base class calls the count, id, create and bind methods below. It then lays
 * the groups and their children out as rows of one list.
 */
public class JunksAdapter extends AbstractExpandableItemAdapter<JunksAdapter.JunkGroupViewHolder,
        JunksAdapter.ChildViewHolder> {

    /**
     * Kept as the caller's list, not a copy, so model changes the caller makes show up on the next
     * bind.
     */
    private List<JunkCategory> junkCategories;
    private Context mContext;
    /**
     * Optional. When it is null, toggles still change the model but no one is notified.
     */
    private Callback mCallback;

    public JunksAdapter(Context context, List<JunkCategory> junkCategories) {
        this.junkCategories = junkCategories;
        this.mContext = context;

        // With stable ids, each row's identity comes from getGroupId/getChildId and not from its
        // adapter position.
        setHasStableIds(true);
    }

    public interface Callback {
        void onItemToggle(int groupPosition, int childPosition);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public int getGroupCount() {
        return junkCategories.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A category whose items list is null counts as having no children, so it can be shown
        // before its scan has filled the list.
        if (junkCategories.get(groupPosition).items != null) {
            return junkCategories.get(groupPosition).items.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group's position doubles as its id, so ids stay stable only while the list order
        // stays the same.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Combines both positions into one number. For example, group 2, child 3 gives 2 * 10 + 3
        // = 23.
        return groupPosition * 10 + childPosition;
    }

    @Override
    public JunkGroupViewHolder onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false inflates the row with the parent's layout params without attaching it,
        // because the list attaches rows itself.
        final View v = inflater.inflate(R.layout.layout_junk_group_item, viewGroup, false);

        return new JunkGroupViewHolder(v);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        final View v = inflater.inflate(R.layout.layout_junk_item, viewGroup, false);

        return new ChildViewHolder(v);
    }

    @Override
    public void onBindGroupViewHolder(JunkGroupViewHolder junkGroupViewHolder,
                                      int groupPosition,
                                      int viewType) {
        JunkCategory category = junkCategories.get(groupPosition);
        junkGroupViewHolder.tvPackageName.setText(category.getName(mContext));
        junkGroupViewHolder.ivIcon.setImageResource(category.getIcon());

        // Only one of size text and spinner is visible at a time. A finished category shows its
        // size, and a scanning one shows only the progress bar.
        if (!category.isScanning) {
            junkGroupViewHolder.tvPackageSize.setVisibility(View.VISIBLE);
            junkGroupViewHolder.tvPackageSize.setText(Utils
                    .formatShortFileSize(mContext, category.size));
            junkGroupViewHolder.progressBar.setVisibility(View.GONE);
        } else {
            junkGroupViewHolder.tvPackageSize.setVisibility(View.GONE);
            junkGroupViewHolder.progressBar.setVisibility(View.VISIBLE);
        }

        // The flags come from the expandable-list library and reflect the group's current expand
        // state for this bind.
        final int expandState = junkGroupViewHolder.getExpandStateFlags();

        // The indicator is updated only when the library marks the state as updated. It animates
        // only if the expanded state actually changed, and otherwise it snaps into place.
        if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            final boolean animate =
                    (expandState & ExpandableItemConstants.STATE_FLAG_HAS_EXPANDED_STATE_CHANGED) != 0;
            final boolean isExpanded =
                    (expandState & ExpandableItemConstants.STATE_FLAG_IS_EXPANDED) != 0;
            junkGroupViewHolder.indicator.setExpandedState(isExpanded, animate);
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder childViewHolder, int groupPosition,
                                      int childPosition, int viewType) {

        // Assumes the group's items list is non-null here, which holds whenever getChildCount
        // reported at least one child.
        final JunkItem item = junkCategories.get(groupPosition).items.get(childPosition);
        childViewHolder.tvJunkType.setText(item.name);
        childViewHolder.tvJunkSize.setText(Utils.formatShortFileSize(mContext, item.size));
        childViewHolder.mCheckView.setChecked(item.shouldBeDeleted);
        childViewHolder.ivIcon.setImageDrawable(item.drawableIcon);

        // Clicking the checkbox already flips its own checked state, so only the model flag is
        // flipped to match.
        childViewHolder.mCheckView.setOnClickListener(v -> {
            item.shouldBeDeleted = !item.shouldBeDeleted;
            if (mCallback != null) {
                mCallback.onItemToggle(groupPosition, childPosition);
            }
        });

        // A click on the row body does not touch the checkbox, so the flag is flipped and the
        // checkbox is set to match by hand.
        childViewHolder.itemView.setOnClickListener(v -> {
            item.shouldBeDeleted = !item.shouldBeDeleted;
            childViewHolder.mCheckView.setChecked(item.shouldBeDeleted);
            if (mCallback != null) {
                mCallback.onItemToggle(groupPosition, childPosition);
            }
        });
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(JunkGroupViewHolder holder, int groupPosition,
                                                   int x, int y, boolean expand) {
        // Every group can be expanded or collapsed, wherever on the row the tap lands.
        return true;
    }

    /**
     * ButterKnife fills the annotated fields from the row view during construction, using the
     * matching ViewBinding class.
     */
    class JunkGroupViewHolder extends AbstractExpandableItemViewHolder {
        @BindView(R.id.package_name)
        TextView tvPackageName;
        @BindView(R.id.indicator)
        ExpandableItemIndicator indicator;
        @BindView(R.id.package_size)
        TextView tvPackageSize;
        @BindView(R.id.progressbar)
        ProgressBar progressBar;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        JunkGroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same binding pattern as the group holder. Its checkbox is the control whose state
     * mirrors shouldBeDeleted.
     */
    class ChildViewHolder extends AbstractExpandableItemViewHolder {
        @BindView(R.id.junk_type)
        TextView tvJunkType;
        @BindView(R.id.junk_size)
        TextView tvJunkSize;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.cb_delete)
        AppCompatCheckBox mCheckView;


        ChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private interface Expandable extends ExpandableItemConstants {
    }
}
