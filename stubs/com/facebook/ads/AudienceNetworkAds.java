// Stand-in for the ad service's SDK: an ad service that has no ad to give.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Does nothing, whereas the SDK sets itself up here.
     */
    public static void initialize(Context context) {
    }
}
