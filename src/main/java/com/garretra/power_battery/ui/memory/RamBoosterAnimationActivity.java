/*
 * Plays a timed rocket boost sequence and then opens ResultActivity. onCreate starts a 3 s card
 * color fade, a 4 s progress fill and a 1 s rocket slide-in; when the rocket arrives, an endless
 * shake and a meteor start along with a 3 s timer. When the timer finishes, the shake stops, the
 * meteor hides and the rocket flies out in 500 ms, then the result opens, about 4.5 s after start.
 * isResultShown gates the back key and the toolbar navigation until that point.
 */
package com.garretra.power_battery.ui.memory;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.BaseActivity;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

public class RamBoosterAnimationActivity extends BaseActivity {

    @BindView(R.id.iv_rocket)
    ImageView ivRocket;
    @BindView(R.id.cardview)
    CardView cardView;
    @BindView(R.id.iv_meteor)
    ImageView ivMeteor;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progressbar)
    MagicProgressCircle progressCircle;

    /**
     * One set is created up front so doneAnimation can cancel it; shakeAnimation() adds the two
     * looping animators to it.
     */
    private AnimatorSet shakeAnimation = new AnimatorSet();
    private Animation meteorAnimation;
    private CountDownTimer countDownTimer;
    /**
     * Set only in showResult, just before the activity finishes.
     */
    private boolean isResultShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memory_boost_animation);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Toolbar navigation is ignored until the result has been shown.
        toolbar.setNavigationOnClickListener(v -> {
            if (isResultShown) finish();
        });

        backgroundChangeAnimation();
        progressChangeAnimation();


        // The rocket starts 230 px left of and below its layout spot, then slides back to 0,0.
        ivRocket.setTranslationX(-230f);
        ivRocket.setTranslationY(230f);
        ivRocket.animate().translationY(0f).translationX(0f)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Rocket start boosting
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        shakeAnimation();
                        meteorAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
        mFirebaseAnalytics.setCurrentScreen(this, "RamBoosterAnimationActivity", null);
    }


    // background change animation
    private void backgroundChangeAnimation() {
        int colorFrom = getResources().getColor(R.color.orange);
        int colorTo = getResources().getColor(R.color.secondaryColor);

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(3000);
        // ArgbEvaluator blends each color channel, and its Object result is cast back to an int
        // color.
        colorAnimation.addUpdateListener(animator -> cardView.setCardBackgroundColor((int) animator.getAnimatedValue()));
        colorAnimation.start();
    }


    private void progressChangeAnimation() {
        // Runs from 0 to 1 over 4 s; with the default accelerate-decelerate interpolator the
        // circle shows 0.5 at the 2 s mark.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(4000);
        valueAnimator.addUpdateListener(animation -> progressCircle.setPercent((Float) animation.getAnimatedValue()));
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }


    // meteor animation, finishes the boost after a few seconds
    private void meteorAnimation() {
        ivMeteor.setVisibility(View.VISIBLE);
        // The meteor is made visible first so the loaded translate animation is seen.
        meteorAnimation = AnimationUtils.loadAnimation(this, R.anim.meteor_translate);
        ivMeteor.startAnimation(meteorAnimation);
        // Only onFinish matters; it fires after 3000 ms, and the 1000 ms ticks do nothing.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                doneAnimation();
            }
        };

        countDownTimer.start();
    }


    private void doneAnimation() {
        // The shake repeats forever on the same translation properties, so it is cancelled before
        // the exit animation to stop the two from conflicting.
        shakeAnimation.cancel();
        ivMeteor.clearAnimation();
        ivMeteor.setVisibility(View.GONE);
        // The rocket flies 270 px up and to the right, accelerating over 500 ms.
        ivRocket.animate().translationY(-270f).translationX(270f).setInterpolator(new AccelerateInterpolator())
                .setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }


    private void showResult() {
        isResultShown = true;
        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra("result_message", getString(R.string.memory_boosted));
        // The sender is passed as the class's toString, for example "class
        // com.garretra.power_battery.ui.memory.RamBoosterAnimationActivity".
        intent.putExtra("from", getClass().toString());
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The boost time is recorded even when the user leaves early, and the timer is cancelled
        // so doneAnimation cannot fire after destruction.
        SharedPrefsUtil.put("last_ram_booster", System.currentTimeMillis());
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    // ivRocket shake simulation
    private void shakeAnimation() {
        // Keyframes 0, 3, -3 px over 500 ms; RESTART jumps back to 0 on each loop, giving a
        // jitter.
        ObjectAnimator xAnim =
                ObjectAnimator.ofFloat(ivRocket, "translationX", 0f, 3f, -3f).setDuration(500);
        xAnim.setStartDelay(0);
        xAnim.setRepeatCount(ObjectAnimator.INFINITE);
        xAnim.setRepeatMode(ObjectAnimator.RESTART);

        ObjectAnimator yAnim =
                ObjectAnimator.ofFloat(ivRocket, "translationY", 0f, 3f, -3f).setDuration(500);
        yAnim.setStartDelay(0);
        yAnim.setRepeatCount(ObjectAnimator.INFINITE);
        yAnim.setRepeatMode(ObjectAnimator.RESTART);

        shakeAnimation.playTogether(xAnim, yAnim);
        shakeAnimation.start();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed during the animation and only works once the result has been shown.
        if (isResultShown) {
            super.onBackPressed();
        }
    }
}
