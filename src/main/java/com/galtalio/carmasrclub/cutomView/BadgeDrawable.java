/*
 * Draws a filled red circle with a bold white number in the top-right of its bounds, to be layered
 * over an icon. setCount stores the number and calls invalidateSelf so the host redraws, and draw
 * reads the current bounds each time, so the badge scales with the icon's laid-out size. Alpha and
 * color filter go to both paints together.
 */
package com.galtalio.carmasrclub.cutomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * The count on the notifications icon: a red circle at the top right with the count in white.
 * Nothing is drawn when the count is 0.
 */
public class BadgeDrawable extends Drawable {

    private final Paint mBadgePaint;
    private final Paint mTextPaint;
    private final Rect mTextRect = new Rect();
    private int mCount = 0;

    public BadgeDrawable(Context context) {
        // 10 scaled pixels, so the number follows the user's font size setting.
        float textSize = 10 * context.getResources().getDisplayMetrics().scaledDensity;

        mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBadgePaint.setColor(Color.RED);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        // Negative counts are skipped the same as 0.
        if (mCount <= 0) {
            return;
        }
        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // The circle sits in the top-right quarter of the icon.
        float radius = Math.max(width, height) / 4f;
        // Anchored to the right and top edges: for 48 by 48 bounds the radius is 12 and the center
        // sits 12 pixels in from each of those edges.
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, mBadgePaint);

        String count = String.valueOf(mCount);
        mTextPaint.getTextBounds(count, 0, count.length(), mTextRect);
        // drawText takes a baseline, so it is moved down by half the measured text height; the
        // CENTER alignment set in the constructor means x needs no correction.
        float textY = centerY + (mTextRect.bottom - mTextRect.top) / 2f;
        canvas.drawText(count, centerX, textY, mTextPaint);
    }

    public void setCount(int count) {
        mCount = count;
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mBadgePaint.setColorFilter(colorFilter);
        mTextPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
