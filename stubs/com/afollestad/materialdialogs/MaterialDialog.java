// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs 0.9; the served
// build needs android.support): its Builder API over androidx's AlertDialog.
package com.afollestad.materialdialogs;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog, this stub only wraps an
 * AlertDialog and offers nothing but show and dismiss.
 */
public class MaterialDialog {

    private final AlertDialog alertDialog;

    private MaterialDialog(Builder builder) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context).setTitle(builder.title);
        if (builder.adapter != null) {
            RecyclerView recyclerView = new RecyclerView(builder.context);
            recyclerView.setLayoutManager(builder.layoutManager);
            recyclerView.setAdapter(builder.adapter);
            dialogBuilder.setView(recyclerView);
        } else if (builder.customView != null) {
            View view = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(builder.context);
                scrollView.addView(view);
                view = scrollView;
            }
            dialogBuilder.setView(view);
        } else if (builder.items != null) {
            // With no positive button a chosen item ends the dialog when the callback returns true.
            dialogBuilder.setSingleChoiceItems(builder.items.toArray(new CharSequence[0]), builder.selectedIndex,
                    (dialog, which) -> {
                        ListView listView = ((AlertDialog) dialog).getListView();
                        View itemView = listView.getChildAt(which - listView.getFirstVisiblePosition());
                        if (builder.singleChoiceCallback != null && builder.singleChoiceCallback.onSelection(
                                this, itemView, which, builder.items.get(which))) {
                            dismiss();
                        }
                    });
        }
        if (builder.positiveText != null) {
            dialogBuilder.setPositiveButton(builder.positiveText, (dialog, which) -> {
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            dialogBuilder.setNegativeButton(builder.negativeText, (dialog, which) -> {
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        alertDialog = dialogBuilder.create();
    }

    public void show() {
        alertDialog.show();
    }

    public void dismiss() {
        alertDialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallbackSingleChoice {
        boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {

        private final Context context;
        private CharSequence title;
        private RecyclerView.Adapter<?> adapter;
        private RecyclerView.LayoutManager layoutManager;
        private List<? extends CharSequence> items;
        private int selectedIndex = -1;
        private ListCallbackSingleChoice singleChoiceCallback;
        private View customView;
        private boolean wrapInScrollView;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
            this.adapter = adapter;
            this.layoutManager = layoutManager;
            return this;
        }

        public Builder items(List<? extends CharSequence> items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallbackSingleChoice(int selectedIndex, ListCallbackSingleChoice callback) {
            this.selectedIndex = selectedIndex;
            this.singleChoiceCallback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        /**
         * Takes only a string resource here and in negativeText; the library also accepts a
         * CharSequence.
         */
        public Builder positiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            this.negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
