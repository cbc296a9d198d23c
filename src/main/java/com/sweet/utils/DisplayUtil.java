package com.sweet.utils;

import android.content.res.Resources;

public class DisplayUtil {

	/**
	 * Uses the system display density, so no context is needed.
	 */
	public static int dpToPixel(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
