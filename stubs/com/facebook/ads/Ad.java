// Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: only what remedy calls.
package com.facebook.ads;

public interface Ad {
}
