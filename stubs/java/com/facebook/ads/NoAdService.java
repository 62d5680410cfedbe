// Plain ad stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad is ever served, so every load reports onError on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What every load here comes to: no ad service answers, so the listener hears onError. */
final class NoAdService {
    private NoAdService() {
    }

    static void load(final Ad ad, final AdListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}
