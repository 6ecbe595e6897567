/*
 * Lets an expandable row show an open or closed arrow while hiding which drawing strategy is used.
 * The constructor picks an Impl by platform level and hands it the attributes, with this layout as
 * its parent, through onInit. After that, every state change is forwarded to the Impl unchanged.
 */
package com.garretra.power_battery.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Arrow beside an expandable group that shows whether the group is open. The drawing is left to
 * an Impl: the animated one where animated drawables play, the plain one elsewhere.
 */
public class ExpandableItemIndicator extends FrameLayout {

    /**
     * onInit runs once, from the constructor, before any setExpandedState call reaches the Impl.
     */
    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator parent);

        public abstract void setExpandedState(boolean expanded, boolean animation);
    }

    private Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lollipop is the cut-off between the animated and the plain Impl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mImpl = new ExpandableItemIndicatorImplAnim();
        } else {
            mImpl = new ExpandableItemIndicatorImplNoAnim();
        }
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    public void setExpandedState(boolean expanded, boolean animate) {
        // animate only asks for a transition; whether one plays is up to the chosen Impl.
        mImpl.setExpandedState(expanded, animate);
    }
}
