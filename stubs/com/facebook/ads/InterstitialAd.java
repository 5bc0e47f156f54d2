// Stand-in for the ad service's SDK: an ad service that has no ad to give, so each request ends
// in the listener's onError.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /**
     * Always returns false and shows nothing, whereas the SDK's show displays a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
