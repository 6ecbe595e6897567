/*
 * Returns a java.util.logging logger named after the class's fully qualified name.
 */
package com.zaldenex.filemanager;

import java.util.logging.Logger;

public class LogUtils {

    public static Logger getLogger(Class<?> cls) {
        return Logger.getLogger(cls.getName());
    }
}
