/*
 * Shows a dialog with one text field and, on OK, passes the text to the hosting activity; cancel
 * just closes the dialog. The host activity must implement OnPromoCodeListener, or the cast in the
 * OK handler fails with ClassCastException.
 */
package com.zaldenex.filemanager.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import io.dcloud.H5E032AB3.R;

/**
 * Asks for a promo code and hands it to the activity, which is its OnPromoCodeListener.
 */
public class PromoCodeDialog extends DialogFragment {

    public interface OnPromoCodeListener {
        void onPromoCodeEntered(String code);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = View.inflate(requireContext(), R.layout.dialog_promo_code, null);
        final EditText codeView = view.findViewById(R.id.promo_code);
        // The activity is looked up when OK is pressed; the text goes as typed, untrimmed, and may
        // be empty.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.payment_promo_code)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((OnPromoCodeListener) requireActivity()).onPromoCodeEntered(codeView.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
