/*
 * Adapts a StartApp rewarded video ad to the MoPub rewarded-video custom event.
 * loadWithSdkInitialized builds a StartAppAd for the launching activity, attaches a completion
 * listener and requests a rewarded video, forwarding load success or failure to
 * MoPubRewardedVideoManager. showVideo then displays that same ad and forwards display, click,
 * close and display-failure events. The startAppAd field is the state they share, so
 * hasVideoAvailable and showVideo depend on a load having run first. Every callback reports under
 * this class with an empty string as the ad id.
 */
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

public class StartAppCustomEventRewardedVideo extends CustomEventRewardedVideo {

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> extras, Map<String, String> serverExtras) throws Exception {
        return false;
    }

    @Override
    protected void onInvalidate() {

    }

    @Override
    protected boolean hasVideoAvailable() {
        // Only a loaded ad can be shown.
        return startAppAd != null && startAppAd.isReady();
    }

    private Activity activity;


    private static final String STARTAPP_APP_ID = "YOUR_STARTAPP_APP_ID";

    private StartAppAd startAppAd;

    /**
     * Each call replaces both activity and startAppAd with fresh objects, so listeners from an
     * earlier load stay attached only to the discarded ad.
     */
    @Override
    protected void loadWithSdkInitialized(Activity launcherActivity, Map<String, Object> extras, Map<String, String> serverExtras) throws Exception {

        activity = launcherActivity;

        startAppAd = new StartAppAd(activity);

        // The listener is set before loadAd so that completion is caught for the ad being loaded;
        // the reward is always MoPubReward.success with the no-label default amount, whatever ad
        // is served.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                MoPubRewardedVideoManager.onRewardedVideoCompleted(StartAppCustomEventRewardedVideo.class, "",
                        MoPubReward.success(MoPubReward.NO_REWARD_LABEL, MoPubReward.DEFAULT_REWARD_AMOUNT));
            }
        });

        // Any failure is reported as NO_FILL; the Ad passed to either callback is not inspected.
        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(StartAppCustomEventRewardedVideo.class, "");
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(StartAppCustomEventRewardedVideo.class, "", MoPubErrorCode.NO_FILL);

            }
        });

    }

    @Override
    protected void showVideo() {

        // showVideo uses startAppAd directly, so it needs a prior loadWithSdkInitialized;
        // adDisplayed maps to started and adHidden to closed.
        startAppAd.showAd(new AdDisplayListener() {
            @Override
            public void adHidden(Ad ad) {

                MoPubRewardedVideoManager.onRewardedVideoClosed(StartAppCustomEventRewardedVideo.class, "");

            }

            @Override
            public void adDisplayed(Ad ad) {
                MoPubRewardedVideoManager.onRewardedVideoStarted(StartAppCustomEventRewardedVideo.class, "");
            }

            @Override
            public void adClicked(Ad ad) {
                MoPubRewardedVideoManager.onRewardedVideoClicked(StartAppCustomEventRewardedVideo.class, "");
            }

            @Override
            public void adNotDisplayed(Ad ad) {

                // A failed display is a playback error, reported as NO_FILL.
                MoPubRewardedVideoManager.onRewardedVideoPlaybackError(StartAppCustomEventRewardedVideo.class, "", MoPubErrorCode.NO_FILL);

            }
        });
    }

    /**
     * A new listener with empty bodies is returned on each call, so activity lifecycle events
     * never reach the ad.
     */
    @Override
    protected LifecycleListener getLifecycleListener() {
        return new LifecycleListener() {
            @Override
            public void onPause(Activity activity) {
            }

            @Override
            public void onStart(Activity activity) {
            }

            @Override
            public void onResume(Activity activity) {

            }

            @Override
            public void onDestroy(Activity activity) {

            }

            @Override
            public void onBackPressed(Activity activity) {

            }

            @Override
            public void onStop(Activity activity) {

            }

            @Override
            public void onCreate(Activity activity) {

            }

            @Override
            public void onRestart(Activity activity) {

            }
        };
    }
}
