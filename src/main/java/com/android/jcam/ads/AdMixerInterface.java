package com.android.jcam.ads;

/**
 * What the home screen needs of its exit ads.
 */
public interface AdMixerInterface {
    void onResume();

    void onPause();

    void onDestroy();

    void load(int delayMs);

    /**
     * Returns true when an exit dialog was shown, so Back is consumed.
     */
    boolean showExitDialog();
}
