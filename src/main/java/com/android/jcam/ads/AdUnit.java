package com.android.jcam.ads;

import android.app.Activity;
import android.util.Log;

/**
 * One source of exit ads. The state tells the mixer whether the unit may load or display, and
 * each change of it is reported to the listener.
 */
public abstract class AdUnit {
    protected static final String TAG = "AdUnit";

    public enum AdState {
        NO_AD, LOADING, LOADED
    }

    public interface OnAdListener {
        void onLoaded(AdUnit unit);

        void onLoadFailed(AdUnit unit);

        void onDialogCanceled(AdUnit unit);
    }

    protected Activity mActivity;
    private OnAdListener mListener;
    private AdState mState = AdState.NO_AD;

    public AdUnit(Activity activity, OnAdListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public abstract boolean load();

    public abstract boolean display();

    public void cancel() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    protected void setState(AdState state) {
        debugLog(getClass().getSimpleName() + ": " + mState + " -> " + state);
        mState = state;
    }

    public boolean isLoading() {
        return mState == AdState.LOADING;
    }

    public boolean isLoaded() {
        return mState == AdState.LOADED;
    }

    protected void onLoaded(AdUnit unit) {
        if (mListener != null) mListener.onLoaded(unit);
    }

    protected void onLoadFailed(AdUnit unit) {
        if (mListener != null) mListener.onLoadFailed(unit);
    }

    protected void onDialogCanceled(AdUnit unit) {
        if (mListener != null) mListener.onDialogCanceled(unit);
    }

    /**
     * The label of the analytics events: the screen that shows the ad.
     */
    protected String getLabelText() {
        return mActivity.getClass().getSimpleName();
    }

    protected void debugLog(String msg) {
        Log.d(TAG, msg);
    }
}
