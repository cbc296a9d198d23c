/*
 * Stand-in for the gallery (album and edit) (stubs/): another program, which shows which screen it stands for and the
 * intent it got.
 */
package com.android.gallery3d.app;

import com.android.StandInActivity;

public class GalleryActivity extends StandInActivity {
}
