/*
 * Takes the freed amount and its unit from the arguments and animates the number down to 0.0 over
 * two seconds in the size text. When the animation ends, it hands the original amount to the
 * result screen and finishes the host activity. The end listener is the only way to reach
 * showResult, so removing it in onDestroyView stops any late handoff. isRunning lets the host ask
 * whether that handoff has happened yet.
 */
package com.garretra.power_battery.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.ResultActivity;

import java.util.Locale;

/**
 * Covers the tool's screen while it cleans: counts the freed size down to zero, then opens
 * ResultActivity for that tool and finishes it.
 */
public class CleanAnimationFragment extends Fragment {
    private static final String ARG_VALUE = "value";
    private static final String ARG_SUFFIX = "suffix";

    private boolean running = true;
    private ValueAnimator valueAnimator;

    /**
     * Arguments are the only way the amount and unit reach onCreateView, so the fragment must be
     * made here.
     */
    public static CleanAnimationFragment newInstance(float value, String suffix) {
        CleanAnimationFragment fragment = new CleanAnimationFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_VALUE, value);
        args.putString(ARG_SUFFIX, suffix);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True from the moment the fragment is made until the result screen opens.
     */
    public boolean isRunning() {
        return running;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_clean_animation, container, false);
        TextView tvCleanSize = root.findViewById(R.id.tv_clean_size);
        // Precondition: the fragment comes from newInstance, the only place these arguments are
        // filled.
        float value = getArguments().getFloat(ARG_VALUE);
        String suffix = getArguments().getString(ARG_SUFFIX);

        // Example: value 250.0 and suffix "MB" show "250.0 MB", step down, and end at "0.0 MB".
        // The default locale may print a comma as the decimal mark.
        valueAnimator = ValueAnimator.ofFloat(value, 0f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(animation -> tvCleanSize.setText(
                String.format(Locale.getDefault(), "%.1f %s", (float) animation.getAnimatedValue(), suffix)));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Passes the starting value, not the animated 0, so the result shows what was
                // freed.
                showResult(value, suffix);
            }
        });
        valueAnimator.start();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A screen closed mid-animation opens no result.
        valueAnimator.removeAllListeners();
        // cancel() reports onAnimationEnd to any listeners, which is why they are removed on the
        // line above.
        valueAnimator.cancel();
    }

    private void showResult(float value, String suffix) {
        // Cleared before leaving, so a host that checks isRunning sees the handoff as done.
        running = false;
        Activity activity = getActivity();
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra("result_message", getString(R.string.cleaned));
        // The starting value and unit fill the freed-size message's two placeholders in order.
        intent.putExtra("result_desc", getString(R.string.clean_animation_freed, value, suffix));
        // Class.toString form, which ResultActivity compares to hide the button of this tool.
        intent.putExtra("from", activity.getClass().toString());
        startActivity(intent);
        activity.finish();
    }
}
