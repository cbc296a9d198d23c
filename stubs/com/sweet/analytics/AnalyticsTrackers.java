/*
 * Stand-in for the analytics service's event tracker (stubs/): each event is logged and nothing is
 * sent.
 */
package com.sweet.analytics;

import android.util.Log;

public class AnalyticsTrackers {
    public static void sendEvent(String category, String action, String label) {
        Log.i("AnalyticsTrackers", category + " / " + action + " / " + label);
    }
}
