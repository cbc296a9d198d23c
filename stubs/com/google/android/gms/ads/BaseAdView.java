/*
 * Stand-in for the Google Mobile Ads SDK's ad view (stubs/): there is no ad server here, so a load
 * answers with a plain placeholder ad of the asked size and tells the listener on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BaseAdView extends FrameLayout {
    private AdSize mAdSize = AdSize.BANNER;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mDestroyed;

    public BaseAdView(Context context) {
        this(context, null);
    }

    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * The request is ignored and nothing is fetched, unlike the SDK, which loads an ad from its
     * server; this stub always reports onAdLoaded with a placeholder and never reports a failure.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) return;
                float density = getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad " + mAdUnitId);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(0xFF2E7D32);
                removeAllViews();
                addView(placeholder, new LayoutParams((int) (mAdSize.getWidth() * density),
                        (int) (mAdSize.getHeight() * density), Gravity.CENTER));
                if (mAdListener != null) mAdListener.onAdLoaded();
            }
        });
    }

    /**
     * This is empty here, unlike the SDK, which pauses and resumes the ad's work.
     */
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
