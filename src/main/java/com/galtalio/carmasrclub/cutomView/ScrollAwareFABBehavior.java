/*
 * Hides a floating action menu while nested content scrolls toward its end and shows it again,
 * animated, when scrolling back. CoordinatorLayout calls onStartNestedScroll and, only after it
 * returns true, sends onNestedScroll with the consumed distances. The child FrameLayout's first
 * child is cast to FloatingActionMenu, so the behavior needs a frame laid out that way.
 */
package com.galtalio.carmasrclub.cutomView;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.github.clans.fab.FloatingActionMenu;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<FrameLayout> {

    /**
     * CoordinatorLayout builds behaviors named in layout XML through this (Context, AttributeSet)
     * constructor; neither argument is read.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {

    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only an axes value of exactly vertical is accepted here; any other value is passed to
        // the superclass.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FrameLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

        FloatingActionMenu fab = (FloatingActionMenu) child.getChildAt(0);

        // A positive dyConsumed means the content moved toward its end. The hidden-state checks
        // make each event call hide or show only when the state would change.
        if (dyConsumed > 0 && !fab.isMenuButtonHidden()) {
            fab.hideMenuButton(true);
        } else if (dyConsumed < 0 && fab.isMenuButtonHidden()) {
            fab.showMenuButton(true);
        }
    }
}
