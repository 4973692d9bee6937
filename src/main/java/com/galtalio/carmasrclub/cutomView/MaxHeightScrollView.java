/*
 * A ScrollView whose height is measured with an AT_MOST limit of 200 pixels outside edit mode, so
 * shorter content keeps its own height and longer content scrolls inside the limit. init sets the
 * limit from a constant, so attributes passed to the constructors do not change it.
 */
package com.galtalio.carmasrclub.cutomView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {
     /**
      * Raw pixels, not dp, so the cap covers less of the screen on denser displays.
      */
     private final int defaultHeight= 200;

    /**
     * In edit mode init is skipped, so maxHeight stays 0 and the view measures at most 0px tall.
     */
    public MaxHeightScrollView(final Context context) {
        super(context);
        if (!this.isInEditMode())
            init(context,null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode())
            init(context,attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        if (!this.isInEditMode())
            init(context,attrs);
    }

    /**
     * Callable only on API 21 or later, where the four-argument ScrollView constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context,attrs,defStyle,defStyleRes);
        if (!this.isInEditMode())
            init(context,attrs);
    }
    private  int maxHeight;
    private  void init(Context context, AttributeSet attrs){
        // The limit comes only from defaultHeight; neither argument affects it.
        maxHeight = defaultHeight;
    }

    @Override
    protected  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always capped at maxHeight, ignoring the parent's height spec
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
