// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

/**
 * initializeSdk calls the listener at once, on the calling thread, with nothing initialized; the
 * real SDK calls it only after initialization finishes.
 */
public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }

    public static void onCreate(Activity activity) { }

    public static void onStart(Activity activity) { }

    public static void onRestart(Activity activity) { }

    public static void onResume(Activity activity) { }

    public static void onPause(Activity activity) { }

    public static void onStop(Activity activity) { }

    public static void onDestroy(Activity activity) { }

    public static void onBackPressed(Activity activity) { }
}
