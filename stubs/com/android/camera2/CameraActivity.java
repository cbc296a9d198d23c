/*
 * Stand-in for the video camera (stubs/): another program, which shows which screen it stands for and the
 * intent it got.
 */
package com.android.camera2;

import com.android.StandInActivity;

public class CameraActivity extends StandInActivity {
}
