// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
// The base of a mediated network's rewarded-video adapter, which MoPub loads and drives.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

public abstract class CustomEventRewardedVideo {
    protected abstract String getAdNetworkId();

    protected abstract boolean checkAndInitializeSdk(Activity launcherActivity, Map<String, Object> extras,
            Map<String, String> serverExtras) throws Exception;

    protected abstract void onInvalidate();

    protected abstract boolean hasVideoAvailable();

    protected abstract void loadWithSdkInitialized(Activity launcherActivity, Map<String, Object> extras,
            Map<String, String> serverExtras) throws Exception;

    protected abstract void showVideo();

    protected abstract LifecycleListener getLifecycleListener();
}
