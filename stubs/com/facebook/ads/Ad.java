// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only what Ads calls.
package com.facebook.ads;

public interface Ad {
}
