// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what the app calls.
package com.applovin.mediation;

/** A loaded ad. */
public interface MaxAd {
}
