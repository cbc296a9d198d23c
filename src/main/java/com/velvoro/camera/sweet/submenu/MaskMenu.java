/*
 * Builds the items of the mask submenu: the built-in masks, one item per stored hashtag, and the
 * no-mask item. Each call creates new item objects. Hashtag items reuse the mask item type with
 * zero resources and take their icon and name from the hashtag itself.
 */
package com.velvoro.camera.sweet.submenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.utils.ShapeUtil;

import java.util.ArrayList;

/**
 * The masks (ids 1 to 9999) and the hashtag items (the hashtag's own id, 10000 and up). Id 0 is
 * no mask.
 */
public class MaskMenu {

    public static class MaskItem extends ImageMenuItem {
        public int mFrameResId;
        public int mMaskResId;

        public MaskItem(int id, int resId, int frameResId, int maskResId) {
            super(id, resId);
            mFrameResId = frameResId;
            mMaskResId = maskResId;
        }
    }

    public static class HashTagItem extends MaskItem {
        public final HashTagManager.HashTag mHashTag;

        public HashTagItem(HashTagManager.HashTag hashTag) {
            // No icon, frame or mask resources; the id is the hashtag's own, so a chosen hashtag
            // is stored like a mask id.
            super(hashTag.mId, 0, 0, 0);
            mHashTag = hashTag;
        }

        public String getText(Context context) {
            return mHashTag.mText;
        }

        @Override
        public String getName(Context context) {
            return getText(context);
        }

        @Override
        public Drawable getIcon(Context context) {
            // A circle filled with the style colour and a 2 px grey outline, so even the
            // transparent style shows an outline.
            return ShapeUtil.getCircleDrawable(mHashTag.mStyle.getColor(), 2, 0xFF8F8F8F);
        }
    }

    private static final int[] MASKS = {
            R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3,
            R.drawable.mask_4, R.drawable.mask_5, R.drawable.mask_6 };

    public static ImageMenuItem[] getMaskItems(Context context) {
        ImageMenuItem[] items = new ImageMenuItem[MASKS.length];
        for (int i = 0; i < MASKS.length; i++) {
            // Ids run 1 to 6 in array order; the icon doubles as the mask image and there is no
            // frame.
            items[i] = new MaskItem(i + 1, MASKS[i], 0, MASKS[i]);
        }
        return items;
    }

    public static ImageMenuItem[] getHashtagItem(Context context, ArrayList<HashTagManager.HashTag> list) {
        ImageMenuItem[] items = new ImageMenuItem[list.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = new HashTagItem(list.get(i));
        }
        return items;
    }

    public static MaskItem getMaskNoneItem() {
        return new MaskItem(0, R.drawable.ic_mask_default, 0, 0);
    }
}
