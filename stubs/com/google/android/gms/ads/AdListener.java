// Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only what Ads calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdLeftApplication() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int errorCode) {}
}
