/*
 * Arranges one or more remote pictures as a small grid inside a clickable linear layout, and picks
 * the arrangement from how many URLs it is given. setUrlsArrayList stores the list, removes the
 * old children and calls init, which picks one of five builders by count: a single image, a row of
 * two, one wide image over two, a two-by-two grid, or a two-by-two grid whose last cell carries a
 * "+N" badge for the pictures not shown. Each builder creates ImageViews that show a placeholder,
 * nests them in row layouts and asks Picasso to fill each one. Picasso is first asked with the
 * network disabled, then asked again from the error callback with its default policy. Cell heights
 * are fixed at 150 dp, converted by convertDpToPixel, so rows keep the same physical size at any
 * screen density.
 */
package com.galtalio.carmasrclub.cutomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;

import java.util.ArrayList;

/**
 * Extends LinearLayout so the builders can add rows or images directly as children and switch
 * between horizontal and vertical stacking; this view's own orientation is the outer axis of the
 * grid.
 */
public class ImageViewing extends LinearLayout {

    /**
     * Holds the URLs in display order, with index 0 as the first (top or left) cell. It starts
     * empty and is replaced, not copied, by setUrlsArrayList. The builders read it by fixed index,
     * and the error callbacks read it again when a cache miss is reported.
     */
    ArrayList<String> urlsArrayList = new ArrayList<>();

    /**
     * None of the constructors builds any children, so an instance inflated from XML stays empty
     * until setUrlsArrayList is called.
     */
    public ImageViewing(Context context) {
        super(context);
    }

