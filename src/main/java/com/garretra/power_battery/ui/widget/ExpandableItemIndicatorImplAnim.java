/*
 * Inflates the shared indicator layout into its parent indicator view and swaps the image as an
 * item expands or collapses. onInit must run first, because it sets the image field that
 * setExpandedState writes to. When animation is on, a transition drawable for the new state is set
 * and started; otherwise the still end-state icon is shown. The boolean given at construction
 * picks the white or the default drawable set.
 */
package com.garretra.power_battery.ui.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.garretra.power_battery.R;

/**
 * A simple indicator implementation that changes item expanded state with animation.
 */
@SuppressWarnings({"UnusedDeclaration"})
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;
    // Chooses between the white and the default drawable set; the no-argument constructor leaves
    // it false.
    private boolean isWhiteIndicator = false;

    public ExpandableItemIndicatorImplAnim() {

    }

    public ExpandableItemIndicatorImplAnim(boolean isWhiteIndicator) {
        this.isWhiteIndicator = isWhiteIndicator;
    }

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator parent) {
        // The layout is attached to the parent (attachToRoot is true), so inflate returns the
        // parent itself and the image view is looked up inside it.
        mImageView = LayoutInflater.from(context).inflate(
                R.layout.widget_expandable_item_indicator, parent, true).findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expanded, boolean animation) {
        // Without animation, the branch below shows the same still icons as the no-animation
        // implementation.
        if (animation) {

            int drawableLeftId;
            if (isWhiteIndicator) {
                if (expanded) {
                    drawableLeftId = R.drawable.ic_expand_more_to_expand_less_white;
                }else {
                    drawableLeftId = R.drawable.ic_expand_less_to_expand_more_white;
                }
            } else {
                if (expanded) {
                    drawableLeftId = R.drawable.ic_expand_more_to_expand_less;
                }else {
                    drawableLeftId = R.drawable.ic_expand_less_to_expand_more;
                }
            }

            // The transition drawable is started right after it is set, so it plays from the old
            // look to the new one.
            mImageView.setImageResource(drawableLeftId);

            ((Animatable) mImageView.getDrawable()).start();

        } else {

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

}
