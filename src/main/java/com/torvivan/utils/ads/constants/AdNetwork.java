/*
 * Declaration order is the fallback order, and next() walks it by ordinal.
 */
package com.torvivan.utils.ads.constants;

/**
 * The ad networks the app has, in the order they are tried.
 */
public enum AdNetwork {
    Unity;

    /**
     * The network tried after this one fails, or null when none is left.
     */
    public AdNetwork next() {
        AdNetwork[] networks = values();
        // With Unity as the only constant, ordinal 0 + 1 equals the length 1, so next() returns
        // null.
        return ordinal() + 1 < networks.length ? networks[ordinal() + 1] : null;
    }
}
