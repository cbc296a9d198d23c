package com.velvoro.camera.sweet.utils;

import android.os.Build;

/**
 * Platform features, decided by the SDK level.
 */
public class ApiHelper {
	public static final boolean SUPPORT_VIDEO_RECORDING =
			Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
}
