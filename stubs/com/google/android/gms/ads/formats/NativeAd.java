/*
 * Stand-in for the Google Mobile Ads SDK's native ad (stubs/): the assets of a placeholder ad.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class NativeAd {
    protected CharSequence mHeadline;
    protected CharSequence mBody;
    protected CharSequence mCallToAction;
    private final VideoController mVideoController = new VideoController();

    public static class Image {
        private final Drawable mDrawable;

        public Image(Drawable drawable) {
            mDrawable = drawable;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    /**
     * This stub takes the assets from its constructor, while the SDK builds its ads itself from
     * the server's response.
     */
    protected NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
    }

    public CharSequence getHeadline() {
        return mHeadline;
    }

    public CharSequence getBody() {
        return mBody;
    }

    public CharSequence getCallToAction() {
        return mCallToAction;
    }

    public VideoController getVideoController() {
        return mVideoController;
    }
}
