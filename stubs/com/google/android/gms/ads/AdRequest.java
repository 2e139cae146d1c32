// Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: only what Ads calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
