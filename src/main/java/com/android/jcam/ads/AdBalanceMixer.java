package com.android.jcam.ads;

import android.app.Activity;
import android.os.Handler;

/**
 * Takes turns between the AdMob unit and the TNK unit. A failed load moves on to the other unit,
 * and a canceled dialog loads again for the next Back.
 */
public class AdBalanceMixer implements AdMixerInterface, AdUnit.OnAdListener {
    private final AdUnit[] mUnits;
    private int mTurn;
    private int mFailedLoads;
    private final Handler mHandler = new Handler();

    private final Runnable mLoad = new Runnable() {
        @Override
        public void run() {
            loadTurn();
        }
    };

    /**
     * tnkFirst gives the first turn to the TNK unit.
     */
    public AdBalanceMixer(Activity activity, boolean tnkFirst) {
        mUnits = new AdUnit[] { new AdMobUnit(activity, this), new AdTnkUnit(activity, this) };
        mTurn = tnkFirst ? 1 : 0;
    }

    @Override
    public void load(int delayMs) {
        mFailedLoads = 0;
        mHandler.removeCallbacks(mLoad);
        mHandler.postDelayed(mLoad, delayMs);
    }

    private void loadTurn() {
        for (AdUnit unit : mUnits) {
            if (unit.isLoading() || unit.isLoaded()) return;
        }
        // A unit that refuses (no network, say) hands its turn on at once.
        if (!mUnits[mTurn].load()) {
            mTurn = 1 - mTurn;
            mUnits[mTurn].load();
        }
    }

    @Override
    public boolean showExitDialog() {
        for (int i = 0; i < mUnits.length; i++) {
            if (mUnits[i].isLoaded() && mUnits[i].display()) {
                mTurn = 1 - i;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoaded(AdUnit unit) {
        mFailedLoads = 0;
    }

    @Override
    public void onLoadFailed(AdUnit unit) {
        // Each unit gets one try, so two failing units do not load each other forever.
        mTurn = unit == mUnits[0] ? 1 : 0;
        if (++mFailedLoads < mUnits.length) {
            mHandler.removeCallbacks(mLoad);
            mHandler.post(mLoad);
        }
    }

    @Override
    public void onDialogCanceled(AdUnit unit) {
        load(0);
    }

    @Override
    public void onResume() {
        for (AdUnit unit : mUnits) unit.onResume();
    }

    @Override
    public void onPause() {
        for (AdUnit unit : mUnits) unit.onPause();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mLoad);
        for (AdUnit unit : mUnits) {
            unit.cancel();
            unit.onDestroy();
        }
    }
}
