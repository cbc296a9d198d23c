/*
 * Stand-in for the TNK ad SDK's native ad (stubs/): there is no ad server here, so prepareAd
 * answers onLoad on the main thread with a placeholder title, description, icon and cover.
 * Attaching it to a layout reports onShow, and a tap on that layout onClick.
 */
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class NativeAdItem {
    private final NativeAdListener mListener;
    private String mTitle;
    private String mDescription;
    private Bitmap mIcon;
    private Bitmap mCover;
    private ViewGroup mLayout;

    public NativeAdItem(Context context, int style, NativeAdListener listener) {
        mListener = listener;
    }

    public void prepareAd(final String placement) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Logger.sEnabled) Log.d("NativeAdItem", "placeholder ad for " + placement);
                mTitle = "Sponsored";
                mDescription = "Placeholder ad for " + placement;
                mIcon = solid(96, 96, 0xFF1565C0);
                mCover = solid(320, 160, 0xFF64B5F6);
                mListener.onLoad(NativeAdItem.this);
            }
        });
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public Bitmap getIconImage() {
        return mIcon;
    }

    public Bitmap getCoverImage() {
        return mCover;
    }

    public void attachLayout(ViewGroup layout) {
        mLayout = layout;
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClick();
            }
        });
        mListener.onShow();
    }

    public void detachLayout() {
        if (mLayout != null) {
            mLayout.setOnClickListener(null);
            mLayout = null;
        }
    }
}
