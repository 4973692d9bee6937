/*
 * Builds a grid of up to four ImageViews from a list of image file paths and fills them with
 * Picasso. Each time the view attaches to a window, or reload() is called, all children are
 * removed and init() picks a layout by list size: one full-width image, two side by side, one over
 * two, a two-by-two grid, or a two-by-two grid whose last cell shows a "+N" count of the paths
 * left out. setUrlsArrayList does not rebuild anything, so a new list shows only after the next
 * reload or attach. Every load is tried first with NetworkPolicy.OFFLINE and, on error, once more
 * without it.
 */
package com.galtalio.carmasrclub.cutomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.galtalio.carmasrclub.R;
import com.galtalio.carmasrclub.layers.AppLogger;

import java.io.File;
import java.util.ArrayList;

/**
 * Cell heights come from convertDpToPixel(150), but margins are set in raw pixels (2 px per side,
 * 10 px around the count text), so the gaps do not scale with screen density.
 */
public class ImagesLayout extends LinearLayout {
    /**
     * Read by every builder and, later, by the retry callbacks; each entry goes through new File,
     * so it must be a local file path. It starts empty, so an attach before any setter call builds
     * nothing, and if it is replaced with null, init also builds nothing.
     */
    ArrayList<String> urlsArrayList = new ArrayList<>();

    /**
     * None of the constructors builds children; the first build happens in onAttachedToWindow.
     */
    public ImagesLayout(Context context) {
        super(context);

    }


    public ImagesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ImagesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Called only from reload(), after removeAllViews(), so each builder adds to an empty layout.
     * Orientation is reset to HORIZONTAL first because the builders for three or more images
     * switch it to VERTICAL, and that would otherwise carry over into a later one- or two-image
     * build.
     */
    private void init() {
        setOrientation(HORIZONTAL);
        if (urlsArrayList != null) {
            // The chosen case guarantees that every index a builder reads exists: the builder for
            // n images reads indices 0 to n-1, and the default branch reads only 0 to 3. For
            // example, a list of 7 goes to moreThanFourPictureView(7).
            switch (urlsArrayList.size()) {
                case 0:
                    //Nothing
                    break;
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
                    moreThanFourPictureView(urlsArrayList.size());
                    break;
            }
        }
        invalidate();
    }

