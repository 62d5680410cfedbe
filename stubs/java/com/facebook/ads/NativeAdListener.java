// Plain ad stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad is ever served, so every load reports onError on the main looper.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
