/*
 * Preference row that, on every bind, sets the row's minimum height from a dimension resource and
 * resizes every TextView in its view tree to the settings title font size.
 */
package com.android.jcam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoro.camera.sweet.R;

public class MyPreference extends Preference {

	public MyPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		// Rows that are not a ViewGroup are left as the superclass bound them.
		if (view instanceof ViewGroup) {

			view.setMinimumHeight(getContext().getResources().getDimensionPixelSize(R.dimen.setting_min_height));
			setLayout((ViewGroup) view);
		}
	}

	@SuppressLint("NewApi")
	private void setLayout(ViewGroup group) {
		Resources res = getContext().getResources();
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = group.getChildAt(i);
			if (v instanceof TextView) {
			((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
					res.getDimension(R.dimen.setting_title_font_size));
			} else if (v instanceof ViewGroup) {
				setLayout((ViewGroup) v);
			}
		}
	}
}
