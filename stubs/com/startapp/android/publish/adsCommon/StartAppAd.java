// Stand-in for the StartApp SDK, which is not served: an ad network with no inventory.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    public enum AdMode { REWARDED_VIDEO }

    private VideoListener videoListener;

    public StartAppAd(Context context) { }

    public static void disableSplash() { }

    public void setVideoListener(VideoListener listener) { videoListener = listener; }

    public void loadAd(AdMode mode, AdEventListener listener) { listener.onFailedToReceiveAd(this); }

    /** No ad ever loads here. */
    public boolean isReady() { return false; }

    public void showAd(AdDisplayListener listener) { listener.adNotDisplayed(this); }
}
