/*
 * Describes one junk entry: its identity (package, name, path, icon), its byte size, two deletion
 * flags, and an optional list of JunkExtra details.
 */
package com.garretra.power_battery.model.junk;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class JunkItem {
    public String packageName, name;
    public Drawable drawableIcon;
    public int icon;
    public String path;
    public long size;

    public boolean shouldBeDeleted;
    public boolean isAdvicedToDelete;

    public List<JunkExtra> junkExtras;

    /**
     * Both flags start true and the extras list starts empty, so a bare item is marked for
     * deletion.
     */
    public JunkItem() {
        this.shouldBeDeleted = true;
        this.isAdvicedToDelete = true;
        junkExtras = new ArrayList<>();
    }


    /**
     * junkExtras stays null with this constructor.
     */
    public JunkItem(String packageName, String name, Drawable drawableIcon, boolean shouldBeDeleted, boolean isAdvicedToDelete, long size) {
        this.packageName = packageName;
        this.name = name;
        this.drawableIcon = drawableIcon;
        this.shouldBeDeleted = shouldBeDeleted;
        this.isAdvicedToDelete = isAdvicedToDelete;
        this.size = size;
    }

    /**
     * shouldBeDeleted stays false and size stays 0, and the list stored is the caller's own
     * reference.
     */
    public JunkItem(String name, boolean isAdvicedToDelete, List<JunkExtra> junkExtras) {
        this.name = name;
        this.isAdvicedToDelete = isAdvicedToDelete;
        this.junkExtras = junkExtras;
    }

}
