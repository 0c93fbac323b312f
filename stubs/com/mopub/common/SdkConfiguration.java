// Stand-in for the MoPub SDK, which is not served: an ad network with no inventory.
package com.mopub.common;

public class SdkConfiguration {
    public static class Builder {
        public Builder(String adUnitId) { }

        public SdkConfiguration build() { return new SdkConfiguration(); }
    }
}
