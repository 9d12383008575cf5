// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward of a watched ad, named by its
// ad unit id.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final String type;

    public RewardItem(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
