/*
 * Callbacks a host activity implements; HashTagListFragment requires it and calls
 * onFragmentFinished when done.
 */
package com.velvoro.camera.sweet;

import android.net.Uri;
import android.support.v4.app.Fragment;

public interface OnFragmentListener {
    void onFragmentFinished(Fragment fragment);

    boolean saveToGallery(Uri path, Uri object, int command);
}
