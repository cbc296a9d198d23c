package com.velvoro.camera.sweet.utils;

import android.content.Context;

/**
 * Flags that live as long as the process.
 */
public class AppContants {
	private static volatile boolean sWarningLowMemory = false;

	public static void setWarningLowMemory(Context context, boolean warning) {
		sWarningLowMemory = warning;
	}

	public static boolean isWarningLowMemory() {
		return sWarningLowMemory;
	}
}
