/*
 * Runs the same load, show and close cycle as the AdMob unit, using a tnkfactory NativeAdItem
 * rendered into an AdDefaultDialog that is rebuilt for every display. load creates the item once,
 * with a listener that sets LOADED or NO_AD, and on later loads detaches it from the old dialog
 * before preparing it again. display copies the item's icon, title, description and cover image
 * into a new dialog, attaches the item to the dialog layout and shows it. When the dialog is
 * cancelled, or closed through this unit's cancel, the item is detached from its layout.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.sweet.analytics.AnalyticsTrackers;
import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeAdListener;
import com.tnkfactory.ad.TnkStyle;

@SuppressWarnings("unused")
public class AdTnkUnit extends AdUnit {
    // Views
    protected AdDefaultDialog mTnkDialog;
    protected NativeAdItem mTnkAdItem;

    protected boolean TNK_ENABLE_LOGGING = false;

    public AdTnkUnit(Activity activity, OnAdListener listener) {
        super(activity, listener);
        init();
    }

    public void init() {
        if (TNK_ENABLE_LOGGING) {
            Logger.enableLogging(true);
        }
        // Turns off both of the SDK's progress indicators; these are static style fields, so the
        // setting holds for the whole process.
        TnkStyle.AdWall.showProgress = false;
        TnkStyle.AdWall.Detail.showProgress = false;
    }

    public boolean load() {
        debugLog("load TNK Ad");
        if (isLoading() || isLoaded() || isDialogShowing()) {
            if (isLoading())
                debugLog("TNK Ad, loading");
            else
                debugLog("TNK Ad, already loaded");
            return false;
        }

        // The item and its listener are created only once; every later load detaches the item from
        // the previous dialog's layout before preparing it again.
        if (mTnkAdItem == null) {
            mTnkAdItem = new NativeAdItem(mActivity, 6, new NativeAdListener() {
                public static final int FAIL_NO_AD = -1;

                @Override
                public void onLoad(NativeAdItem aditem) {
                    debugLog("TNK: onLoad");
                    setState(AdState.LOADED);
                    onLoaded(AdTnkUnit.this);
                }

                @Override
                public void onFailure(int i) {
                    debugLog("TNK: onFailure, errCode = " + (i == FAIL_NO_AD ? "NO_AD" : i));
                    setState(AdState.NO_AD);
                    onLoadFailed(AdTnkUnit.this);
                }

                @Override
                public void onShow() {
                    debugLog("TNK: onShow");
                    AnalyticsTrackers.sendEvent("AD Exit: show", "TNK", getLabelText());
                }

                @Override
                public void onClick() {
                    debugLog("TNK: onClick");
                    AnalyticsTrackers.sendEvent("AD Exit: clicked", "TNK", getLabelText());
                }
            });
        } else {
            mTnkAdItem.detachLayout();
        }
        mTnkAdItem.prepareAd("app_exit_popup");
        setState(AdState.LOADING);
        return true;
    }

    public boolean display() {
        if (!isLoaded() || mTnkAdItem == null)
            return false;

        // NO_AD is set before anything else, so even when the layout check below fails, the next
        // display needs a new load.
        setState(AdState.NO_AD);

        if (isDialogShowing()) {
            mTnkDialog.dismiss();
        }

        mTnkDialog = new AdDefaultDialog(mActivity);
        mTnkDialog.setIcon(mTnkAdItem.getIconImage());
        mTnkDialog.setTitle(mTnkAdItem.getTitle());
        mTnkDialog.setDescription(mTnkAdItem.getDescription());
        mTnkDialog.setMainImage(mTnkAdItem.getCoverImage());

        ViewGroup layout = mTnkDialog.getLayout();
        // layout is typed as ViewGroup, so this check only rejects null, and a null layout makes
        // display return false.
        if (layout instanceof ViewGroup) {
            mTnkAdItem.attachLayout(layout);
        } else {
            Log.e(TAG, "failed to display, mTnkAdItem is null!!");
            return false;
        }

        mTnkDialog.setOnButtonRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                debugLog("Tnk: Dialog - Right Button onClick");
                // cancel dismisses and detaches without firing the cancel listener, so exiting
                // through this button never calls onDialogCanceled.
                cancel();
                mActivity.finish();
            }
        });
        mTnkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mTnkAdItem != null) {
                    // removeLayout
                    mTnkAdItem.detachLayout();
                }
                onDialogCanceled(AdTnkUnit.this);
            }
        });

        debugLog("TNK dialog show");
        mTnkDialog.show();
        return true;
    }

    public void cancel() {
        if (isDialogShowing()) {
            mTnkDialog.dismiss();
            // removeLayout
            if (mTnkAdItem != null) {
                mTnkAdItem.detachLayout();
            }
        }
    }

    private boolean isDialogShowing() {
        return mTnkDialog != null && mTnkDialog.isShowing();
    }

}
