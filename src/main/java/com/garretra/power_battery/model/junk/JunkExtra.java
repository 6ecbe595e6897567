/*
 * Plain holder for one detail row under a junk item: an icon, a label, a package, a path and three
 * byte counts, with no behavior beyond its constructors.
 */
package com.garretra.power_battery.model.junk;

import android.graphics.drawable.Drawable;

public class JunkExtra {

    public int icon;
    public String label, packageName;
    public long size, dataSize, externalDataSize;
    public String path;
    public Drawable drawableIcon;

    public JunkExtra() {

    }

    /**
     * dataSize, externalDataSize, path and drawableIcon keep their defaults of 0 or null here.
     */
    public JunkExtra(int icon, String label, String packageName, long size) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
        this.size = size;
    }

    public JunkExtra(int icon, String label, String packageName, long size, long dataSize, long externalDataSize) {
        this.icon = icon;
        this.label = label;
        this.packageName = packageName;
        this.size = size;
        this.dataSize = dataSize;
        this.externalDataSize = externalDataSize;
    }
}
