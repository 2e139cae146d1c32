// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only what Ads calls.
package com.facebook.ads;

public class AdError {

    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
