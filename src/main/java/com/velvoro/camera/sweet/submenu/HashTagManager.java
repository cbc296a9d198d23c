/*
 * Defines the hashtag record, its box styles and positions, and hands out hashtag ids. Styles and
 * positions are stored by constant name through CameraPreferences, and new hashtags take ids from
 * generateHashTagId so they never clash with mask ids, which share the stored mask id slot.
 */
package com.velvoro.camera.sweet.submenu;

import android.graphics.Color;

import com.velvoro.camera.sweet.R;

import java.io.Serializable;
import java.util.List;

/**
 * The user's hashtags: text, box style and position around the face. Hashtag ids start at
 * HASHTAG_ID_START, above every mask id.
 */
public class HashTagManager {
    public static final int HASHTAG_ID_START = 10000;

    /**
     * Serializable with public, mutable fields; CameraPreferences writes all four fields and
     * rebuilds the object from them.
     */
    public static class HashTag implements Serializable {
        public int mId;
        public String mText;
        public HashtagStyle mStyle;
        public HashTagPosition mPosition;

        public HashTag(int id, String text, HashtagStyle style, HashTagPosition position) {
            mId = id;
            mText = text;
            mStyle = style;
            mPosition = position;
        }
    }

    /**
     * Each style has a fill colour and, for pattern styles, a drawable resource and whether to
     * tile it; a pattern id of 0 marks a plain colour style.
     */
    public enum HashtagStyle {
        Style_None(Color.TRANSPARENT),
        Style_1(Color.WHITE),
        Style_2(0xFFFF8FB1),
        Style_3(0xFFFFD54F),
        Style_4(0xFF81D4FA),
        Style_5(0xFFA5D6A7),
        Style_Pattern_1(0xFFFFFFFF, R.drawable.hashtag_pattern, true);

        private final int mColor;
        private final int mPatternId;
        private final boolean mPatternRepeat;

        HashtagStyle(int color) {
            this(color, 0, false);
        }

        HashtagStyle(int color, int patternId, boolean patternRepeat) {
            mColor = color;
            mPatternId = patternId;
            mPatternRepeat = patternRepeat;
        }

        public int getColor() {
            return mColor;
        }

        public boolean isPattern() {
            return mPatternId != 0;
        }

        public int getPatternId() {
            return mPatternId;
        }

        public boolean isPatternRepeat() {
            return mPatternRepeat;
        }

        public static HashtagStyle getDefault() {
            return Style_1;
        }
    }

    public enum HashTagPosition {
        OutsideLeft, OutsideTop, OutsideRight, OutsideBottom;

        public static HashTagPosition getDefault() {
            return OutsideTop;
        }
    }

    /**
     * A new id above every id in the list, and never below HASHTAG_ID_START.
     */
    public static int generateHashTagId(List<HashTag> list) {
        // Ends one above the largest id seen, whatever the order: ids 10005 and 10000 give 10006,
        // an empty list gives 10000, and ids below 10000 change nothing.
        int id = HASHTAG_ID_START;
        for (HashTag hashTag : list) {
            if (hashTag.mId >= id) id = hashTag.mId + 1;
        }
        return id;
    }
}
