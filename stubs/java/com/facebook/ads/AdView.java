// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

/** An ad view of a given size; loadAd shows a plain placeholder ad on the main thread. */
public class AdView extends FrameLayout {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    /**
     * This never fails and needs no network, unlike the SDK, which requests an ad.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Test ad (rectangle " + placementId + ")");
                placeholder.setTextColor(Color.BLACK);
                placeholder.setBackgroundColor(Color.rgb(187, 222, 251));
                float density = getResources().getDisplayMetrics().density;
                addView(placeholder, new LayoutParams(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density)));
            }
        });
    }
}
