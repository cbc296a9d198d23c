/*
 * Drives the timestamp overlay: at construction it restores the saved selection into the renderer,
 * on the first button tap it inflates the selection panel, and it saves the user's choices to
 * AppSettings. The saved position is 1-based, with 0 meaning none, and n picks entry n-1 of
 * TimeStampManager's list. A one-time coach overlay can appear on a tap, and back presses close it
 * before the panel.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jcam.AppSettings;
import com.android.jcam.ui.TimeSelectionView;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.velvoro.camera.sweet.R;

import java.util.ArrayList;

public class TimeStampController {
	@SuppressWarnings("unused")
	private static final String TAG = "TimeStampController";

	private Activity mActivity;
	private ViewGroup mRootView;
	
	private View mTimeSelectionButton;
	
	private TimeStampRenderer mTimeStampRenderer;
	private TimeTickHelper mTimeTickHelper;
	
	private TimeSelectionView mTimeSelectionView;
	private View mCoachTimeStampView;
	/**
	 * Read once in initUI and used only to seed the panel when it is created; later selections are
	 * not written back to this field.
	 */
	private int mPosition;
	
	public TimeStampController(Activity activity, ViewGroup rootView, TimeStampRenderer timeStampRenderer, TimeTickHelper timeTickHelper) {
		mActivity = activity;
		mRootView = rootView;
		mTimeStampRenderer = timeStampRenderer;
		mTimeTickHelper = timeTickHelper;
		// initUI runs from the constructor, so rootView must already contain btn_time_selection,
		// whose lookup result is used without a check.
		initUI();
	}
	
	private void initUI() {
		mTimeSelectionButton = mRootView.findViewById(R.id.btn_time_selection);
		mTimeSelectionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is inflated on the first tap and reused after that.
				if (mTimeSelectionView == null) {
					initTimeSelectionUI();
				}
				mTimeSelectionView.setVisible(true);
				
				// Writing 0 right away means the coach overlay is inflated on one tap only;
				// because attachToRoot is true, inflate returns mRootView itself, so the container
				// lookup searches the whole root.
				if (AppSettings.readTimeStampNewIndicatorCountDown(mActivity) > 0) {
					AppSettings.writeTimeStampNewIndicatorCountDown(mActivity, 0);
					LayoutInflater inflater = mActivity.getLayoutInflater();
					View root = inflater.inflate(R.layout.coach_timestamp_layout, mRootView, true);
					if (root != null) {
						mCoachTimeStampView = root.findViewById(R.id.coach_timestamp_container);
						if (mCoachTimeStampView != null) {
							mCoachTimeStampView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (mCoachTimeStampView != null) {
										// The overlay is hidden, not removed, so onBackPressed can
										// still test its visibility.
										mCoachTimeStampView.setVisibility(View.GONE);
									}
								}
							});
						}
					}
				}				
			}
		});
		
		mPosition = AppSettings.readTimeStampSelected(mActivity);
		if (mPosition > 0) {
			if (mTimeStampRenderer != null) {
				// Example: a saved value of 3 gives index 2, the third timestamp; if the list
				// holds only two entries, nothing is restored and the renderer is left untouched.
				int index = mPosition - 1;
				ArrayList<TimeStampManager.TimeStamp> timeStampList = TimeStampManager.loadTimeStampList(mActivity);
				if (timeStampList != null && index < timeStampList.size()) {
					mTimeStampRenderer.setTimeStamp(timeStampList.get(index));
					mTimeStampRenderer.restoreDrawRectIfNeeded();
					mTimeStampRenderer.setVisible(true);
				}
			}
		}		
	}
	
	/**
	 * Empty; all setup happens in the constructor through initUI.
	 */
	public void initialize() {
	}
	
	/**
	 * The null guard keeps repeated calls, from here or from the button handler, from inflating a
	 * second panel.
	 */
	public void initTimeSelectionUI() {
		if (mTimeSelectionView == null) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			inflater.inflate(R.layout.time_selection_view, mRootView, true);
			mTimeSelectionView = (TimeSelectionView) mRootView.findViewById(R.id.time_selection_view);
			mTimeSelectionView.setTimeTickHelper(mTimeTickHelper);
			
			ArrayList<TimeStampManager.TimeStamp> timeStampList = TimeStampManager.loadTimeStampList(mActivity);
			mTimeSelectionView.setLayouts(timeStampList);
			
			mTimeSelectionView.setListener(new TimeSelectionView.OnTimeSelectionListener() {
				@Override
				public void onTimeStampChanged(TimeStampManager.TimeStamp timeStamp, int position, boolean isCurrentSelected) {
					if (mTimeStampRenderer != null) {
						mTimeStampRenderer.setTimeStamp(timeStamp);
						// A null timestamp hides the renderer instead of drawing an empty one.
						mTimeStampRenderer.setVisible(timeStamp != null);
						mTimeStampRenderer.updateDrawRect(null);			
					}
					// The position is saved only when isCurrentSelected is true; otherwise the
					// renderer changes but the stored selection stays as it was.
					if (isCurrentSelected) {
						AppSettings.writeTimeStampSelected(mActivity, position);
					}
				}
			});
			
			// Seeds the new panel with the position read at construction, not with any later
			// value.
			mTimeSelectionView.setPosition(mPosition);
		}
	}
	
	public void clear() {
		if (mTimeSelectionView != null) {
			// Resets the panel to position 0 and hides the renderer, but this method does not
			// itself write AppSettings.
			mTimeSelectionView.setPosition(0);
			mTimeSelectionView.update();
		}
		if (mTimeStampRenderer != null) {
			mTimeStampRenderer.setTimeStamp(null);
			mTimeStampRenderer.setVisible(false);
			mTimeStampRenderer.updateDrawRect(null);
		}
	}

	/**
	 * Prefers the live panel position; before the panel exists it falls back to the saved value,
	 * which uses the same 1-based scheme.
	 */
	public int getTimestampPosition() {
		if (mTimeSelectionView != null) {
			return mTimeSelectionView.getPosition();
		}
		return AppSettings.readTimeStampSelected(mActivity);
	}
	
	/**
	 * Closes the coach overlay first, then the panel, one per press; returns false when neither is
	 * showing.
	 */
	public boolean onBackPressed() {
		if (mCoachTimeStampView != null && mCoachTimeStampView.getVisibility() == View.VISIBLE) {
			mCoachTimeStampView.setVisibility(View.GONE);
			return true;
		} else if (mTimeSelectionView != null && mTimeSelectionView.isVisible()) {
			mTimeSelectionView.setVisible(false);
			return true;
		}
		return false;
	}	
	
    /**
     * Hiding uses GONE, so the button gives up its layout space.
     */
    public void showTimeSelectionButton(boolean visible) {
        if (visible) {
            mTimeSelectionButton.setVisibility(View.VISIBLE);
        } else {
            mTimeSelectionButton.setVisibility(View.GONE);
        }
    }	
}
