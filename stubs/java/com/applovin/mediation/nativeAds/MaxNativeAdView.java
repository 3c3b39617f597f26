// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what the app calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The view of a loaded native ad: here a plain placeholder. */
public class MaxNativeAdView extends FrameLayout {

    public MaxNativeAdView(Context context, String adUnitId) {
        super(context);
        TextView placeholder = new TextView(context);
        placeholder.setText("Test ad (native " + adUnitId + ")");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(200, 230, 201));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
