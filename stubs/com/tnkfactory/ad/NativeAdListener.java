/*
 * Stand-in for the TNK ad SDK's native ad listener (stubs/).
 */
package com.tnkfactory.ad;

public interface NativeAdListener {
    void onLoad(NativeAdItem item);

    void onFailure(int errorCode);

    void onShow();

    void onClick();
}
