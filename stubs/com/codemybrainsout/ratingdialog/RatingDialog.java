// Stand-in for com.codemybrainsout.ratingdialog.RatingDialog (ratingdialog; the served build needs
// android.support): a title, a RatingBar and two buttons that close it. With session(n) only every
// n-th show() shows it; the count is kept in SharedPreferences.
package com.codemybrainsout.ratingdialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

public class RatingDialog extends AppCompatDialog {

    private static final String PREFS_NAME = "RatingDialog";
    private static final String SESSION_COUNT = "session_count";

    private final Builder builder;

    private RatingDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText(builder.title);
        title.setTextSize(18);
        if (builder.titleTextColor != 0) {
            title.setTextColor(ContextCompat.getColor(context, builder.titleTextColor));
        }
        content.addView(title);

        // Rating changes are not listened to here. In the library, a rating opens the store page
        // at or above its threshold and a feedback form below it.
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        if (builder.ratingBarColor != 0) {
            ratingBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, builder.ratingBarColor)));
        }
        content.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button negative = new Button(context);
        negative.setText(builder.negativeButtonText);
        negative.setOnClickListener(v -> dismiss());
        buttons.addView(negative);
        Button positive = new Button(context);
        positive.setText(builder.positiveButtonText);
        positive.setOnClickListener(v -> dismiss());
        buttons.addView(positive);
        content.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
    }

    /** Counts this call; shows the dialog only on every session-th call. */
    @Override
    public void show() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        int count = prefs.getInt(SESSION_COUNT, 0) + 1;
        if (count >= builder.session) {
            prefs.edit().putInt(SESSION_COUNT, 0).apply();
            super.show();
        } else {
            prefs.edit().putInt(SESSION_COUNT, count).apply();
        }
    }

    public static class Builder {

        private final Context context;
        private String title;
        private String negativeButtonText;
        private String positiveButtonText;
        private int titleTextColor;
        private int ratingBarColor;
        private int session = 1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder negativeButtonText(String text) {
            this.negativeButtonText = text;
            return this;
        }

        public Builder positiveButtonText(String text) {
            this.positiveButtonText = text;
            return this;
        }

        /** @param colorRes a colour resource */
        public Builder titleTextColor(int colorRes) {
            this.titleTextColor = colorRes;
            return this;
        }

        /** @param colorRes a colour resource */
        public Builder ratingBarColor(int colorRes) {
            this.ratingBarColor = colorRes;
            return this;
        }

        public Builder session(int session) {
            this.session = session;
            return this;
        }

        public RatingDialog build() {
            return new RatingDialog(this);
        }
    }
}
