package com.android.jcam.submenu;

import android.content.Context;

import com.velvoro.camera.sweet.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The time stamps that can be put on a photo, one date format each, from the
 * time_stamp_formats resource.
 */
public class TimeStampManager {

	public static class TimeStamp {
		public final String mFormat;

		public TimeStamp(String format) {
			mFormat = format;
		}

		public String format(long time) {
			return new SimpleDateFormat(mFormat, Locale.getDefault()).format(new Date(time));
		}
	}

	public static ArrayList<TimeStamp> loadTimeStampList(Context context) {
		ArrayList<TimeStamp> list = new ArrayList<>();
		for (String format : context.getResources().getStringArray(R.array.time_stamp_formats)) {
			list.add(new TimeStamp(format));
		}
		return list;
	}
}
