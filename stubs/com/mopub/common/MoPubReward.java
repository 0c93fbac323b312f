// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.common;

public class MoPubReward {
    public static final String NO_REWARD_LABEL = "";
    public static final int DEFAULT_REWARD_AMOUNT = 0;

    private final String label;
    private final int amount;

    private MoPubReward(String label, int amount) {
        this.label = label;
        this.amount = amount;
    }

    public static MoPubReward success(String label, int amount) { return new MoPubReward(label, amount); }
}
