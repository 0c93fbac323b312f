// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
// Mediated networks report here; each call reaches the app's rewarded-video listener.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.Collections;

/**
 * Every method ignores the network class and passes the ad unit id straight to the listener held
 * by MoPubRewardedVideos; the real manager routes by network, while here completion just wraps the
 * one id in a set.
 */
public class MoPubRewardedVideoManager {
    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        MoPubRewardedVideos.listener.onRewardedVideoLoadSuccess(adUnitId);
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> network, String adUnitId,
            MoPubErrorCode errorCode) {
        MoPubRewardedVideos.listener.onRewardedVideoLoadFailure(adUnitId, errorCode);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        MoPubRewardedVideos.listener.onRewardedVideoStarted(adUnitId);
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        MoPubRewardedVideos.listener.onRewardedVideoClicked(adUnitId);
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> network, String adUnitId,
            MoPubErrorCode errorCode) {
        MoPubRewardedVideos.listener.onRewardedVideoPlaybackError(adUnitId, errorCode);
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> network, String adUnitId,
            MoPubReward reward) {
        MoPubRewardedVideos.listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), reward);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> network, String adUnitId) {
        MoPubRewardedVideos.listener.onRewardedVideoClosed(adUnitId);
    }
}
