// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served here): a kit
// that reports nothing.
package com.crashlytics.android;

/**
 * Empty here, unlike Fabric's Crashlytics kit, which collects crash reports.
 */
public class Crashlytics {
}
