// Stand-in for the StartApp SDK, which is not served: an ad network with no inventory.
package com.startapp.android.publish.adsCommon;

public class Ad { }
