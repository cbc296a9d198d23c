/*
 * Stand-in for the image capture for another app (stubs/): another program, which shows which screen it stands for and the
 * intent it got.
 */
package com.android.jcam;

import com.android.StandInActivity;

public class ImageCaptureActivity extends StandInActivity {
}
