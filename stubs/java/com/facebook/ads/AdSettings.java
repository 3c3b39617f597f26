// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only what the app calls.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<>();

    /** Records a device hash whose requests are to get test ads. */
    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
