package com.velvoro.camera.sweet.utils;

import android.content.Context;
import android.os.Process;

import java.util.Locale;

public class AppUtil {

	/**
	 * Kills this process, but only after the system warned of low memory.
	 */
	public static void processKillLowMemory() {
		if (AppContants.isWarningLowMemory()) {
			Process.killProcess(Process.myPid());
		}
	}

	public static boolean isKorean(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return Locale.KOREAN.getLanguage().equals(locale.getLanguage());
	}
}
