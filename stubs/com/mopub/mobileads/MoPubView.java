// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

public class MoPubView extends View {
    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener listener;

    public MoPubView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { }

    public void setBannerAdListener(BannerAdListener listener) { this.listener = listener; }

    /**
     * Reports NO_FILL inside this call, and the ad unit id is ignored; the real view requests a
     * banner and reports later.
     */
    public void loadAd() { listener.onBannerFailed(this, MoPubErrorCode.NO_FILL); }

    public void destroy() { listener = null; }
}
