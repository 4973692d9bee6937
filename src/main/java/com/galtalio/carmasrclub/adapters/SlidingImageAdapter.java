/*
 * Backs a ViewPager with one full-size ImageView per URL, each filled asynchronously by Picasso.
 * instantiateItem builds and attaches a page and returns the view itself as the page key, which is
 * why isViewFromObject can compare by identity and destroyItem can cast the key straight back to a
 * View.
 */
package com.galtalio.carmasrclub.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;

import java.util.ArrayList;

/**
 * Pages of a ViewPager, one picture each, loaded from the given URLs.
 */
public class SlidingImageAdapter extends PagerAdapter {

    /**
     * Held as passed in, not copied; getCount reads its current size, so the pager sees changes
     * only after it is told the data changed.
     */
    private ArrayList<String> imageUrls;
    private Context context;

    public SlidingImageAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view is attached with MATCH_PARENT before loading, because fit() waits until the
        // target has a measured size.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Picasso.get()
                .load(imageUrls.get(position))
                .placeholder(R.drawable.placeholder_rectangle)
                .error(R.drawable.placeholder_rectangle)
                .fit()
                .centerCrop()
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
