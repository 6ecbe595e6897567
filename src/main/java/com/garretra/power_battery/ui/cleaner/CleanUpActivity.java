/*
 * Screen that lists junk files by category, shows their total size and cleans them up. onCreate
 * binds the views, sets the clean button to disabled with a zero total, and subscribes to
 * CleanUpViewModel before calling start. Each category list it emits rebuilds the expandable
 * RecyclerView. Each total it emits animates the size label from the previous total. The clean
 * button stays disabled until the ViewModel reports its update done. Pressing it records the time,
 * shows CleanAnimationFragment and calls clean. While that animation runs, back presses are
 * ignored.
 */
package com.garretra.power_battery.ui.cleaner;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h6ah4i.android.widget.advrecyclerview.animator.GeneralItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.animator.RefactoredDefaultItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.fragments.CleanAnimationFragment;
import com.garretra.power_battery.model.CleanInfo;
import com.garretra.power_battery.model.StorageInfo;
import com.garretra.power_battery.model.junk.JunkCategory;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;
import com.garretra.power_battery.util.Utils;

import java.util.List;

public class CleanUpActivity extends BaseActivity implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener, JunksAdapter.Callback {

    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_used_space)
    TextView tvUsedSpace;
    private RecyclerViewExpandableItemManager mRecyclerViewExpandableItemManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private JunksAdapter expandableAdapter;
    @BindView(R.id.btn_clean_junk)
    Button btnClean;
    @BindView(R.id.rv_junk_list)
    RecyclerView rvJunkList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.tv_scanning_file)
    TextView tvScanningFile;

    private CleanAnimationFragment cleanAnimationFragment;
    /**
     * The last total shown, kept so the next animation starts from it rather than from zero.
     */
    private long mCurrentTotalSize = 0;
    private CleanUpViewModel cleanUpViewModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initViews();

        // The factory is used because CleanUpViewModel is built with the application; the
        // ViewModel is scoped to this activity.
        cleanUpViewModel = ViewModelProviders.of(this, ViewModelFactory.getInstance(getApplication())).get(CleanUpViewModel.class);
        cleanUpViewModel.getJunkCategories().observe(this, this::refreshJunksList);
        cleanUpViewModel.getJunkTotalSize().observe(this, this::refreshTotalSize);
        // start is called only after both observers are registered, so the first categories and
        // totals it emits reach the screen.
        cleanUpViewModel.start();
        mFirebaseAnalytics.setCurrentScreen(this, "CleanUpActivity", null);
    }

    private void initViews() {
        // The button is enabled later by refreshJunksList, once isUpdateDone is true.
        btnClean.setEnabled(false);
        tvTotalSize.setText(Utils.formatShortFileSize(this, 0));
        StorageInfo storageInfo = StorageInfo.getCurrentInfo(this);
        tvUsedSpace.setText(storageInfo.getUsageDetailsString(this));
    }

    private void refreshTotalSize(long size) {
        // Animates from the previously shown total to the new one, for example from 0 to 1048576
        // bytes over 500 ms, with each intermediate float cast back to long and formatted.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurrentTotalSize, size);
        // Stored before the animation runs, so a total that arrives during an animation starts
        // from this target, not from the value currently on screen.
        mCurrentTotalSize = size;
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(animation -> {
            float animatedSize = (float) animation.getAnimatedValue();
            tvTotalSize.setText(Utils.formatShortFileSize(this, (long) animatedSize));
        });
        valueAnimator.start();
    }

    /**
     * A null list leaves the RecyclerView as it was, but the done check below still runs and can
     * enable the button.
     */
    private void refreshJunksList(List<JunkCategory> junkCategories) {
        if (junkCategories != null) {
            setupRecyclerView(junkCategories);
        }
        if (cleanUpViewModel.isUpdateDone()) {
            btnClean.setEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // While the clean animation is running, back presses are swallowed so the screen stays on
        // the animation.
        if (cleanAnimationFragment != null && cleanAnimationFragment.isRunning()) {
            return;
        }
        super.onBackPressed();
    }

    private void setupRecyclerView(List<JunkCategory> junkCategories) {
        // A new item manager, with no saved state, is built each time the list emits, replacing
        // any earlier manager and adapter.
        mRecyclerViewExpandableItemManager = new RecyclerViewExpandableItemManager(null);
        mRecyclerViewExpandableItemManager.setOnGroupExpandListener(this);
        mRecyclerViewExpandableItemManager.setOnGroupCollapseListener(this);

        expandableAdapter = new JunksAdapter(getApplicationContext(), junkCategories);
        expandableAdapter.setCallback(this);
        // The RecyclerView is given this wrapper, not JunksAdapter itself; the manager uses the
        // wrapper to lay out group and child rows.
        mWrappedAdapter = mRecyclerViewExpandableItemManager.createWrappedAdapter(expandableAdapter);


        GeneralItemAnimator animator = new RefactoredDefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvJunkList.setLayoutManager(layoutManager);
        rvJunkList.setItemAnimator(animator);
        rvJunkList.setAdapter(mWrappedAdapter);
        ((SimpleItemAnimator) rvJunkList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The manager is attached after the wrapped adapter has been set on the list, following
        // the order this method uses.
        mRecyclerViewExpandableItemManager.attachRecyclerView(rvJunkList);
    }

    @OnClick(R.id.btn_clean_junk)
    public void onCleanButtonClicked() {
        // Stores the clean-up time, in milliseconds, under the key last_clean_up.
        SharedPrefsUtil.put("last_clean_up", System.currentTimeMillis());
        toolbar.setBackgroundColor(getResources().getColor(R.color.primaryColor));
        CleanInfo cleanInfo = Utils.getCleanInfo(this, cleanUpViewModel.getDeleteSize());
        // The fragment is assigned here, before clean runs, so onBackPressed can check isRunning
        // on it.
        cleanAnimationFragment = CleanAnimationFragment.newInstance(cleanInfo.value, cleanInfo.suffix);
        // Removes whatever the frame holds before the animation fragment is added to it.
        frameLayout.removeAllViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame_layout, cleanAnimationFragment);
        fragmentTransaction.commit();
        // Starts deleting only after the animation fragment has been committed.
        cleanUpViewModel.clean();
    }

    @Override
    public void onGroupExpand(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onGroupCollapse(int groupPosition, boolean fromUser, Object payload) {

    }

    @Override
    public void onItemToggle(int groupPosition, int childPosition) {
        // A toggle of one junk item is passed to the ViewModel as a group and child position.
        cleanUpViewModel.onJunkItemToggle(groupPosition, childPosition);
    }
}
