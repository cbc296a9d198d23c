/*
 * Stand-in for the TNK ad SDK's global styles (stubs/).
 */
package com.tnkfactory.ad;

public class TnkStyle {
    public static class AdWall {
        public static boolean showProgress = true;

        public static class Detail {
            public static boolean showProgress = true;
        }
    }
}
