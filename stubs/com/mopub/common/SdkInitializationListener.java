// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
