// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it answers as the SDK
// would, later on the main thread, and logs each load and show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

    private static final String TAG = "Facebook";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.i(TAG, "load " + placementId);
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onError(this, new AdError("No placement id"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        Log.i(TAG, "show " + placementId);
        loaded = false;
        main.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
        });
        return true;
    }

    public void destroy() {
        loaded = false;
    }
}
