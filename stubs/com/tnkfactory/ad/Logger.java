/*
 * Stand-in for the TNK ad SDK's logger switch (stubs/).
 */
package com.tnkfactory.ad;

public class Logger {
    static boolean sEnabled = false;

    public static void enableLogging(boolean enabled) {
        sEnabled = enabled;
    }
}
