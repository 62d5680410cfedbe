// Plain ad stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: no ad is ever served, so every load reports onError on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
