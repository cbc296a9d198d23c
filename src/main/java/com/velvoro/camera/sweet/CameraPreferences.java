/*
 * Static helpers over the default SharedPreferences, each call fetching it anew. The hashtag list
 * is stored as a JSON array whose style and position are enum names, so renaming an enum constant
 * makes stored entries unreadable. Writing the list also raises a revision counter that callers
 * can compare to notice changes. New-hashtag and new-mask ids are kept as comma-joined text, where
 * a missing key (null) and an empty list stay distinct. The chosen mask id holds either a mask id
 * or a hashtag id.
 */
package com.velvoro.camera.sweet;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.velvoro.camera.sweet.submenu.HashTagManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Camera state kept in the default SharedPreferences: the hashtag list (as JSON text) with its
 * revision, the new hashtags and masks, and the chosen mask.
 */
public class CameraPreferences {
    private static final String TAG = "CameraPreferences";
    private static final String KEY_HASHTAG_LIST = "hashtag_list";
    private static final String KEY_HASHTAG_REVISION = "hashtag_revision";
    private static final String KEY_NEW_HASHTAGS = "new_hashtags";
    private static final String KEY_NEW_MASKS = "new_masks";
    private static final String KEY_MASK_ID = "mask_id";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static ArrayList<HashTagManager.HashTag> readHashTagList(Context context) {
        ArrayList<HashTagManager.HashTag> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array, giving an empty list.
            JSONArray array = new JSONArray(prefs(context).getString(KEY_HASHTAG_LIST, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                list.add(new HashTagManager.HashTag(item.getInt("id"), item.getString("text"),
                        HashTagManager.HashtagStyle.valueOf(item.getString("style")),
                        HashTagManager.HashTagPosition.valueOf(item.getString("position"))));
            }
        } catch (JSONException | IllegalArgumentException e) {
            Log.e(TAG, "hashtag list unreadable", e);
        }
        return list;
    }

    /**
     * Writes the whole list and bumps the revision, so the screens that show it reload.
     */
    public static void writeHashTagList(Context context, ArrayList<HashTagManager.HashTag> list) {
        JSONArray array = new JSONArray();
        try {
            for (HashTagManager.HashTag hashTag : list) {
                array.put(new JSONObject().put("id", hashTag.mId).put("text", hashTag.mText)
                        .put("style", hashTag.mStyle.name()).put("position", hashTag.mPosition.name()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "hashtag list not written", e);
            // On failure nothing is stored and the revision stays as it was.
            return;
        }
        // List and revision go in one edit, so they change together; apply() updates the in-memory
        // values at once, so the revision read here already counts an earlier write in this
        // process, and with 4 stored this stores 5.
        prefs(context).edit().putString(KEY_HASHTAG_LIST, array.toString())
                .putLong(KEY_HASHTAG_REVISION, readHashTagRevision(context) + 1).apply();
    }

    public static long readHashTagRevision(Context context) {
        return prefs(context).getLong(KEY_HASHTAG_REVISION, 0);
    }

    public static void addNewHashtag(Context context, int id) {
        ArrayList<Integer> ids = readNewHashtags(context);
        // A missing key reads as null, so the first id starts a new list; an id already present is
        // added again.
        if (ids == null) ids = new ArrayList<>();
        ids.add(id);
        writeNewHashtags(context, ids);
    }

    public static ArrayList<Integer> readNewHashtags(Context context) {
        return readIds(context, KEY_NEW_HASHTAGS);
    }

    public static void writeNewHashtags(Context context, ArrayList<Integer> ids) {
        writeIds(context, KEY_NEW_HASHTAGS, ids);
    }

    public static ArrayList<Integer> readNewMasks(Context context) {
        return readIds(context, KEY_NEW_MASKS);
    }

    public static void writeNewMasks(Context context, ArrayList<Integer> ids) {
        writeIds(context, KEY_NEW_MASKS, ids);
    }

    public static int readMaskId(Context context) {
        // 0 when nothing is stored, which MaskMenu uses for no mask; hashtag ids of 10000 and up
        // are stored in this slot too.
        return prefs(context).getInt(KEY_MASK_ID, 0);
    }

    public static void writeMaskId(Context context, int id) {
        prefs(context).edit().putInt(KEY_MASK_ID, id).apply();
    }

    /**
     * Null when nothing is stored.
     */
    private static ArrayList<Integer> readIds(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) return null;
        ArrayList<Integer> ids = new ArrayList<>();
        // Empty parts are skipped: "3,,7" gives [3, 7], and the empty text written for an empty
        // list reads back as an empty list, not null.
        for (String id : text.split(",")) {
            if (!id.isEmpty()) ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /**
     * Null clears the key.
     */
    private static void writeIds(Context context, String key, ArrayList<Integer> ids) {
        if (ids == null) {
            prefs(context).edit().remove(key).apply();
        } else {
            // Joined without spaces, so [2, 5] becomes "2,5", the form readIds splits.
            prefs(context).edit().putString(key, android.text.TextUtils.join(",", ids)).apply();
        }
    }
}
