/*
 * Runs one AdMob ad for the exit dialog through a load, show and close cycle, with the load state
 * kept through the AdUnit base methods. Construction builds the AdMobDialog, wires its buttons and
 * its cancel handling, and builds one shared AdRequest. It also creates either a banner or a
 * native express view in the dialog, depending on USE_NATIVE_EXPRESS. load marks the unit LOADING
 * and posts the request to the UI thread, and the shared listener later sets LOADED or NO_AD and
 * calls onLoaded or onLoadFailed. display shows the dialog only when LOADED and resets the state,
 * while onResume, onPause and onDestroy pass the call on to whichever ad view exists.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.android.jcam.util.NetworkUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.sweet.analytics.AnalyticsTrackers;

@SuppressWarnings("unused")
public class AdMobUnit extends AdUnit {
    // Views in Dialog Popup
    protected AdMobDialog mAdMobDialog;

    // AdMob
    private AdView mAdView;
    private NativeExpressAdView mExpressAdView;
    private VideoController mVideoController;
    /**
     * Chooses banner (false) or native express (true); init and load both read it, so it has to be
     * set before init runs and kept unchanged afterwards.
     */
    protected static boolean USE_NATIVE_EXPRESS = false;

    /**
     * Time of the last loadAd call, used only to log how long loading took in onAdLoaded.
     */
    private long mLoadingTime;
    /**
     * Built once in init and reused for every load.
     */
    private AdRequest mAdRequest;

    private static final String ADMOB_AD_UNIT_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    private static final String ADMOB_BANNER_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final String ADMOB_APP_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    protected static final boolean ENABLE_ADMOB_TEST_DEVICE = false;

    /**
     * init runs inside the constructor, so the dialog and the ad view exist as soon as the unit
     * does.
     */
    public AdMobUnit(Activity activity, OnAdListener listener) {
        super(activity, listener);
        init();
    }

    public void init() {
        mAdMobDialog = new AdMobDialog(mActivity);
        mAdMobDialog.setOnButtonLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugLog("AdMob: Dialog - Left Button onClick");
                // cancel, unlike dismiss, fires the OnCancelListener below, so only the left
                // button leads to onDialogCanceled.
                mAdMobDialog.cancel();
            }
        });
        mAdMobDialog.setOnButtonRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugLog("AdMob: Dialog - Right Button onClick");
                // The right button closes the window and then finishes the activity; dismiss does
                // not fire the cancel listener.
                mAdMobDialog.dismiss();
                mActivity.finish();
            }
        });
        mAdMobDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                debugLog("AdMob: Dialog - onCancel");
                onDialogCanceled(AdMobUnit.this);
            }
        });

        mAdRequest = new AdRequest.Builder()
                .addTestDevice("AF53A6D22EE71A4B530E206B7182CF49")
                .addTestDevice("850F2F18C7D5DEF12B0DD2A4FFB8B313")
                .build();

        // Banner path: the view is null if the frame is missing. Any Error or Exception from
        // MobileAds.initialize also drops the view, after which load always returns false.
        if (!USE_NATIVE_EXPRESS) {
            mAdView = mAdMobDialog.populateBannerAdView(ADMOB_BANNER_ID);
            if (mAdView != null) {
                mAdView.setAdListener(mAdMobListener);
                try {
                    MobileAds.initialize(mActivity, ADMOB_APP_ID);
                } catch (Error e) {
                    e.printStackTrace();
                    mAdView = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    mAdView = null;
                }
            }
        }

        // The null check keeps an existing express view if init is called again.
        if (USE_NATIVE_EXPRESS && mExpressAdView == null) {
            mExpressAdView = mAdMobDialog.populateNativeExpressAdView(ADMOB_AD_UNIT_ID);
            if (mExpressAdView != null) {
                // Video ads start muted; the controller is kept so onAdLoaded can log whether the
                // ad carries video.
                mExpressAdView.setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build());
                mVideoController = mExpressAdView.getVideoController();
                mVideoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        debugLog("Video playback is finished.");
                        super.onVideoEnd();
                    }
                });
                mExpressAdView.setAdListener(mAdMobListener);
            }
        }
    }

    /**
     * Returns true only when a request was queued. That needs a created view, a network
     * connection, no dialog on screen, and a state that is neither LOADING nor LOADED. LOADING is
     * set before the posted runnable runs, so a second load made in between is rejected.
     */
    public boolean load() {
        debugLog("load AdMob Ad");
        if (mAdView == null && mExpressAdView == null) {
            return false;
        }
        if (isLoading() || isLoaded() || !NetworkUtil.isNetworkAvailable(mActivity) || isDialogShowing()) {
            debugLog("AdMob ad is loading or showing or no network");
            return false;
        }
        setState(AdState.LOADING);
        // Posting through runOnUiThread lets load be called from any thread; on the UI thread the
        // runnable runs at once.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (USE_NATIVE_EXPRESS) {
                    if (mExpressAdView != null) {
                        mExpressAdView.loadAd(mAdRequest);
                        mLoadingTime = System.currentTimeMillis();
                    }
                } else {
                    if (mAdView != null) {
                        mAdView.loadAd(mAdRequest);
                        mLoadingTime = System.currentTimeMillis();
                    }
                }
            }
        });
        return true;
    }

    /**
     * Setting NO_AD before show means the next display needs a new load, and load is accepted
     * again once the dialog has closed.
     */
    public boolean display() {
        if (!isLoaded() || mAdMobDialog == null)
            return false;
        debugLog("mAdMobDialog.show");
        setState(AdState.NO_AD);
        mAdMobDialog.show();
        AnalyticsTrackers.sendEvent("AD Exit: show", "AdMob", getLabelText());
        return true;
    }

    /**
     * Uses dismiss, so neither the cancel listener nor onDialogCanceled runs.
     */
    public void cancel() {
        if (isDialogShowing()) {
            mAdMobDialog.dismiss();
        }
    }

    public void onResume() {
        if (mExpressAdView != null) {
            mExpressAdView.resume();
        }
        if (mAdView != null)
            mAdView.resume();
    }

    public void onPause() {
        if (mExpressAdView != null) {
            mExpressAdView.pause();
        }
        if (mAdView != null)
            mAdView.pause();
    }

    public void onDestroy() {
        if (mExpressAdView != null) {
            mExpressAdView.destroy();
        }
        if (mAdView != null)
            mAdView.destroy();
    }

    private boolean isDialogShowing() {
        return mAdMobDialog != null && mAdMobDialog.isShowing();
    }

    /**
     * One listener shared by the banner and express views; onAdLoaded and onAdFailedToLoad are the
     * only places that move the state out of LOADING.
     */
    private AdListener mAdMobListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            debugLog("onAdsLoaded, time: " + (System.currentTimeMillis() - mLoadingTime));
            if (mVideoController != null) {
                if (mVideoController.hasVideoContent()) {
                    debugLog("Received an ad that contains a video asset.");
                } else {
                    debugLog("Received an ad that does not contain a video asset.");
                }
            }
            setState(AdState.LOADED);
            onLoaded(AdMobUnit.this);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            debugLog("AdMob: onError, error code = " + errorCode);
            setState(AdState.NO_AD);
            onLoadFailed(AdMobUnit.this);
        }

        @Override
        public void onAdOpened() {
            debugLog("AdMob: onAdOpened");
            // An opened ad is counted as a click for analytics.
            AnalyticsTrackers.sendEvent("AD Exit: clicked", "AdMob", getLabelText());
        }
    };
}
