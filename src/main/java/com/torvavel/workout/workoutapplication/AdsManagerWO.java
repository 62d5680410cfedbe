package com.torvavel.workout.workoutapplication;

import android.app.Activity;
import android.content.Context;

import com.torvavel.workout.workoutapplication.constants.mConstants;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * Full-screen and native banner ads shared by the screens. The diet fragments read
 * nativeBannerAdFacebook and show it only once it has loaded.
 */
public class AdsManagerWO {
    public static NativeBannerAd nativeBannerAdFacebook;

    /**
     * Loads an interstitial and shows it as soon as it has loaded. A failed load shows nothing.
     */
    public static void displayInterstitialFacebook(Activity activity) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity, mConstants.getFullAdIdFacebook());
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Starts loading the shared native banner once; later calls keep the first one.
     */
    public static void loadNativeBannerAdFacebook(Context context) {
        if (nativeBannerAdFacebook != null) {
            return;
        }
        nativeBannerAdFacebook = new NativeBannerAd(context.getApplicationContext(), mConstants.getNativeBannerIdFacebook());
        nativeBannerAdFacebook.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeBannerAdFacebook.loadAd();
    }
}
