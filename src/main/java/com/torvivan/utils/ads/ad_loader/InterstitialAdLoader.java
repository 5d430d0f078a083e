/*
 * Static router over AdNetwork for interstitials, keeping no state of its own. isReady asks one
 * network's helper, and firstReady scans the networks in declaration order. Both the show and the
 * fallback load switch on the chosen constant to call that network's helper, so every call asks
 * the helpers again.
 */
package com.torvivan.utils.ads.ad_loader;

import com.torvivan.utils.ads.constants.AdNetwork;
import com.torvivan.utils.ads.networks.unity.UnityAdsHelper;

/**
 * Shows and loads interstitials over the networks in AdNetwork, in their order.
 */
public class InterstitialAdLoader {

    /**
     * A network with no case counts as never ready, so firstReady passes over it.
     */
    private static boolean isReady(AdNetwork network) {
        switch (network) {
            case Unity:
                return UnityAdsHelper.isInterstitialLoaded();
            default:
                return false;
        }
    }

    /**
     * The first network, in AdNetwork's order, that has an interstitial loaded, or null.
     */
    private static AdNetwork firstReady() {
        for (AdNetwork network : AdNetwork.values()) {
            if (isReady(network)) return network;
        }
        return null;
    }

    /**
     * Lets a caller learn, without showing anything, whether showNextInterstitial would show an
     * ad.
     */
    public static boolean isAnyNetworkReady() {
        return firstReady() != null;
    }

    /**
     * Shows the interstitial of the first network that has one loaded; nothing when none has.
     */
    public static void showNextInterstitial() {
        AdNetwork network = firstReady();
        if (network == null) return;
        switch (network) {
            case Unity:
                UnityAdsHelper.showInterstitial();
                break;
        }
    }

    /**
     * Loads an interstitial from the network after the failed one; with none left, nothing loads.
     */
    public static void loadFallbackInterstitial(AdNetwork failed) {
        AdNetwork next = failed.next();
        if (next == null) return;
        switch (next) {
            case Unity:
                UnityAdsHelper.loadInterstitial();
                break;
        }
    }
}
