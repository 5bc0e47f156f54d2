// Stand-in for the ad service's SDK: an ad service that has no ad to give, so the banner stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // With no ad to show, the banner takes no room.
        setVisibility(GONE);
    }

    /**
     * Fetches nothing, whereas the SDK's loadAd requests a banner over the network.
     */
    public void loadAd() {
    }
}
