// Stand-in for the Mobile Ads SDK's banner AdView written for this project: a loaded banner shows a plain label.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        if (request == null) {
            TextView label = new TextView(getContext());
            label.setText("إعلان");
            label.setTextColor(Color.DKGRAY);
            label.setBackgroundColor(Color.LTGRAY);
            label.setGravity(Gravity.CENTER);
            addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        request = adRequest;
    }
}