    public ImageViewing(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only public way to fill the view. It must run on the UI thread because it changes the view
     * tree. The list must not be null, since init calls size() on it. Calling it again with a new
     * list rebuilds the grid from scratch.
     */
    public void setUrlsArrayList(ArrayList<String> urlsArrayList){
        this.urlsArrayList = urlsArrayList;
        // Without this step a second call would add a second grid next to or below the first one.
        this.removeAllViews();
        init();
    }

    /**
     * Called only from setUrlsArrayList, once the old children are gone. It resets the shared view
     * settings and then hands off to one builder chosen by the list size.
     */
    private void init(){

        // Made focusable and clickable so a click listener set on this view gets taps across the
        // whole grid; the child images are left non-clickable.
        setFocusable(true);
        setClickable(true);
        // Reset to horizontal on every build. The layouts for three or more pictures switch this
        // view to vertical, and the one- and two-picture layouts rely on horizontal stacking
        // without setting it themselves, so a reused view would otherwise stack two pictures
        // vertically.
        setOrientation(LinearLayout.HORIZONTAL);

        // An empty list leaves the view with no children, since removeAllViews has already cleared
        // any previous grid.
        if(urlsArrayList.size()==0)
            return;

        int size = urlsArrayList.size();
        AppLogger.log("Size", size+"");
        // Counts 1 to 4 each get a layout that shows every picture. Any larger count goes to the
        // default branch; for example 9 URLs show the first four and a "+5" badge.
        switch (size) {
            case 1:
                onePictureView();
                break;
            case 2:
                twoPictureView();

                break;
            case 3:
                threePictureView();
                break;
            case 4:
                fourPictureView();
                break;
            default:
                moreThanFourPictureView(size);
        }
    }

    /**
     * Builds a 2x2 grid from the first four URLs and covers the fourth cell with a translucent
     * layer and a "+N" label, where N is size minus 4; for 6 URLs the label reads "+2". The size
     * argument is used only for that label. The lint suppression covers building the label text by
     * concatenation rather than from a string resource.
     */
    @SuppressLint("SetTextI18n")
    private void moreThanFourPictureView(int size) {

        // This view turns vertical so the top and bottom rows stack; each row is itself
        // horizontal.
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(getContext());
        top.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        top.setOrientation(LinearLayout.HORIZONTAL);

        // The placeholder is set directly so the cell shows something before Picasso's request has
        // started.
        final ImageView imageView1 = new ImageView(getContext());
        imageView1.setImageResource(R.drawable.placeholder_rectangle);
        // Width 0 with weight 1 gives each cell an equal share of the row. The height is a fixed
        // 150 dp converted to pixels and truncated to int. The margins are 2 raw pixels, not dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp.setMargins(2, 2, 2, 2);
        lp.weight = 1;
        imageView1.setLayoutParams(lp);
        // This scale type decides how both the placeholder and the loaded bitmap fill the cell.
        // Picasso's centerInside below only caps the decoded size to fit within the cell, and
        // CENTER_CROP then scales it to cover the cell.
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView imageView2 = new ImageView(getContext());
        imageView2.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp2.setMargins(2, 2, 2, 2);
        lp2.weight = 1;
        imageView2.setLayoutParams(lp2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Cells are added left to right, so URL 0 sits top-left and URL 1 top-right.
        top.addView(imageView1);
        top.addView(imageView2);

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottom.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView imageView3 = new ImageView(getContext());
        imageView3.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp3.setMargins(2, 2, 2, 2);
        lp3.weight = 1;
        imageView3.setLayoutParams(lp3);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Fourth picture with a dark overlay showing how many more pictures there are
        FrameLayout bottomRight = new FrameLayout(getContext());
        // The frame takes weight 1 like imageView3, so the two bottom cells split the row evenly.
        // Its MATCH_PARENT height follows the row, whose height comes from imageView3's fixed 150
        // dp.
        LinearLayout.LayoutParams lf = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
        lf.setMargins(2, 2, 2, 2);
        bottomRight.setLayoutParams(lf);

        final ImageView imageView4 = new ImageView(getContext());
        imageView4.setImageResource(R.drawable.placeholder_rectangle);
        // The same params object goes to the image and to the overlay below, so both fill the
        // frame; changing it changes both.
        LayoutParams lp4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView4.setLayoutParams(lp4);
        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ImageView countOverView = new ImageView(getContext());
        countOverView.setLayoutParams(lp4);
        // ARGB colour with alpha 0x7d, about half opacity, so the fourth picture stays faintly
        // visible under the count.
        countOverView.setBackgroundColor(Color.parseColor("#7d000000"));

        TextView overCount = new TextView(getContext());
        LayoutParams lt = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lt.setMargins(10, 10, 10, 10);
        overCount.setTextColor(Color.WHITE);
        overCount.setTextSize(16);
        lt.gravity = Gravity.CENTER;
        overCount.setLayoutParams(lt);
        overCount.setGravity(Gravity.CENTER);
        // For 5 URLs this shows "+1". Only the default branch of init reaches this builder, so
        // size is at least 5 and the number is always positive.
        overCount.setText("+" + (size - 4));

        // Child order in a FrameLayout is drawing order: the picture first, then the dark layer
        // over it, then the label on top.
        bottomRight.addView(imageView4);
        bottomRight.addView(countOverView);
        bottomRight.addView(overCount);

        bottom.addView(imageView3);
        bottom.addView(bottomRight);

        // Each picture is loaded from the cache first; on a miss it is fetched from the network
        Picasso.get().load(urlsArrayList.get(0))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .centerInside()
                .fit()
                .placeholder(R.drawable.placeholder_rectangle)
                .into(imageView1,new Callback() {
                    @Override
                    public void onSuccess() {
                        // Nothing more is needed once the cached copy is shown; the callback
                        // exists only so that onError can be handled.
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Retries the same index without a network policy, so Picasso may use its
                        // network path. No callback is attached, so a second failure is not
                        // reported here.
                        Picasso.get().load(urlsArrayList.get(0))
                                .centerInside()
                                .fit()
                                .placeholder(R.drawable.placeholder_rectangle)
                                .into(imageView1);
                    }
                });

        // Same cache-first request with a fallback, for the top-right cell.
        Picasso.get().load(urlsArrayList.get(1))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView2, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(1))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView2);
                    }
                });

        // URL 2 fills the bottom-left cell.
        Picasso.get().load(urlsArrayList.get(2))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView3, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(2))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView3);
                    }
                });

        // URL 3 fills the picture under the overlay. URLs after index 3 are never loaded, only
        // counted in the label.
        Picasso.get().load(urlsArrayList.get(3))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView4, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(3))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView4);
                    }
                });

        // The rows are attached after the loads are queued. fit() makes Picasso wait until each
        // target has been measured, so this order does not hold up loading.
        addView(top);
        addView(bottom);

    }

    /**
     * For exactly four URLs: a plain 2x2 grid built the same way as the larger layout, but with a
     * normal fourth cell and no count.
     */
    private void fourPictureView() {
        this.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(getContext());
        top.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        top.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView imageView1 = new ImageView(getContext());
        imageView1.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp.setMargins(2, 2, 2, 2);
        lp.weight = 1;
        imageView1.setLayoutParams(lp);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView imageView2 = new ImageView(getContext());
        imageView2.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp2.setMargins(2, 2, 2, 2);
        lp2.weight = 1;
        imageView2.setLayoutParams(lp2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        top.addView(imageView1);
        top.addView(imageView2);

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottom.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView imageView3 = new ImageView(getContext());
        imageView3.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp3.setMargins(2, 2, 2, 2);
        lp3.weight = 1;
        imageView3.setLayoutParams(lp3);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView imageView4 = new ImageView(getContext());
        imageView4.setImageResource(R.drawable.placeholder_rectangle);
        // Here the fourth cell is a plain weighted image rather than a frame, since nothing is
        // drawn over it.
        LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp4.setMargins(2, 2, 2, 2);
        lp4.weight = 1;
        imageView4.setLayoutParams(lp4);
        imageView4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bottom.addView(imageView3);
        bottom.addView(imageView4);

        Picasso.get().load(urlsArrayList.get(0))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .centerInside()
                .fit()
                .placeholder(R.drawable.placeholder_rectangle)
                .into(imageView1,new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network-enabled retry for URL 0 in the top-left cell.
                        Picasso.get().load(urlsArrayList.get(0))
                                .centerInside()
                                .fit()
                                .placeholder(R.drawable.placeholder_rectangle)
                                .into(imageView1);
                    }
                });

        Picasso.get().load(urlsArrayList.get(1))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView2, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(1))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView2);
                    }
                });

        Picasso.get().load(urlsArrayList.get(2))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView3, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(2))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView3);
                    }
                });

        // Unlike the other three cells, this request uses centerCrop, so the picture is cropped to
        // fill the cell rather than scaled to fit inside it.
        Picasso.get().load(urlsArrayList.get(3))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerCrop()
                .fit()
                .into(imageView4, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // The fallback keeps centerCrop, so the cell looks the same whichever path
                        // succeeds.
                        Picasso.get().load(urlsArrayList.get(3))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerCrop()
                                .fit()
                                .into(imageView4);
                    }
                });

        addView(top);
        addView(bottom);
    }

    /**
     * For three URLs: URL 0 spans the full width on top, and URLs 1 and 2 share the row beneath
     * it, each 150 dp high.
     */
    private void threePictureView() {
        this.setOrientation(LinearLayout.VERTICAL);
        final ImageView top = new ImageView(getContext());
        top.setImageResource(R.drawable.placeholder_rectangle);
        // MATCH_PARENT width with no weight, so in the vertical parent the top image takes the
        // whole width.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) convertDpToPixel(150, getContext()));
        lp.setMargins(2, 2, 2, 2);
        top.setLayoutParams(lp);
        top.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The top image is added straight to this view, before the bottom row exists, which makes
        // it the first child.
        addView(top);

        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottom.setOrientation(LinearLayout.HORIZONTAL);

        // Despite the numbering, these are the left and right cells of the bottom row, filled from
        // URLs 1 and 2.
        final ImageView imageView5 = new ImageView(getContext());
        imageView5.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp5.setMargins(2, 2, 2, 2);
        lp5.weight = 1;
        imageView5.setLayoutParams(lp5);
        imageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView imageView6 = new ImageView(getContext());
        imageView6.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp6.setMargins(2, 2, 2, 2);
        lp6.weight = 1;
        imageView6.setLayoutParams(lp6);
        imageView6.setScaleType(ImageView.ScaleType.CENTER_CROP);

        bottom.addView(imageView5);
        bottom.addView(imageView6);

        Picasso.get().load(urlsArrayList.get(0))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(top, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network-enabled retry for the wide top image.
                        Picasso.get().load(urlsArrayList.get(0))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(top);
                    }
                });

        Picasso.get().load(urlsArrayList.get(1))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView5, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(1))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView5);
                    }
                });

        Picasso.get().load(urlsArrayList.get(2))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView6, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get().load(urlsArrayList.get(2))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView6);
                    }
                });

        // Added after the loads are queued; it is still the second child because the top image was
        // added earlier.
        addView(bottom);
    }

    /**
     * For two URLs: two side-by-side cells placed directly in this view, which init left
     * horizontal.
     */
    private void twoPictureView() {

        final ImageView imageView1 = new ImageView(getContext());
        imageView1.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        // Only an end margin of 2 px is set, so the gap between the two pictures comes from
        // imageView1's end margin, and imageView2 keeps its own end margin at the edge of the
        // view.
        lp.setMarginEnd(2);
        lp.weight = 1;
        imageView1.setLayoutParams(lp);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final ImageView imageView2 = new ImageView(getContext());
        imageView2.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        lp2.setMarginEnd(2);
        lp2.weight = 1;
        imageView2.setLayoutParams(lp2);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(imageView1);
        addView(imageView2);

        Picasso.get().load(urlsArrayList.get(0))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView1, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network-enabled retry for the left picture.
                        Picasso.get().load(urlsArrayList.get(0))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView1);
                    }
                });

        Picasso.get().load(urlsArrayList.get(1))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView2, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network-enabled retry for the right picture.
                        Picasso.get().load(urlsArrayList.get(1))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView2);
                    }
                });
    }

    /**
     * For one URL: a single image that fills the width, with a wrap-content height rather than the
     * fixed 150 dp used by the other layouts.
     */
    private void onePictureView() {
        final ImageView imageView = new ImageView(getContext());
        // Kept non-clickable and non-focusable so taps are handled by this layout, which init made
        // clickable, rather than stopping at the image.
        imageView.setClickable(false);
        imageView.setFocusable(false);
        imageView.setImageResource(R.drawable.placeholder_rectangle);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);

        Picasso.get().load(urlsArrayList.get(0))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        return;
                    }

                    @Override
                    public void onError(Exception e) {
                        // Network-enabled retry for the single picture.
                        Picasso.get().load(urlsArrayList.get(0))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView);
                    }
                });
    }

    /**
     * Scales dp by densityDpi over DENSITY_DEFAULT (160). On a 480 dpi screen 150 dp becomes 150 ×
     * 3 = 450 px, and on a 240 dpi screen it becomes 225 px. The result is a float, and the
     * builders cast it to int, which drops any fraction.
     */
    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param px      A value in px (pixels) unit. Which we need to convert into dp
     * @param context Context to get resources and device specific display metrics
     * @return A float value to represent dp equivalent to px value
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of convertDpToPixel: 450 px on a 480 dpi screen gives 450 / 3 = 150 dp. None of
        // the layouts in this class call it.
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
