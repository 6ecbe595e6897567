/*
 * Holds three static helpers. One reads the package's debuggable flag, one turns signing
 * certificates into SHA-256 hex strings, and one shows a dialog fragment either the usual way or
 * by a commit that tolerates saved state.
 */
package com.zaldenex.filemanager.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.Signature;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class CommonUtils {

    /** A store build is never debuggable; a rebuilt or modified package usually is. */
    public static boolean isModifiedApp(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The SHA-256 of each signing certificate, in hex. */
    public static ArrayList<String> getSignatureHashes(Signature[] signatures)
            throws NoSuchAlgorithmException {
        // Gives one hash per signature, in the array's order; an empty array gives an empty list.
        ArrayList<String> hashes = new ArrayList<>();
        for (Signature signature : signatures) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                // Formatter prints a negative byte as its unsigned value, so each byte gives two
                // characters and each hash has 64.
                hex.append(String.format("%02x", b));
            }
            hashes.add(hex.toString());
        }
        return hashes;
    }

    public static void showDialog(FragmentManager fragmentManager, DialogFragment dialog, String tag,
                                  boolean allowStateLoss) {
        if (allowStateLoss) {
            // This commit is allowed after the host's state is saved, where show() would throw; a
            // dialog added then may not come back after a restore.
            fragmentManager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
        } else {
            dialog.show(fragmentManager, tag);
        }
    }
}
