// Stand-in for the StartApp SDK, which is not served: an ad network with no inventory.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) { }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) { }
}
