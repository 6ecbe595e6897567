/*
 * Reports root when an su binary exists at any of five fixed paths; the first path found returns
 * true without checking the rest.
 */
package com.zaldenex.filemanager.util;

import java.io.File;

public class RootUtils {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su"};

    /** A device is rooted when an su binary is installed. */
    public static boolean isRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
