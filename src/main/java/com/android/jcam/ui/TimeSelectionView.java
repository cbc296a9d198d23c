/*
 * Shows one row per time stamp plus the none row at the top. update rewrites every row's text and
 * selection, and runs on setLayouts, setPosition and each tick. A tap moves the selection and then
 * tells the listener; setPosition alone tells no one.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jcam.submenu.TimeStampManager;
import com.android.jcam.util.TimeTickHelper;
import com.velvoro.camera.sweet.R;

import java.util.ArrayList;

/**
 * The list of time stamps, each showing the current time in its format. Position 0 is "no stamp"
 * and position n is the stamp at index n - 1.
 */
public class TimeSelectionView extends LinearLayout implements View.OnClickListener {

	public interface OnTimeSelectionListener {
		void onTimeStampChanged(TimeStampManager.TimeStamp timeStamp, int position, boolean isCurrentSelected);
	}

	private ArrayList<TimeStampManager.TimeStamp> mTimeStamps = new ArrayList<>();
	private OnTimeSelectionListener mListener;
	/**
	 * Starts on the none row.
	 */
	private int mPosition = 0;

	public TimeSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeTickHelper(TimeTickHelper helper) {
		// Each call adds another listener, so calling it twice updates the rows twice per tick.
		helper.addListener(this::update);
	}

	public void setLayouts(ArrayList<TimeStampManager.TimeStamp> timeStamps) {
		mTimeStamps = timeStamps;
		removeAllViews();
		// The loop runs to size inclusive: 3 formats make 4 rows, tagged 0 to 3.
		for (int i = 0; i <= timeStamps.size(); i++) {
			TextView item = new TextView(getContext());
			item.setGravity(Gravity.CENTER);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			item.setTextColor(0xFFFFFFFF);
			item.setBackgroundResource(R.drawable.bg_selected_fill);
			// 48 dp in pixels: a density of 2 gives 96 px.
			item.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
			item.setTag(i);
			item.setOnClickListener(this);
			addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		}
		// Fills the new rows at once instead of waiting for the next tick.
		update();
	}

	public void setListener(OnTimeSelectionListener listener) {
		mListener = listener;
	}

	/**
	 * A position with no row selects nothing, since no index matches it.
	 */
	public void setPosition(int position) {
		mPosition = position;
		update();
	}

	public int getPosition() {
		return mPosition;
	}

	public void update() {
		// One time value for all rows, so every row shows the same instant.
		long now = System.currentTimeMillis();
		for (int i = 0; i < getChildCount(); i++) {
			TextView item = (TextView) getChildAt(i);
			if (i == 0) item.setText(R.string.time_stamp_none);
			else item.setText(mTimeStamps.get(i - 1).format(now));
			item.setSelected(i == mPosition);
		}
	}

	public void setVisible(boolean visible) {
		setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer row index set in setLayouts; the listener hears after the
		// position changes, with null for the none row.
		setPosition((Integer) v.getTag());
		if (mListener != null) {
			mListener.onTimeStampChanged(mPosition == 0 ? null : mTimeStamps.get(mPosition - 1), mPosition, true);
		}
	}
}
