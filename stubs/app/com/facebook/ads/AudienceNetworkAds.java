// Stand-in for the Audience Network ad SDK, which no registry serves: it starts nothing and shows no ads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }

    public static boolean isInAdsProcess(Context context) {
        // Always false here; the SDK gives true inside its own ads process.
        return false;
    }
}
