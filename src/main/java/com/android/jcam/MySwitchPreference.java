/*
 * Switch preference row that, on bind, sets the minimum row height and walks the view tree. It
 * resizes TextViews to the settings title size, optionally recolours them, and restyles the first
 * Switch it reaches.
 */
package com.android.jcam;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.preference.SwitchPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.velvoro.camera.sweet.R;
import com.sweet.utils.DisplayUtil;

public class MySwitchPreference extends SwitchPreference {
	/**
	 * Stays false until setTextColor is called and is never reset, so an applied colour sticks for
	 * later binds.
	 */
	private boolean mChangeTextColor = false;
	private int mTextColor;
	public MySwitchPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Takes effect at the next bind, not on views already shown.
	 */
	public void setTextColor(int color) {
		mChangeTextColor = true;
		mTextColor = color;
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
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
			// The break stops the scan of this group at the Switch, so any later sibling TextViews
			// keep their default size and colour.
			if(v instanceof Switch) {
				// The Switch setters used here are not available before API 16, so older devices
				// keep the default switch look.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
					((Switch) v).setSwitchMinWidth(DisplayUtil.dpToPixel(20));
					((Switch) v).setThumbTextPadding(DisplayUtil.dpToPixel(5));
					((Switch) v).setSwitchTextAppearance(getContext(), R.style.SwitchTextAppearance);
				}
				break;
			} else if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						res.getDimension(R.dimen.setting_title_font_size));
				// Applied only after setTextColor has been called.
				if (mChangeTextColor) {
					((TextView) v).setTextColor(mTextColor);

			}
			} else if (v instanceof ViewGroup) {
				setLayout((ViewGroup) v);
			}
		}
	}
}
