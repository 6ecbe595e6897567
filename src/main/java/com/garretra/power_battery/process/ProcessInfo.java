/*
 * Holds fields parsed for one running process and resolves its app data on demand.
 * getApplicationInfo, getIcon and getLabel each call init, which looks up, through the
 * PackageManager, the package named before the first colon of package_name and caches the result.
 * A failed lookup leaves appInfo null and is retried on the next call, so until it succeeds the
 * icon is null and the label is empty.
 */
package com.garretra.power_battery.process;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ProcessInfo implements Comparable {
    public int pid;
    public String state;
    public long utime;
    public int priority;
    public long starttime;
    public long rss;
    public String package_name;
    private boolean init = false;
    public String cpuSubsystem;
    private ApplicationInfo appInfo;

    public ProcessInfo() {
    }

    public ApplicationInfo getApplicationInfo(Context context) {
        init(context);
        return appInfo;
    }

    /**
     * Keeps the part before the first colon, e.g. "app:remote" yields "app"; a null or empty
     * package_name gives an empty string.
     */
    public String getFirstPackage() {
        String first = "";
        if (!TextUtils.isEmpty(package_name)) {
            String[] array = package_name.split(":");
            if (array.length > 0) {
                first = array[0];
            }
        }

        return first;
    }

    public Drawable getIcon(Context context) {
        init(context);
        return appInfo != null ? context.getPackageManager().getApplicationIcon(appInfo) : null;
    }

    public String getLabel(Context context) {
        init(context);
        String s = "";

        if (appInfo == null) {
            return s;
        }

        // The concatenation turns the returned CharSequence into a String.
        s += context.getPackageManager().getApplicationLabel(this.appInfo);

        return s;
    }

    public void init(Context context) {
        if (!init) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(getFirstPackage(), 0);
                init = true;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public int compareTo(Object o) {
        // Returns 0 for every argument, so all instances compare as equal.
        return 0;
    }

    @Override
    public String toString() {
        return "ProcessInfo{" +
                "pid=" + pid +
                ", state='" + state + '\'' +
                ", utime=" + utime +
                ", priority=" + priority +
                ", starttime=" + starttime +
                ", rss=" + rss +
                ", package_name='" + package_name + '\'' +
                ", cpuSubsystem=" + cpuSubsystem +
                '}';
    }

}
