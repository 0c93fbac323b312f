/*
 * Checks the order in which AdActivity tries ad units. A banner is tried with the primary unit,
 * then once with the secondary. The donate path runs through both interstitial units before both
 * rewarded-video units. Recording logs each load call and then lets AdActivity's own code run, so
 * the fallbacks it triggers are logged too.
 */
package daltelio.com.webbookmarkprotected.activities;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import daltelio.com.webbookmarkprotected.R;

@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {

    /** A screen like the list's that records which ad loads AdActivity starts. */
    public static class Recording extends AdActivity {
        /**
         * One entry per load call, holding the kind of ad and whether the primary unit was asked
         * for.
         */
        final List<String> loads = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_list_bookmark);
            // Same start-up as the list screen, so initSdks finds the banner slot in that layout.
            initSdks();
        }

        @Override
        protected void loadBanner(ViewGroup viewGroup, boolean primary) {
            loads.add("banner " + primary);
            super.loadBanner(viewGroup, primary);
        }

        @Override
        public void loadInterstitial(boolean primary) {
            loads.add("interstitial " + primary);
            super.loadInterstitial(primary);
        }

        @Override
        public void loadRewardedVideo(boolean primary) {
            loads.add("rewarded " + primary);
            super.loadRewardedVideo(primary);
        }
    }

    @Test
    public void bannerRetriesOnceWithTheSecondaryUnit() {
        Recording activity = Robolectric.buildActivity(Recording.class).setup().get();
        // Setup alone loads the banner: primary first, then one retry with the secondary unit, and
        // no third try.
        assertEquals(asList("banner true", "banner false"), activity.loads);

        ViewGroup slot = Robolectric.buildActivity(ListBookmarkActivity.class).setup().get().findViewById(R.id.AdBannerView);
        assertEquals(1, slot.getChildCount());
        assertTrue(slot.getChildAt(0) instanceof MoPubView);
        // On the real list screen the slot holds exactly one MoPub banner view, left hidden.
        assertEquals(View.GONE, slot.getChildAt(0).getVisibility());
    }

    @Test
    public void donateFallsBackThroughInterstitialsThenRewardedVideos() {
        Recording activity = Robolectric.buildActivity(Recording.class).setup().get();
        // Clears the start-up banner loads so only the donate flow is compared.
        activity.loads.clear();
        activity.showInterstitial();
        assertEquals(asList("interstitial true", "interstitial false", "rewarded true", "rewarded false"),
                activity.loads);
    }
}
