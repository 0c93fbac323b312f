/*
 * Checks that StartApp's rewarded-video adapter for MoPub passes its outcomes to the app-wide
 * MoPub listener. With nothing loaded, a load reports NO_FILL, and showing reports a playback
 * error with NO_FILL. A completion from the StartApp ad is passed on as a completed video. A proxy
 * listener records the calls in order.
 */
package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAppCustomEventRewardedVideoTest {
    /**
     * getDeclaredField finds only fields declared on the object's own runtime class, not inherited
     * ones.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void failuresAndTheRewardReachTheAppsListener() throws Exception {
        List<String> calls = new ArrayList<>();
        // Each listener method called is logged as its name followed by its arguments, so order
        // and reasons compare as strings.
        MoPubRewardedVideos.setRewardedVideoListener((MoPubRewardedVideoListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MoPubRewardedVideoListener.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)) ? null : null));

        StartAppCustomEventRewardedVideo adapter = new StartAppCustomEventRewardedVideo();
        assertFalse(adapter.hasVideoAvailable());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Empty server and local extras leave nothing to load, so no video becomes available.
        adapter.loadWithSdkInitialized(activity, Collections.emptyMap(), Collections.emptyMap());
        assertFalse(adapter.hasVideoAvailable());
        adapter.showVideo();
        assertEquals(Arrays.asList("onRewardedVideoLoadFailure[, NO_FILL]", "onRewardedVideoPlaybackError[, NO_FILL]"),
                calls);

        // The video network reports a video watched to the end.
        StartAppAd ad = (StartAppAd) field(adapter, "startAppAd");
        ((VideoListener) field(ad, "videoListener")).onVideoCompleted();
        assertEquals(3, calls.size());
        // Only the start is checked, so the reward details after it are not pinned.
        assertTrue(calls.get(2).startsWith("onRewardedVideoCompleted[[]"));
    }
}
