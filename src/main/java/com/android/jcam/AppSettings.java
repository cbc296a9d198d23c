/*
 * Builds the settings screen from an XML resource and offers statics that read and write single
 * keys of the default SharedPreferences for the rest of the app. Every write goes through apply(),
 * so the new value is readable at once while the disk write happens later. The one screen row
 * handled in code is the top banner, which opens a link instead of a setting.
 */
package com.android.jcam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.velvoro.camera.sweet.R;

/**
 * Settings screen, and the statics that read and write the app settings. Everything is kept in
 * the default SharedPreferences, so the rows of the screen and the statics share their values.
 */
public class AppSettings extends PreferenceActivity {
	/**
	 * These two keys are public, for code outside this class; the others are reached only through
	 * the statics below.
	 */
	public static final String KEY_START_WITH_CAMERA = "app_pref_start_with_camera";
	public static final String KEY_TOP_BANNER = "app_pref_top_banner";
	private static final String KEY_APP_GUIDE_SHOWN = "app_guide_shown";
	private static final String KEY_LOGO_INDEX = "logo_index";
	private static final String KEY_TIME_STAMP_SELECTED = "time_stamp_selected";
	private static final String KEY_HASHTAG_SETTING_NEW_INDICATOR = "hashtag_setting_new_indicator_count";
	private static final String KEY_SHOW_HASHTAG_MESSAGE = "show_hashtag_message_count";
	private static final String KEY_TIME_STAMP_NEW_INDICATOR = "time_stamp_new_indicator_count";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.app_settings);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
		// Returning true for the banner row stops the default preference handling.
		if (KEY_TOP_BANNER.equals(preference.getKey())) {
			linkToTopBanner(this);
			return true;
		}
		return super.onPreferenceTreeClick(screen, preference);
	}

	/**
	 * Any Context works, since each static fetches the default preferences on every call.
	 */
	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * On the first call the guide is marked as seen and started, and true is returned.
	 */
	public static boolean checkAndRunAppGuide(Activity activity) {
		// The flag is written before the guide starts; because apply() updates memory at once, a
		// second call right after already returns false.
		if (prefs(activity).getBoolean(KEY_APP_GUIDE_SHOWN, false)) {
			return false;
		}
		prefs(activity).edit().putBoolean(KEY_APP_GUIDE_SHOWN, true).apply();
		activity.startActivity(new Intent(activity, AppGuideActivity.class));
		return true;
	}

	public static boolean readStartWithCamera(Context context) {
		return getBoolean(context, KEY_START_WITH_CAMERA);
	}

	/**
	 * A key that was never written reads as false, so start-with-camera is off until the user
	 * turns it on.
	 */
	public static boolean getBoolean(Context context, String key) {
		return prefs(context).getBoolean(key, false);
	}

	public static void linkToTopBanner(Context context) {
		// The link comes from a string resource; FLAG_ACTIVITY_NEW_TASK lets this be called with a
		// Context that is not an Activity.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.top_banner_link)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static int readLogoIndex(Context context) {
		// Index 0 until a logo is written.
		return prefs(context).getInt(KEY_LOGO_INDEX, 0);
	}

	public static void writeLogoIndex(Context context, int index) {
		prefs(context).edit().putInt(KEY_LOGO_INDEX, index).apply();
	}

	public static int readTimeStampSelected(Context context) {
		// Position 0 until a selection is written.
		return prefs(context).getInt(KEY_TIME_STAMP_SELECTED, 0);
	}

	public static void writeTimeStampSelected(Context context, int position) {
		prefs(context).edit().putInt(KEY_TIME_STAMP_SELECTED, position).apply();
	}

	// The countdowns start above 0, so the indicator, message or coach shows until used up.
	public static int readHashtagSettingNewIndicatorCountDown(Context context) {
		// The two hashtag countdowns start at 3; any int may be written back.
		return prefs(context).getInt(KEY_HASHTAG_SETTING_NEW_INDICATOR, 3);
	}

	public static void writeHashtagSettingNewIndicatorCountDown(Context context, int count) {
		prefs(context).edit().putInt(KEY_HASHTAG_SETTING_NEW_INDICATOR, count).apply();
	}

	public static int readShowHashtagMessageCountDown(Context context) {
		return prefs(context).getInt(KEY_SHOW_HASHTAG_MESSAGE, 3);
	}

	public static void writeShowHashtagMessageCountDown(Context context, int count) {
		prefs(context).edit().putInt(KEY_SHOW_HASHTAG_MESSAGE, count).apply();
	}

	public static int readTimeStampNewIndicatorCountDown(Context context) {
		// This countdown starts at 1, not 3.
		return prefs(context).getInt(KEY_TIME_STAMP_NEW_INDICATOR, 1);
	}

	public static void writeTimeStampNewIndicatorCountDown(Context context, int count) {
		prefs(context).edit().putInt(KEY_TIME_STAMP_NEW_INDICATOR, count).apply();
	}
}
