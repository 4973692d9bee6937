/*
 * Lays out children left to right and wraps to a new row when the next child would cross the right
 * padding. It uses the half-margin dimensions as gaps between items and between rows. onMeasure
 * and onLayout follow the same wrapping walk, one to find the total height and the other to place
 * each child, so a change to the wrap rule must be made in both. add appends a bold white TextView
 * tagged with a user id, and remove deletes the view carrying that tag.
 */
package com.galtalio.carmasrclub.cutomView;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtalio.carmasrclub.R;

public class FlowLayout extends ViewGroup {

    private int marginHorizontal;
    private int marginVertical;

    public FlowLayout(Context context) {
        super(context);
        init();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        marginHorizontal = getResources().getDimensionPixelSize(R.dimen.activity_half_horizontal_margin);
        marginVertical = getResources().getDimensionPixelSize(R.dimen.activity_half_vertical_margin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int lineHeight = 0;

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        // resolveSize picks the width. Under EXACTLY the spec size is used, under AT_MOST it takes
        // the smaller of 100 and the spec size, and under UNSPECIFIED it is 100.
        int width = 100;
        int height = 0;

        width = resolveSize(width, widthMeasureSpec);
        int maxWidth = width;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // Children are measured against this layout's own specs, with no padding or margin
                // subtracted.
                int widthMeasure = getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
                int heightMeasure = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
                child.measure(widthMeasure, heightMeasure);

                final int childWidth = child.getMeasuredWidth();
                final int childHeight = child.getMeasuredHeight();

                lineHeight = Math.max(childHeight, lineHeight);

                // wrap to a new line below the lowest child so far
                if (xPos + childWidth + getPaddingRight() > maxWidth) {
                    xPos = getPaddingLeft();
                    // height holds the lowest child bottom measured so far, so the new row starts
                    // one vertical margin below it.
                    yPos = height + marginVertical;
                    lineHeight = childHeight;
                }

                // The horizontal margin is added after every child, so it counts in the next
                // child's wrap test. For example, with width 300, no padding, a margin of 10 and
                // children 120 wide, the second child fits because 130 + 120 = 250, but the third
                // wraps because 260 + 120 = 380 > 300.
                xPos += childWidth + marginHorizontal;

                if ((yPos + childHeight) > height) {
                    height = yPos + childHeight;
                }
            }
        }

        // The final height replaces the running maximum with the last row's top plus its tallest
        // child, plus the bottom padding.
        height = yPos + lineHeight + getPaddingBottom();

        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int biggestBottom = 0;

        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int childWidth;
        int childHeight;

        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                childWidth = child.getMeasuredWidth();
                childHeight = child.getMeasuredHeight();

                // r - l is the width the parent actually assigned, which can differ from the width
                // computed in onMeasure.
                if (xPos + childWidth + getPaddingRight() > r - l) {
                    xPos = getPaddingLeft();
                    // biggestBottom plays the same role as height in onMeasure: the lowest bottom
                    // placed so far.
                    yPos = biggestBottom + marginVertical;
                }
                child.layout(xPos, yPos, xPos + childWidth, yPos + childHeight);

                xPos += childWidth + marginHorizontal;

                int bottom = yPos + childHeight;
                if (bottom > biggestBottom) {
                    biggestBottom = bottom;
                }
            }
        }
    }

    public void add(String text, String userId) {
        TextView textView = new TextView(getContext());
        // The tag is what lets remove find this view again.
        textView.setTag(userId);
        textView.setPadding(9, 9, 9, 9);// in pixels (left, top, right, bottom)
        // The text is parsed as HTML, so markup inside it is interpreted rather than shown
        // literally.
        textView.setText(Html.fromHtml("<b>" + text + "<b>"));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundResource(R.drawable.draw_mention_item);
        textView.setClickable(true);
        textView.setFocusable(true);
        addView(textView);

        invalidate();
    }

    public void remove(String userId) {
        // findViewWithTag matches the tag with equals and returns the first view found. If two
        // chips share a user id, only one is removed per call.
        removeView(findViewWithTag(userId));
        invalidate();
    }
}
