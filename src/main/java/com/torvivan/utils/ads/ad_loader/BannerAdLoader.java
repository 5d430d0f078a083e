/*
 * Static fallback step for banners: given the network that failed, it asks AdNetwork for the next
 * one and starts that network's banner load into the same container.
 */
package com.torvivan.utils.ads.ad_loader;

import android.view.ViewGroup;

import com.torvivan.utils.ads.constants.AdNetwork;
import com.torvivan.utils.ads.networks.unity.UnityAdsHelper;

/**
 * Hands a banner container to the next network in AdNetwork when one fails to fill it.
 */
public class BannerAdLoader {

    /**
     * Loads a banner from the network after the failed one; with none left, the container stays
     * empty.
     */
    public static void loadFallbackBanner(AdNetwork failed, ViewGroup container) {
        // next() returns null after the last constant, and that ends the chain.
        AdNetwork next = failed.next();
        if (next == null) return;
        switch (next) {
            case Unity:
                UnityAdsHelper.loadBanner(container);
                break;
        }
    }
}
