// Plain ad stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad is ever served, so every load reports onError on the main looper.
package com.facebook.ads;

public class AdError {
    /** What every load hears here: no ad service answers. */
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
