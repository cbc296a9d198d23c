/*
 * Stand-in for the analytics service's app events (stubs/): each event is logged and nothing is sent.
 */
package com.sweet.analytics;

import android.content.Context;
import android.util.Log;

public class TandEvent {
    private static final String TAG = "TandEvent";

    public static void sendEvent(Context context, String event) {
        Log.i(TAG, "event " + event);
    }

    public static void sendLauncherEvent(Context context, String label) {
        Log.i(TAG, "launcher " + label);
    }
}
