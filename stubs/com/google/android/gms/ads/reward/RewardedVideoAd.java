// Stand-in for the Mobile Ads SDK's RewardedVideoAd written for this project: loads at once and, shown, plays through to the reward.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    // ERROR_CODE_INVALID_REQUEST of the real SDK
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private static final int REWARD_AMOUNT = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public RewardedVideoAd(Context context) {
        // The ad needs nothing from the context here.
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    return;
                }
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    // Plays the loaded ad once: opened, started, completed, rewarded, closed.
    public void show() {
        if (!loaded) return;
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem("points", REWARD_AMOUNT));
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
