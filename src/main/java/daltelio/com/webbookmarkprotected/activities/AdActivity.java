/*
 * Base activity that forwards each lifecycle event to MoPub and loads ads through
 * primary-then-secondary fallback chains. initSdks starts StartApp, then MoPub; only when MoPub
 * reports it has finished initializing is a banner loaded into the AdBannerView container. An
 * interstitial tries the primary unit and then the secondary one. If the secondary fails with
 * NO_FILL, a rewarded video is tried the same way. Ads show themselves once loaded, and the shared
 * handler's pending interstitial show is cleared in onDestroy along with the current interstitial
 * and banner.
 */
package daltelio.com.webbookmarkprotected.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import daltelio.com.webbookmarkprotected.R;

import java.util.Locale;
import java.util.Set;

public class AdActivity extends AppCompatActivity {

    protected MoPubInterstitial interstitialAd;

    protected MoPubView bannerAd;

    protected boolean adsEnabled = true;

    protected boolean paused = false;

    /**
     * Only the exact tags "zh-CN" and "zh-TW" map to the region-specific Chinese constants. Any
     * other string is passed whole to new Locale as the language. A null lang throws
     * NullPointerException at the first equals.
     */
    protected Locale toLocale(String lang) {

        if (lang.equals("zh-CN"))
            return Locale.SIMPLIFIED_CHINESE;

        else if (lang.equals("zh-TW"))
            return Locale.TRADITIONAL_CHINESE;

        else
            return new Locale(lang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before any interstitial loads, because the load callback posts
        // the show to it and onDestroy clears it.
        handler = new Handler();
        MoPub.onCreate(this);
    }

    /**
     * Like the other lifecycle overrides, this updates local state, calls super, and then forwards
     * the same event to MoPub with this activity.
     */
    @Override
    protected void onResume() {
        paused = false;
        super.onResume();

        MoPub.onResume(this);
    }

    @Override
    protected void onPause() {
        paused = true;
        super.onPause();

        MoPub.onPause(this);
    }

    @Override
    protected void onStop() {
        paused = true;

        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MoPub.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MoPub.onRestart(this);

    }

    @Override
    protected void onDestroy() {
        // Drops a pending interstitial show and releases the ads.
        handler.removeCallbacksAndMessages(null);
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();

        MoPub.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        MoPub.onBackPressed(this);
    }

    /**
     * Set in onCreate, so initSdks and the load methods must not run before onCreate.
     */
    protected Handler handler;

    /**
     * The banner request waits for the MoPub initialization callback. It looks up
     * R.id.AdBannerView, so the content view holding that container must already be set, or
     * loadBanner receives null.
     */
    protected void initSdks() {

        //Initialize StartApp
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        // Records this StartApp consent flag as false, timestamped with the current time in
        // milliseconds.
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                false);

        final SdkConfiguration configuration = new SdkConfiguration.Builder("YOUR_MOPUB_SECONDARY_BANNER_AD_UNIT_ID")
        .build();
        MoPub.onCreate(this);
        MoPub.initializeSdk(this, configuration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                loadBanner(findViewById(R.id.AdBannerView), true);
            }
        });
    }

    /**
     * Nothing is shown directly here: it starts the primary load, and the listener shows the ad
     * after it loads.
     */
    public void showInterstitial() {

       loadInterstitial(true);
    }

    public void loadInterstitial(final boolean primary) {

        // Each call builds a fresh interstitial; the one it replaces is destroyed first.
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (primary)
            interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_PRIMARY_INTERSTITIAL_AD_UNIT_ID");
        else
            interstitialAd = new MoPubInterstitial(this, "YOUR_MOPUB_SECONDARY_INTERSTITIAL_AD_UNIT_ID");

        interstitialAd.setInterstitialAdListener(new MoPubInterstitial.InterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(MoPubInterstitial interstitial) {

                // This reads the field, which holds the latest instance, not the interstitial
                // argument.
                if (interstitialAd.isReady()) {

                    // The show runs 100 ms later on the handler. onDestroy removes it if the
                    // activity goes away first.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            interstitialAd.show();
                        }
                    }, 100);

                }

            }

            @Override
            public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode)    {

                // Chain example: primary fails with any error, so the secondary loads. Secondary
                // fails with NO_FILL, so the primary rewarded video loads. Any other secondary
                // error ends the chain.
                if (primary)
                    loadInterstitial(false);

                else {

                    if (errorCode.equals(MoPubErrorCode.NO_FILL)) {
                        loadRewardedVideo(true);
                    }
                }
            }

            @Override
            public void onInterstitialShown(MoPubInterstitial interstitial) { }

            @Override
            public void onInterstitialClicked(MoPubInterstitial interstitial) { }

            @Override
            public void onInterstitialDismissed(MoPubInterstitial interstitial) { }
        });
        interstitialAd.load();
    }

    private boolean isShowAdsVideoFinish = false;
    /**
     * Holds the listener of the latest loadRewardedVideo call. setRewardedVideoListener replaces
     * the single listener MoPubRewardedVideos uses, so only the newest call's callbacks run.
     */
    private MoPubRewardedVideoListener rewardedVideoListener;

    public void loadRewardedVideo(final boolean primary) {

        // A one-element array lets the anonymous listener change this flag, since captured locals
        // must be final. It limits each call to one show even if load success is reported more
        // than once.
        final boolean[] shown = {false};

        rewardedVideoListener = new MoPubRewardedVideoListener(){
            @Override
            public void onRewardedVideoLoadSuccess(String adUnitId) {
                // Show the video

                if (!shown[0]) {
                    shown[0] = true;
                    MoPubRewardedVideos.showRewardedVideo(adUnitId);
                }
            }

            @Override
            public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                // A failed primary starts the secondary with a fresh listener and flag. A failed
                // secondary ends the chain with no ad.
                if (primary) {
                    loadRewardedVideo(false);
                }
            }

            @Override
            public void onRewardedVideoStarted(String adUnitId) {

            }

            @Override
            public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {

            }

            @Override
            public void onRewardedVideoClicked(String adUnitId) {

            }

            @Override
            public void onRewardedVideoClosed(String adUnitId) {

            }

            @Override
            public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {

            }
        };

        MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

        // Attempt to load a rewarded video, but don't show unless the load is successful
        if (primary) {

            MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_PRIMARY_REWARDED_AD_UNIT_ID");
        }
        else {

            MoPubRewardedVideos.loadRewardedVideo("YOUR_MOPUB_SECONDARY_REWARDED_AD_UNIT_ID");
        }

    }

    /**
     * viewGroup must be non-null. A failed primary calls this again with primary false for the
     * same container, which replaces and destroys the failed banner.
     */
    protected void loadBanner(final ViewGroup viewGroup, final boolean primary) {

        final MoPubView banner = new MoPubView(this);

        // Clearing the container drops any earlier banner, such as a failed primary, so it holds
        // at most one banner. The dropped one is destroyed.
        if (bannerAd != null)
            bannerAd.destroy();
        bannerAd = banner;
        viewGroup.removeAllViews();
        // Kept GONE so an empty banner takes no space until onBannerLoaded makes it visible.
        banner.setVisibility(View.GONE);
        viewGroup.addView(banner, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (primary)
            banner.setAdUnitId("YOUR_MOPUB_PRIMARY_BANNER_AD_UNIT_ID");
        else
            banner.setAdUnitId("YOUR_MOPUB_SECONDARY_BANNER_AD_UNIT_ID");

        banner.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView view) {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

                if (primary) {
                    loadBanner(viewGroup, false);

                }

            }

            @Override
            public void onBannerClicked(MoPubView banner) {

            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }
        });

        // The load starts only after the unit ID and listener are set, so the loaded and failed
        // callbacks are received.
        banner.loadAd();

    }

}
