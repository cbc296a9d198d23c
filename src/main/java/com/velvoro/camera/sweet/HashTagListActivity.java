/*
 * Hosts HashTagListFragment from its layout, routes back presses to it and closes when the
 * fragment reports that it has finished.
 */
package com.velvoro.camera.sweet;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velvoro.camera.sweet.ui.R;

public class HashTagListActivity extends FragmentActivity implements OnFragmentListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hashtag_list);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.hashtag_list_fragment);
        if (fragment instanceof HashTagListFragment) {
            ((HashTagListFragment)fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called by the fragment after it has saved any reordering or removals.
     */
    @Override
    public void onFragmentFinished(Fragment fragment) {
        finish();
    }

    /**
     * Gallery saving is not offered here, and this always reports false.
     */
    @Override
    public boolean saveToGallery(Uri path, Uri object, int command) {
        return false;
    }
}