    @SuppressLint("SetTextI18n")
    private void moreThanFourPictureView(final int totalNumberOfImages) {
        // VERTICAL makes the two rows stack; init() resets this before the next build.
        setOrientation(LinearLayout.VERTICAL);
        final ImageView leftTopImg;
        final ImageView leftBottomImg;
        final ImageView rightBottomImg;
        final ImageView rightTopImg;
        LinearLayout.LayoutParams leftRightImgLayoutParams;
        LinearLayout.LayoutParams rightBottomImgLayoutParams;
        LinearLayout.LayoutParams rightTopImgLayoutParams;
        LinearLayout topLinearLayout = new LinearLayout(getContext());
        topLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftTopImg = new ImageView(getContext());
        leftTopImg.setImageResource(R.drawable.placeholder_rectangle);
        // Width 0 with weight 1 splits the row equally between the two cells, and the fixed 150 dp
        // height gives both rows the same height.
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftRightImgLayoutParams.weight = 1;
        leftTopImg.setLayoutParams(leftRightImgLayoutParams);
        leftTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightTopImg = new ImageView(getContext());
        rightTopImg.setImageResource(R.drawable.placeholder_rectangle);
        rightTopImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        rightTopImgLayoutParams.setMargins(2, 2, 2, 2);
        rightTopImgLayoutParams.weight = 1;
        rightTopImg.setLayoutParams(rightTopImgLayoutParams);
        rightTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topLinearLayout.addView(leftTopImg);
        topLinearLayout.addView(rightTopImg);
        // Bottom layout
        LinearLayout bottomLinearLayout = new LinearLayout(getContext());
        bottomLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftBottomImg = new ImageView(getContext());
        leftBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftRightImgLayoutParams.weight = 1;
        leftBottomImg.setLayoutParams(leftRightImgLayoutParams);
        leftBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The fourth cell is a FrameLayout holding the image, the overlay and the text.
        // FrameLayout draws later children on top, so the order of the addView calls below sets
        // the stacking: image, then overlay, then text.
        FrameLayout frameLayout = new FrameLayout(getContext());
        // The frame takes the cell's weight and the row's full height instead of a fixed 150 dp.
        // Its height therefore comes from the row, which is as tall as the 150 dp image beside it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(2, 2, 2, 2);
        frameLayout.setLayoutParams(layoutParams);
        rightBottomImg = new ImageView(getContext());
        rightBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        rightBottomImgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightBottomImg.setLayoutParams(rightBottomImgLayoutParams);
        rightBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView view = new ImageView(getContext());
        // The overlay shares the image's params object, so it fills the frame in the same way as
        // the image.
        view.setLayoutParams(rightBottomImgLayoutParams);
        view.setBackgroundColor(Color.parseColor("#7d000000"));
        TextView moreImages = new TextView(getContext());
        // A fresh params object, so the 10 px text margins set below do not also land on the image
        // and overlay, which still share the previous one.
        rightBottomImgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rightBottomImgLayoutParams.setMargins(10, 10, 10, 10);
        moreImages.setTextColor(Color.WHITE);
        // setTextSize(float) reads its value as sp, which the view scales by density itself.
        moreImages.setTextSize(16);
        rightBottomImgLayoutParams.gravity = Gravity.CENTER;
        moreImages.setLayoutParams(rightBottomImgLayoutParams);
        moreImages.setGravity(Gravity.CENTER);
        moreImages.setText("+" + (totalNumberOfImages - 4));

        frameLayout.addView(rightBottomImg);
        frameLayout.addView(view);
        frameLayout.addView(moreImages);
        bottomLinearLayout.addView(leftBottomImg);
        bottomLinearLayout.addView(frameLayout);
        // fit() defers the load until the ImageView has been measured and resizes to that size;
        // centerInside keeps the whole image within it, and the placeholder shows until the load
        // is done. onError repeats the same request without the OFFLINE policy.
        Picasso.get().load(new File(urlsArrayList.get(0)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .centerInside()
                .fit()
                .placeholder(R.drawable.placeholder_rectangle)
                .into(leftTopImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso", "Cache");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso", "Net");

                        // The retry reads urlsArrayList when the error arrives, not when the first
                        // load started, so it uses whatever list is set by then. It passes no
                        // callback, so a second failure is not reported.
                        Picasso.get()
                                .load(new File(urlsArrayList.get(0)))
                                .centerInside()
                                .fit()
                                .placeholder(R.drawable.placeholder_rectangle)
                                .into(leftTopImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(1)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightTopImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.log("Picasso", "Cache");
                    }

                    @Override
                    public void onError(Exception e) {
                        AppLogger.log("Picasso", "Cache");

                        Picasso.get()
                                .load(new File(urlsArrayList.get(1)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightTopImg);

                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(2)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(leftBottomImg, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(2)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(leftBottomImg);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(3)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightBottomImg, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(3)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightBottomImg);
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
        // The rows are attached after the loads are queued; because of fit(), Picasso waits for
        // these views to be laid out before decoding.
        addView(topLinearLayout);
        addView(bottomLinearLayout);
    }

    /**
     * The same two-by-two grid as the more-than-four case, but with four plain cells and no count
     * overlay. It is reached only when the list holds exactly four paths.
     */
    private void fourPictureView() {
        setOrientation(LinearLayout.VERTICAL);
        final ImageView leftTopImg;
        final ImageView leftBottomImg;
        final ImageView rightBottomImg;
        final ImageView rightTopImg;
        LinearLayout.LayoutParams leftRightImgLayoutParams;
        LinearLayout.LayoutParams rightBottomImgLayoutParams;
        LinearLayout.LayoutParams rightTopImgLayoutParams;
        LinearLayout topLinearLayout = new LinearLayout(getContext());
        topLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftTopImg = new ImageView(getContext());
        leftTopImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.weight = 1;
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftTopImg.setLayoutParams(leftRightImgLayoutParams);
        leftTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightTopImg = new ImageView(getContext());
        rightTopImg.setImageResource(R.drawable.placeholder_rectangle);
        rightTopImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        rightTopImgLayoutParams.setMargins(2, 2, 2, 2);
        rightTopImgLayoutParams.weight = 1;
        rightTopImg.setLayoutParams(rightTopImgLayoutParams);
        rightTopImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        topLinearLayout.addView(leftTopImg);
        topLinearLayout.addView(rightTopImg);
        // Bottom layout
        LinearLayout bottomLinearLayout = new LinearLayout(getContext());
        bottomLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftBottomImg = new ImageView(getContext());
        leftBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftRightImgLayoutParams.weight = 1;
        leftBottomImg.setLayoutParams(leftRightImgLayoutParams);
        leftBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightBottomImg = new ImageView(getContext());
        rightBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        rightBottomImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        rightBottomImgLayoutParams.setMargins(2, 2, 2, 2);
        rightBottomImgLayoutParams.weight = 1;
        rightBottomImg.setLayoutParams(rightBottomImgLayoutParams);
        rightBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomLinearLayout.addView(leftBottomImg);
        bottomLinearLayout.addView(rightBottomImg);
        Picasso.get().load(new File(urlsArrayList.get(0)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .centerInside()
                .fit()
                .placeholder(R.drawable.placeholder_rectangle)
                .into(leftTopImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(0)))
                                .centerInside()
                                .fit()
                                .placeholder(R.drawable.placeholder_rectangle)
                                .into(leftTopImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(1)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightTopImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(1)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightTopImg);

                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(2)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(leftBottomImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(2)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(leftBottomImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(3)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightBottomImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(3)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightBottomImg);
                    }
                });
        addView(topLinearLayout);
        addView(bottomLinearLayout);
    }

    /**
     * One full-width 150 dp image above a row of two equal cells, for exactly three paths: index 0
     * goes on top, and indices 1 and 2 go below.
     */
    private void threePictureView() {
        setOrientation(LinearLayout.VERTICAL);
        final ImageView topImg;
        final ImageView leftBottomImg;
        final ImageView rightBottomImg;
        LinearLayout.LayoutParams allImgLayoutParams;
        LinearLayout.LayoutParams leftRightImgLayoutParams;
        topImg = new ImageView(getContext());
        topImg.setImageResource(R.drawable.placeholder_rectangle);
        allImgLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) convertDpToPixel(150, getContext()));
        allImgLayoutParams.setMargins(2, 2, 2, 2);
        // This alias points at the same object as allImgLayoutParams. It is replaced with a new
        // object before the bottom cells are set up, so the top image keeps params of its own.
        leftRightImgLayoutParams = allImgLayoutParams;
        topImg.setLayoutParams(leftRightImgLayoutParams);
        topImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The top image is a direct child of this vertical layout and is added before the bottom
        // row, so it sits above it.
        addView(topImg);
        // Bottom layout
        LinearLayout bottomLinearLayout = new LinearLayout(getContext());
        bottomLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftBottomImg = new ImageView(getContext());
        leftBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftRightImgLayoutParams.weight = 1;
        leftBottomImg.setLayoutParams(leftRightImgLayoutParams);
        leftBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightBottomImg = new ImageView(getContext());
        rightBottomImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMargins(2, 2, 2, 2);
        leftRightImgLayoutParams.weight = 1;
        rightBottomImg.setLayoutParams(leftRightImgLayoutParams);
        rightBottomImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bottomLinearLayout.addView(leftBottomImg);
        bottomLinearLayout.addView(rightBottomImg);
        Picasso.get().load(new File(urlsArrayList.get(0)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(topImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(0)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(topImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(1)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(leftBottomImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(1)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(leftBottomImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(2)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightBottomImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(2)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightBottomImg);
                    }
                });
        addView(bottomLinearLayout);

    }

    /**
     * Keeps the HORIZONTAL orientation set in init() and places two equal-width cells directly in
     * this layout. A 2 px end margin on the left cell and a 2 px start margin on the right cell
     * give a 4 px gap with no outer margin, unlike the grids, which use 2 px on every side.
     */
    private void twoPictureView() {
        final ImageView leftImg;
        final ImageView rightImg;
        LinearLayout.LayoutParams leftRightImgLayoutParams;
        leftImg = new ImageView(getContext());
        leftImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMarginEnd(2);
        leftRightImgLayoutParams.weight = 1;
        leftImg.setLayoutParams(leftRightImgLayoutParams);
        leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightImg = new ImageView(getContext());
        rightImg.setImageResource(R.drawable.placeholder_rectangle);
        leftRightImgLayoutParams = new LinearLayout.LayoutParams(0, (int) convertDpToPixel(150, getContext()));
        leftRightImgLayoutParams.setMarginStart(2);
        leftRightImgLayoutParams.weight = 1;
        rightImg.setLayoutParams(leftRightImgLayoutParams);
        rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(leftImg);
        addView(rightImg);
        Picasso.get().load(new File(urlsArrayList.get(0)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(leftImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(0)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(leftImg);
                    }
                });
        Picasso.get().load(new File(urlsArrayList.get(1)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(rightImg, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(1)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(rightImg);
                    }
                });

    }

    /**
     * Full width with WRAP_CONTENT height, so unlike the other layouts the height is not fixed at
     * 150 dp. It follows the drawable being shown, starting with the placeholder.
     */
    private void onePictureView() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.placeholder_rectangle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView);
        Picasso.get().load(new File(urlsArrayList.get(0)))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(R.drawable.placeholder_rectangle)
                .centerInside()
                .fit()
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        Picasso.get()
                                .load(new File(urlsArrayList.get(0)))
                                .placeholder(R.drawable.placeholder_rectangle)
                                .centerInside()
                                .fit()
                                .into(imageView);
                    }
                });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Every attach builds the children again, so reload() clears the earlier ones first.
        reload();
    }

    /**
     * Rebuilds after setUrlsArrayList or after the list was changed in place. removeAllViews()
     * must come first because every builder only adds children.
     */
    public void reload() {
        removeAllViews();
        init();
    }

    /**
     * Returns the stored list itself, so changes made through it show only after reload().
     */
    public ArrayList<String> getUrlsArrayList() {
        return urlsArrayList;
    }

    /**
     * Stores the given reference without rebuilding; null is accepted and makes init build
     * nothing.
     */
    public void setUrlsArrayList(ArrayList<String> urlsArrayList) {
        this.urlsArrayList = urlsArrayList;
    }

    /**
     * Scales dp by densityDpi / DENSITY_DEFAULT (160). For example, 150 dp at 480 dpi gives 150 *
     * 3 = 450 px; at 420 dpi it gives 393.75, which the callers' int cast truncates to 393.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * The inverse of convertDpToPixel: 450 px at 480 dpi gives 150 dp. The float result is not
     * rounded.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }
}
