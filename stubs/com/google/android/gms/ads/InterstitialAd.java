// Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: it answers as the SDK
// would, later on the main thread, and logs each load and show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private static final String TAG = "AdMob";
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {};
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "load " + adUnitId);
        main.post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        Log.i(TAG, "show " + adUnitId);
        loaded = false;
        main.post(listener::onAdOpened);
    }
}
