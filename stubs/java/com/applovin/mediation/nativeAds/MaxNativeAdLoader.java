// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what the app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

/** Loads a native ad: here a placeholder view, reported to the listener on the main thread. */
public class MaxNativeAdLoader {

    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * This never calls onNativeAdLoadFailed, unlike the SDK, whose loads can fail.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoaded(new MaxNativeAdView(context, adUnitId), new MaxAd() {
                    });
                }
            }
        });
    }

    /** A placeholder ad holds nothing to release. */
    public void destroy(MaxAd ad) {
    }
}
