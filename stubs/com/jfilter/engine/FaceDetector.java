/*
 * Stand-in for the face engine (stubs/): no frames are analysed here. It hands each face that is
 * reported to it on to its callback.
 */
package com.jfilter.engine;

import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;

public class FaceDetector {

    public interface Callback {
        void onFaceDetected(J_FaceDetectorInfo info);
    }

    private final Callback mCallback;

    public FaceDetector(Callback callback) {
        mCallback = callback;
    }

    public void reportFace(J_FaceDetectorInfo info) {
        mCallback.onFaceDetected(info);
    }
}
