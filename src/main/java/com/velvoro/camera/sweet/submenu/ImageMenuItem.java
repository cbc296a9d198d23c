package com.velvoro.camera.sweet.submenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of a submenu: its id, its icon and, optionally, its name.
 */
public class ImageMenuItem {
    public int mId;
    public int mResId;
    public int mNameResId;

    public ImageMenuItem(int id, int resId) {
        this(id, resId, 0);
    }

    public ImageMenuItem(int id, int resId, int nameResId) {
        mId = id;
        mResId = resId;
        mNameResId = nameResId;
    }

    /**
     * Null when the item has no name.
     */
    public String getName(Context context) {
        return mNameResId == 0 ? null : context.getString(mNameResId);
    }

    @SuppressWarnings("deprecation")
    public Drawable getIcon(Context context) {
        return context.getResources().getDrawable(mResId);
    }
}
