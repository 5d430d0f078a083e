// Stand-in for the Unity Ads SDK's banner error (see com.unity3d.ads.UnityAds).
package com.unity3d.services.banners;

/**
 * This carries no error code, unlike the SDK's class.
 */
public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
