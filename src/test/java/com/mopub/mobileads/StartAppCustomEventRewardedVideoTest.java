package com.mopub.mobileads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartAppCustomEventRewardedVideoTest {
    @Test
    public void failuresReachTheAppsListenerAsNoFill() throws Exception {
        List<String> calls = new ArrayList<>();
        MoPubRewardedVideos.setRewardedVideoListener((MoPubRewardedVideoListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {MoPubRewardedVideoListener.class},
                (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)) ? null : null));

        StartAppCustomEventRewardedVideo adapter = new StartAppCustomEventRewardedVideo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.loadWithSdkInitialized(activity, Collections.emptyMap(), Collections.emptyMap());
        adapter.showVideo();
        assertEquals(Arrays.asList("onRewardedVideoLoadFailure[, NO_FILL]", "onRewardedVideoLoadFailure[, NO_FILL]"),
                calls);
    }
}
