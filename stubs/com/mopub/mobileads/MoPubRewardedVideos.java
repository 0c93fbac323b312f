// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.mobileads;

public class MoPubRewardedVideos {
    static MoPubRewardedVideoListener listener;

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(String adUnitId) {
        listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
    }

    public static void showRewardedVideo(String adUnitId) { }
}
