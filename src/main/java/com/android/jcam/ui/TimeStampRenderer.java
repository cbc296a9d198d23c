package com.android.jcam.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.jcam.submenu.TimeStampManager;
import com.android.jcam.util.TimeTickHelper;

/**
 * Shows the current time in the chosen stamp's format over the preview, in its draw rect (its
 * place in the layout when none is set).
 */
public class TimeStampRenderer extends TextView {
	private TimeStampManager.TimeStamp mTimeStamp;
	private Rect mDrawRect;

	public TimeStampRenderer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeTickHelper(TimeTickHelper helper) {
		helper.addListener(this::update);
	}

	public void setTimeStamp(TimeStampManager.TimeStamp timeStamp) {
		mTimeStamp = timeStamp;
		update();
	}

	public void setVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Null puts the stamp back in its place in the layout.
	 */
	public void updateDrawRect(Rect rect) {
		mDrawRect = rect;
		setTranslationX(rect == null ? 0 : rect.left - getLeft());
		setTranslationY(rect == null ? 0 : rect.top - getTop());
	}

	public void restoreDrawRectIfNeeded() {
		if (mDrawRect != null) updateDrawRect(mDrawRect);
	}

	private void update() {
		setText(mTimeStamp == null ? null : mTimeStamp.format(System.currentTimeMillis()));
	}
}
