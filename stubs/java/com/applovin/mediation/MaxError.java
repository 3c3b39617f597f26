// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): only what the app calls.
package com.applovin.mediation;

/** Why an ad did not load or show. */
public interface MaxError {
}
