/*
 * Stand-in for the face engine's result (stubs/): the rectangles of the faces found, in preview
 * coordinates.
 */
package com.jfilter.jdk.datastruct;

import android.graphics.Rect;

public class J_FaceDetectorInfo {
    public final Rect[] mFaces;

    public J_FaceDetectorInfo(Rect... faces) {
        mFaces = faces;
    }
}
