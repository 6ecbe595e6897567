/*
 * Inflates the shared indicator layout into its parent and shows a still expand or collapse icon,
 * so every state change is instant. onInit must be called before setExpandedState, which reads the
 * image field that onInit sets, and the constructor flag picks the white icon set.
 */
package com.garretra.power_battery.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.garretra.power_battery.R;

/**
 * A simple indicator implementation that changes item expanded state without any animation.
 */
@SuppressWarnings({"UnusedDeclaration"})
class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;
    private boolean isWhiteIndicator = false;

    public ExpandableItemIndicatorImplNoAnim() {

    }

    public ExpandableItemIndicatorImplNoAnim(boolean isWhiteIndicator) {
        this.isWhiteIndicator = isWhiteIndicator;
    }

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator parent) {
        mImageView = LayoutInflater.from(context).inflate(
                R.layout.widget_expandable_item_indicator, parent, true).findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expanded, boolean animation) {
        // Expanded shows the "less" icon and collapsed shows the "more" icon, in white or in the
        // default colour; the animation argument is never read.
        int drawableLeftId;
        if (isWhiteIndicator) {
            if (expanded) {
                drawableLeftId = R.drawable.ic_expand_less_white;
            }else {
                drawableLeftId = R.drawable.ic_expand_more_white;
            }
        } else {
            if (expanded) {
                drawableLeftId = R.drawable.ic_expand_less;
            }else {
                drawableLeftId = R.drawable.ic_expand_more;
            }
        }
        mImageView.setImageResource(drawableLeftId);
    }

}
