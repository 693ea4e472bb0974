/*
 * Moves a header's children in step with an AppBarLayout inside a CoordinatorLayout. Each time the
 * app bar moves, its y position becomes a fraction of a fixed scroll range. That fraction slides a
 * RelativeLayout header up, shrinks and narrows its second child and hides its first, and moves an
 * ImageView up; a TabLayout simply follows the app bar's own offset. The pixel sizes are read once
 * in the XML constructor and used by every later callback.
 */
package com.ralrilor.app.ivideo.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.ifun.player.video.R;

public class AppBarBehavior extends CoordinatorLayout.Behavior {
    public int scrollRange;
    public int collapsedHeight;
    public int shrinkHeight;
    public int baseMargin;
    public int marginScale;
    public int imageOffset;
    public int layoutOffset;

    /**
     * Leaves every size at zero; with a zero scrollRange the float division in
     * onDependentViewChanged gives infinity or NaN rather than throwing.
     */
    public AppBarBehavior() {
    }

    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollRange = context.getResources().getDimensionPixelSize(R.dimen.base64dp);
        collapsedHeight = context.getResources().getDimensionPixelSize(R.dimen.base44dp);
        shrinkHeight = context.getResources().getDimensionPixelSize(R.dimen.base8dp);
        baseMargin = context.getResources().getDimensionPixelSize(R.dimen.base20dp);
        marginScale = context.getResources().getDimensionPixelSize(R.dimen.base40dp);
        imageOffset = context.getResources().getDimensionPixelSize(R.dimen.base30dp);
        layoutOffset = context.getResources().getDimensionPixelSize(R.dimen.base54dp);

    }

    /**
     * Makes CoordinatorLayout call onDependentViewChanged whenever an AppBarLayout sibling moves
     * or resizes.
     */
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (dependency instanceof AppBarLayout) {
            float y = dependency.getY();
            // Fraction of the scroll range the app bar has moved
            float percent = Math.abs(y / (float) scrollRange);
            // The fraction is not clamped: a scrollRange of 100 px with y at -50 gives 0.5, and a
            // y below -100 gives more than 1.
            if (child instanceof RelativeLayout) {
                child.setTranslationY(-layoutOffset * percent);
                if (((RelativeLayout) child).getChildAt(1) instanceof TextView && ((RelativeLayout) child).getChildAt(1).getLayoutParams() != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((RelativeLayout) child).getChildAt(1).getLayoutParams();
                    // Margins grow and height shrinks linearly with the fraction; the params are
                    // changed in place and then set back so that the view requests a new layout.
                    int margin = (int) (baseMargin + marginScale * percent);
                    layoutParams.height = (int) (collapsedHeight - shrinkHeight * percent);
                    layoutParams.setMarginStart(margin);
                    layoutParams.setMarginEnd(margin);
                    ((RelativeLayout) child).getChildAt(1).setLayoutParams(layoutParams);
                    // At a fraction of exactly 0.5 the first child stays visible; it is hidden
                    // only past half the range.
                    if (percent > 0.5) {
                        ((RelativeLayout) child).getChildAt(0).setAlpha(0);
                    } else {
                        ((RelativeLayout) child).getChildAt(0).setAlpha(1);
                    }
                }
            } else if (child instanceof ImageView) {
                child.setTranslationY(-imageOffset * percent);
            } else if (child instanceof TabLayout) {
                child.setTranslationY(y);
            }
        }
        return false;
    }
}
