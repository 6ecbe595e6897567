/*
 * Runs a two-phase cooling animation and then moves to a result screen. In the first phase the
 * progress circle fills from 0 to 1 over 3 seconds. When that ends, the time is saved under
 * "last_cpu_cool_down", the CPU image fades out, and the snow image appears, slides and spins for
 * 3 more seconds. When the spin ends, ResultActivity is started with a message and this screen's
 * class string, and this activity finishes. Back presses are ignored until that hand-off, and
 * onDestroy detaches and cancels both animators.
 */
package com.garretra.power_battery.ui.cpu_cooler;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

public class CPUCoolerActivity extends BaseActivity {

    @BindView(R.id.iv_snow)
    ImageView ivSnow;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.progressbar)
    MagicProgressCircle progressCircle;
    @BindView(R.id.iv_cpu)
    ImageView ivCpu;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Holds the second-phase spin, which is started only from the progress animator's end
     * listener.
     */
    private ObjectAnimator flipBackward;
    private ValueAnimator valueAnimator;
    /**
     * Becomes true only in showResult, and onBackPressed uses it to allow leaving the screen.
     */
    private boolean isAnimationFinished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler);
        ButterKnife.bind(this);

        startAnimation();
        mFirebaseAnalytics.setCurrentScreen(this, "CPUCoolerActivity", null /* class override */);
    }

    void startAnimation() {
        // The snow image stays hidden during the progress phase and only appears when that phase
        // ends.
        ivSnow.setVisibility(View.INVISIBLE);

        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);

        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            progressCircle.setPercent(value);
        });

        // Spins from 0 to 900 degrees around the vertical axis, which is two and a half full turns
        // in 3 seconds.
        flipBackward = ObjectAnimator.ofFloat(ivSnow, "rotationY", 0.0f, 900f);
        flipBackward.setDuration(3000);
        flipBackward.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showResult();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The value stored is the current wall-clock time in milliseconds.
                SharedPrefsUtil.put("last_cpu_cool_down", System.currentTimeMillis());

                ivSnow.setVisibility(View.VISIBLE);
                ivCpu.animate().alpha(0).setDuration(1000).start();
                // The spin begins only after the progress fill has finished, so the two 3-second
                // phases run one after the other.
                flipBackward.start();
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_down);
                ivSnow.startAnimation(animation);
                tvStatus.setText(getString(R.string.cpu_temperature_dropping));
            }
        });
        valueAnimator.start();
    }

    private void showResult() {
        isAnimationFinished = true;
        Intent intent = new Intent(CPUCoolerActivity.this, ResultActivity.class);
        intent.putExtra("result_message", getString(R.string.cooled_down));
        // Class.toString adds a "class " prefix, so this is "class
        // com.garretra.power_battery.ui.cpu_cooler.CPUCoolerActivity".
        intent.putExtra("from", getClass().toString());
        startActivity(intent);
        // Finishing here keeps this screen out of the back stack behind the result screen.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back presses during either animation phase are ignored.
        if (isAnimationFinished) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners go first, so the cancelled animators don't go on to the result screen.
        valueAnimator.removeAllListeners();
        valueAnimator.cancel();
        flipBackward.removeAllListeners();
        flipBackward.cancel();
        super.onDestroy();
    }
}
