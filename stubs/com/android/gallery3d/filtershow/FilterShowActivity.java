/*
 * Stand-in for the photo editor (stubs/): another program, which shows which screen it stands for and the
 * intent it got.
 */
package com.android.gallery3d.filtershow;

import com.android.StandInActivity;

public class FilterShowActivity extends StandInActivity {
}
