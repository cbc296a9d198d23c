/*
 * Stand-in for the Google Mobile Ads SDK's content ad (stubs/): a placeholder ad.
 */
package com.google.android.gms.ads.formats;

import java.util.List;

/**
 * Returns values fixed in its constructor, unlike the SDK's abstract class.
 */
public class NativeContentAd extends NativeAd {
    private final CharSequence mAdvertiser;
    private final List<Image> mImages;
    private final Image mLogo;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                           CharSequence advertiser, List<Image> images, Image logo) {
        super(headline, body, callToAction);
        mAdvertiser = advertiser;
        mImages = images;
        mLogo = logo;
    }

    public CharSequence getAdvertiser() {
        return mAdvertiser;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public Image getLogo() {
        return mLogo;
    }
}
