/*
 * Shows the outcome of a cleaning or boosting task. The texts come from the launching intent, a
 * check animation plays, and then the result layout, scroll area, native ad and rating animation
 * are revealed. The "from" extra names the launching screen's class, so the matching shortcut card
 * is hidden. The booster and cleaner cards reopen this screen with an "already done" message while
 * HomeActivity's cooldown runs. After the check animation, either an interstitial or the rating
 * dialog appears.
 */
package com.garretra.power_battery.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.garretra.power_battery.InterstitialManager;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.cleaner.CleanUpActivity;
import com.garretra.power_battery.ui.home.HomeActivity;
import com.garretra.power_battery.ui.memory.RamBoosterActivity;
import com.garretra.power_battery.ui.memory.RamBoosterAnimationActivity;
import com.garretra.power_battery.ui.saver_mode.SetSaverModeActivity;
import com.garretra.power_battery.util.DeviceSetting;
import com.garretra.power_battery.util.NativeAdUtils;
import com.garretra.power_battery.util.SharedPrefsUtil;

public class ResultActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_big_check)
    LottieAnimationView ivBigCheck;
    @BindView(R.id.rating_bar)
    LottieAnimationView ratingBar;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.layout_result)
    LinearLayout layoutResult;
    @BindView(R.id.tv_rest_time_explain)
    TextView tvRest;
    @BindView(R.id.tv_result_message)
    TextView tvResultMessage;
    @BindView(R.id.tv_result_desc)
    TextView tvResultDesc;
    @BindView(R.id.btn_ram_booster)
    CardView btnRamBooster;
    @BindView(R.id.btn_junk_clean)
    CardView btnJunkCleaner;
    @BindView(R.id.btn_rate_us)
    CardView btnLikeUs;
    @BindView(R.id.btn_save_battery_mode)
    CardView btnSaverMode;
    @BindView(R.id.btn_turn_off_gps)
    CardView btnTurnOffGps;
    @BindView(R.id.native_ad_container)
    FrameLayout nativeAdContainer;

    /**
     * Compared against Class.toString(), which yields "class " plus the fully qualified name. A
     * caller must pass that same form for the card hiding in initViews to match.
     */
    private String from;
    /**
     * Built in onCreate and shown from the check animation's end listener when no interstitial can
     * be shown.
     */
    private RatingDialog ratingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        initViews();

        // Hidden and fully transparent, so the reveal in startAnimation fades it in from alpha 0.
        scrollView.setVisibility(View.GONE);
        scrollView.setAlpha(0);

        // Runs before ratingDialog is built below. Its listener reads ratingDialog only when the
        // Lottie animation ends, which happens after onCreate has returned.
        startAnimation();

        if (shouldShowAds()) {
            NativeAdUtils.refreshAd(ResultActivity.this, nativeAdContainer);
        }
        mFirebaseAnalytics.setCurrentScreen(this, "ResultActivity", null);

        ratingDialog = new RatingDialog.Builder(this)
                .negativeButtonText(getString(R.string.cancel))
                .positiveButtonText(getString(R.string.rating_submit))
                .title(getString(R.string.rating_title))
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.colorAccent)
                .session(5)
                .build();
        ratingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the result animation has revealed the ad container
        if (nativeAdContainer.getVisibility() == View.GONE) return;

        super.onBackPressed();
    }

    private void startAnimation() {
        // Fades the check from alpha 1 to 0 over 500 ms. It is not started here: the Lottie end
        // listener below starts it, and its own end listener reveals the results.
        ValueAnimator fadeBigCheck = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeBigCheck.setDuration(500);
        fadeBigCheck.addUpdateListener(valueAnimator -> {
            float progress = (float) fadeBigCheck.getAnimatedValue();
            ivBigCheck.setAlpha(progress);
        });
        fadeBigCheck.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ivBigCheck.setVisibility(View.GONE);

                tvRest.setVisibility(View.VISIBLE);

                // Making the ad container visible is what lets onBackPressed stop ignoring back.
                nativeAdContainer.setVisibility(View.VISIBLE);

                // translationX ends at 0, so the layout settles at its resting position while
                // fading in from the alpha 0 set below.
                ViewCompat.animate(layoutResult)
                        .translationX(0)
                        .alpha(1.0f)
                        .setDuration(700)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();

                scrollView.setVisibility(View.VISIBLE);
                scrollView.animate()
                        .alpha(1.0f)
                        .setDuration(500)
                        .start();

                ratingBar.playAnimation();
            }
        });
        // Starts transparent so the ViewCompat animation at the fade's end brings it to alpha 1.
        layoutResult.setAlpha(0);
        ivBigCheck.playAnimation();
        // The listener is added after playAnimation, but the end callback comes later, so it is
        // not missed.
        ivBigCheck.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                fadeBigCheck.start();
                // When no interstitial is available, the rating dialog is shown instead. show is
                // wrapped because showing a dialog can throw if the activity's window is already
                // gone.
                if (!InterstitialManager.getInstance().canShowInterstitial()) {
                    try {
                        ratingDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Skips the interstitial when this activity is already finishing.
                    if (!isFinishing()) {
                        InterstitialManager.getInstance().showInterstitial(null);
                    }
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed may finish the activity, or it may do nothing while the reveal is pending.
        // The superclass result is returned either way.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void initViews() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");

        String resultMessage, resultDescription, restTimeExplain;

        resultMessage = intent.getStringExtra("result_message");
        tvResultMessage.setText(resultMessage);

        resultDescription = intent.getStringExtra("result_desc");
        // Only a non-null empty description hides the view. A null one is passed to setText and
        // displays as empty text. The "already done" relaunches below pass "" and so hide it.
        if (resultDescription != null && TextUtils.isEmpty(resultDescription)) {
            tvResultDesc.setVisibility(View.GONE);
        } else {
            tvResultDesc.setText(resultDescription);
        }

        restTimeExplain = intent.getStringExtra("result_rest_explain");
        tvRest.setText(restTimeExplain);

        // A null or empty "from" hides no card. The booster screens hide the booster card and
        // CleanUpActivity hides the cleaner card. Any other value hides the GPS card when
        // DeviceSetting.getGpsEnabled returns true.
        if (!TextUtils.isEmpty(from)) {
            if (from.contentEquals(RamBoosterActivity.class.toString()) || from.contentEquals(RamBoosterAnimationActivity.class.toString())) {
                btnRamBooster.setVisibility(View.GONE);
            } else if (from.contentEquals(CleanUpActivity.class.toString())) {
                btnJunkCleaner.setVisibility(View.GONE);
            } else {
                if(DeviceSetting.getGpsEnabled(this)) {
                    btnTurnOffGps.setVisibility(View.GONE);
                }
            }
        }
    }

    @OnClick(R.id.btn_ram_booster)
    public void onBtnRamBoosterClicked() {
        long lastRamBoosterTime = SharedPrefsUtil.get("last_ram_booster", 0L);
        // The cooldown is HomeActivity's three minutes, and 0 means never run. Within the
        // cooldown, a result screen is shown instead of running the booster again.
        if (lastRamBoosterTime == 0 || lastRamBoosterTime + HomeActivity.DELAY_TIME_IN_MS < System.currentTimeMillis()) {
            // API 23 (M) and below open RamBoosterActivity, and newer versions open
            // RamBoosterAnimationActivity.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
                startActivity(new Intent(ResultActivity.this, RamBoosterActivity.class));
            else
                startActivity(new Intent(ResultActivity.this, RamBoosterAnimationActivity.class));
        } else {
            // The relaunch carries no "from" extra, so initViews hides no card, and its empty
            // description hides tvResultDesc.
            startActivity(new Intent(ResultActivity.this, ResultActivity.class)
                    .putExtra("result_message", getString(R.string.cleaned))
                    .putExtra("result_desc", "")
                    .putExtra("result_rest_explain", getString(R.string.memory_boosted_already))
            );
        }
        // Finishing keeps this result screen from staying beneath the one just opened.
        finish();
    }

    @OnClick(R.id.btn_junk_clean)
    public void onBtnJunkCleanerClicked() {
        long lastCleanUpTime = SharedPrefsUtil.get("last_clean_up", 0L);
        // Same cooldown rule as the booster card, keyed on "last_clean_up". A clean recorded 60 s
        // ago falls inside a three-minute cooldown and shows the junk-cleaned-already result.
        if (lastCleanUpTime == 0 || lastCleanUpTime + HomeActivity.DELAY_TIME_IN_MS < System.currentTimeMillis()) {
            startActivity(new Intent(ResultActivity.this, CleanUpActivity.class));
        } else {
            startActivity(new Intent(ResultActivity.this, ResultActivity.class)
                    .putExtra("result_message", getString(R.string.cleaned))
                    .putExtra("result_desc", "")
                    .putExtra("result_rest_explain", getString(R.string.junk_cleaned_already))
            );
        }
        finish();
    }

    @OnClick(R.id.btn_rate_us)
    public void onBtnRateUsClicked() {
        String theAppPackage = "com.garretra.power_battery";
        // The market scheme is handled by the Play Store app. Without a handler, startActivity
        // throws ActivityNotFoundException, which is caught below.
        String PLAY_STORE_URL = "market://details?id=";
        Uri link = Uri.parse(PLAY_STORE_URL + theAppPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, link);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(this, "Couldn't find PlayStore on this device", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_save_battery_mode)
    public void onBtnSaverModeClicked() {
        startActivity(new Intent(ResultActivity.this, SetSaverModeActivity.class));
        finish();
    }

    @OnClick(R.id.btn_turn_off_gps)
    public void onBtnTurnOffGpsClicked() {
        DeviceSetting.setGpsEnabled(this);
    }

    @OnClick(R.id.btn_upgrade_premium)
    public void onBtnUpgradeToPremiumClicked() {
        // Does nothing until BaseActivity's readyToPurchase has been set by billing
        // initialization.
        purchaseApp();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Defers to BaseActivity, which offers each result to the billing helper before the
        // default handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
