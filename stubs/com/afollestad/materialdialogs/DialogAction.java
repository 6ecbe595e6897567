// Stand-in for com.afollestad.materialdialogs.DialogAction (material-dialogs 0.9; the served build
// needs android.support): the button a SingleButtonCallback reports.
package com.afollestad.materialdialogs;

/**
 * The library enum also has NEUTRAL, which this stub lacks.
 */
public enum DialogAction {
    POSITIVE,
    NEGATIVE
}
