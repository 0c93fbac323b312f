// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) { }

    public void setInterstitialAdListener(InterstitialAdListener listener) { this.listener = listener; }

    /**
     * Reports NO_FILL inside this call, with no request made; the real SDK requests an ad and
     * calls the listener later.
     */
    public void load() { listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL); }

    public boolean isReady() { return false; }

    public void show() { }

    public void destroy() { listener = null; }
}
