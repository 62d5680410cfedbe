// Stand-in for material-intro (com.heinrichreimersoftware.materialintro), which is not served: an
// intro that pages through its slides with next, skip and finish buttons, its views built in code.
package com.heinrichreimersoftware.materialintro.slide;

import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;

public class FragmentSlide {
    private final Fragment fragment;
    private final int background;

    private FragmentSlide(Builder builder) {
        fragment = builder.fragment;
        background = builder.background;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @ColorRes
    public int getBackground() {
        return background;
    }

    public static class Builder {
        private Fragment fragment;
        private int background;

        public Builder background(@ColorRes int background) {
            this.background = background;
            return this;
        }

        /** The colour of the status bar on a real device; a plain window has none to tint here. */
        public Builder backgroundDark(@ColorRes int backgroundDark) {
            return this;
        }

        public Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public FragmentSlide build() {
            return new FragmentSlide(this);
        }
    }
}
