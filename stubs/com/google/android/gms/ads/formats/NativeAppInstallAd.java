/*
 * Stand-in for the Google Mobile Ads SDK's app-install ad (stubs/): a placeholder ad with no price,
 * store or rating.
 */
package com.google.android.gms.ads.formats;

public class NativeAppInstallAd extends NativeAd {
    private final Image mIcon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Image icon) {
        super(headline, body, callToAction);
        mIcon = icon;
    }

    public Image getIcon() {
        return mIcon;
    }

    public CharSequence getPrice() {
        return null;
    }

    public CharSequence getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }
}
