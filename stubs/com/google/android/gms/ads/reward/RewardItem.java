// Stand-in for the Mobile Ads SDK's RewardItem written for this project.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
