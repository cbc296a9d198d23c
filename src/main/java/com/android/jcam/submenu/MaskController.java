/*
 * Drives the face-mask submenu, which has two tabs: built-in masks and user hashtag overlays, each
 * in its own container. Masks and hashtags share one id range, split by
 * HashTagManager.HASHTAG_ID_START: 0 means no mask, lower positive ids are masks, and ids at or
 * above the start are hashtags. A selection takes effect in onMenuChanged, which sends the mask to
 * the preview controller, saves the id, updates the toolbar icon and the listener, and clears
 * new-item markers. initialize rebuilds the hashtag list when its stored revision changes and
 * restores the saved selection. Face detection results go on to the preview controller.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.camera2.R;
import com.android.jcam.AppSettings;
import com.android.jcam.ui.ImageMenuView;
import com.android.jcam.ui.SubMenuContainer;
import com.jfilter.engine.FaceDetector;
import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;
import com.velvoro.camera.sweet.CameraPreferences;
import com.velvoro.camera.sweet.HashTagListActivity;
import com.velvoro.camera.sweet.submenu.HashTagManager;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;
import com.velvoro.camera.sweet.submenu.MaskMenu;

import java.util.ArrayList;

public class MaskController extends SubMenuController implements
		SubMenuListener.OnSubMenuListener, FaceDetector.Callback {

	private static final String TAG = "MaskController";

	private ImageMenuItem[] mHashtagItems;
	private ImageMenuItem[] mMaskItems;
	private ImageMenuItem mCurrentItem;
	private ImageView mMaskButton;
	private AlertDialog mDialog;
	private View mMaskNoneButton;
	private View mHashtagTab;
	private View mMaskTab;
	private View mHashtagAddButton;
	/**
	 * Revision of the hashtag list last built; when the stored revision differs, the list must be
	 * rebuilt.
	 */
	private long mHashTagRevision = 0;

	private FilterController mFilterController;
	private SubMenuContainer mHashtagContainer;
	private SubMenuContainer mMaskContainer;
	private PreviewController mPreviewController;
	private SubMenuListener.OnMaskChangedListener mListener;
	/**
	 * 0 means no mask is active, and isMaskOn relies on that.
	 */
	private int mCurrentMaskId = 0;
	private SubMenuListener.OnTakePictureListener mTakePictureListener;
	/**
	 * Ids still flagged as new. The field is set to null rather than left empty once none remain,
	 * so later checks skip it.
	 */
	private ArrayList<Integer> mNewMasks;
	private ArrayList<Integer> mNewHashTags;
	private SubMenuListener.OnShowMessageBoxListener mShowMessageBoxListener;

	public MaskController(Activity activity, View root,
			PreviewController previewController,
			FilterController filterController) {
		super(activity, root);
		mPreviewController = previewController;
		mFilterController = filterController;
		initUI();
	}

	public void setMaskChangedListener(SubMenuListener.OnMaskChangedListener l) {
		mListener = l;
	}

	public void setOnTakePictureListener(SubMenuListener.OnTakePictureListener listener) {
		mTakePictureListener = listener;
	}

	public void setOnShowMessageBoxListener(SubMenuListener.OnShowMessageBoxListener listener) {
		mShowMessageBoxListener = listener;
	}

	private void initUI() {
		mMaskItems = MaskMenu.getMaskItems(mActivity);
		// The revision is recorded here, but mHashtagItems stays null, so the first initialize
		// still builds the hashtag list.
		mHashTagRevision = CameraPreferences
				.readHashTagRevision(mActivity);
		if (mHashtagContainer == null) {
			mHashtagContainer = (SubMenuContainer) mActivity
					.findViewById(com.velvoro.camera.sweet.R.id.hashtag_container);
			mHashtagContainer.setImageMenuLayout(com.velvoro.camera.sweet.R.layout.image_menu_mask);
			mHashtagContainer.setOnSubMenuChangedListener(this);
		}

		if (mMaskContainer == null) {
			mMaskContainer = (SubMenuContainer) mActivity
					.findViewById(com.velvoro.camera.sweet.R.id.mask_container);
			mMaskContainer.setImageMenuLayout(com.velvoro.camera.sweet.R.layout.image_menu_mask);
			mMaskContainer.setOnSubMenuChangedListener(this);

			mMaskContainer.buildItems(mMaskItems);

			mNewMasks = CameraPreferences
					.readNewMasks(mActivity);

			if (mNewMasks == null || mNewMasks.isEmpty()) {
				mNewMasks = null;
			} else {
				// When buildNewItems reports 0, the stored list is cleared and no indicator is
				// shown.
				int count = mMaskContainer.buildNewItems(mNewMasks);
				if (count > 0) {
					showButtonNewIndicator(true);
				} else {
					CameraPreferences.writeNewMasks(
							mActivity, null);
					mNewMasks = null;
				}
			}
		}

		mMaskButton = (ImageView) mActivity
				.findViewById(com.velvoro.camera.sweet.R.id.btn_mask);

		mMaskNoneButton = mRootView
				.findViewById(R.id.btn_mask_none);
		mMaskNoneButton.setOnClickListener(mOnClickListener);

		if (mHashtagTab == null) {
			mHashtagTab = mRootView.findViewById(R.id.tab_hashtag);
			mHashtagTab.setOnClickListener(mOnClickListener);
		}

		if (mMaskTab == null) {
			mMaskTab = mRootView.findViewById(R.id.tab_mask);
			mMaskTab.setOnClickListener(mOnClickListener);
		}

		mHashtagAddButton = mRootView
				.findViewById(R.id.btn_add_hashtag);
		mHashtagAddButton.setOnClickListener(mOnClickListener);

		View hashtagIndicator = mRootView
				.findViewById(R.id.hashtag_setting_new_indicator);
		// The settings badge shows while its countdown is above 0. The countdown goes down each
		// time the add button is tapped while the badge is visible.
		if (hashtagIndicator != null
				&& AppSettings
						.readHashtagSettingNewIndicatorCountDown(mActivity) > 0) {
			hashtagIndicator.setVisibility(View.VISIBLE);
		}

		setShowMenuTrigger(mRootView.findViewById(com.velvoro.camera.sweet.R.id.btn_mask),
				getSubMenuLayout().findViewById(R.id.btn_submenu_close));
	}

	public void initialize() {
		long rev = CameraPreferences
				.readHashTagRevision(mActivity);
		boolean hashTagChanged = (rev != mHashTagRevision);
		// Captured before the rebuild, so the tab buttons are set only on the first call and not
		// on every revision change.
		boolean hashtagItemNotInitialized = mHashtagItems == null;

		if (hashtagItemNotInitialized || hashTagChanged) {
			mHashTagRevision = rev;
			mHashtagItems = MaskMenu.getHashtagItem(mActivity,
					CameraPreferences
							.readHashTagList(mActivity));
			mHashtagContainer.buildItems(mHashtagItems);

			// Icons are refreshed at once only while the submenu is showing.
			if (isVisible()) {
				mHashtagContainer.updateMenuIcons();
			}

			mNewHashTags = CameraPreferences
					.readNewHashtags(mActivity);
			if (mNewHashTags == null || mNewHashTags.isEmpty()) {
				mNewHashTags = null;
			} else {
				int count = mHashtagContainer.buildNewItems(mNewHashTags);
				if (count > 0) {
					showButtonNewIndicator(true);
				} else {
					CameraPreferences.writeNewHashtags(
							mActivity, null);
					showButtonNewIndicator(false);
					mNewHashTags = null;
				}
			}

		}

		int maskId = CameraPreferences.readMaskId(mActivity);

		// The tab follows the saved id: hashtag ids open the hashtag tab and anything else opens
		// the mask tab.
		int currentTabId = R.id.tab_mask;
		// An id of 0 selects none. A negative id matches no branch, so nothing is selected or
		// saved.
		if (maskId == 0) {
			selectMaskNone();
		} else if (isMaskId(maskId)) {

			ImageMenuItem maskItem = getItemById(mMaskItems, maskId);
			ImageMenuView maskView = mMaskContainer.selectItem(maskItem);
			// If the container does not find the saved item, the selection falls back to no mask,
			// which also saves id 0.
			if (maskView != null) {
				scrollTo(mMaskContainer, maskView);
			} else {
				selectMaskNone();
			}
		} else if (isHashtagId(maskId)) {
			currentTabId = R.id.tab_hashtag;
			ImageMenuItem maskItem = getItemById(mHashtagItems, maskId);
			ImageMenuView maskView = mHashtagContainer.selectItem(maskItem);
			if (maskView != null) {
				scrollTo(mHashtagContainer, maskView);
			} else {
				selectMaskNone();
			}
		}

		if (hashtagItemNotInitialized) {
			updateTabButtons(currentTabId);
		}

	}

	/**
	 * Returns "[blank]" unless the current item is a hashtag item with non-empty text.
	 */
	public String getHashtagLabel() {
		String hashtag = "[blank]";

		if (mCurrentItem != null
				&& mCurrentItem instanceof MaskMenu.HashTagItem) {
			MaskMenu.HashTagItem item = (MaskMenu.HashTagItem) mCurrentItem;
			if (item != null) {
				String label = item.getText(mActivity);
				if (label != null && !label.isEmpty()) {
					hashtag = label;
				}
			}
		}

		return hashtag;
	}

	private void selectMaskNone() {

		// Passes fromUser false, so the take-picture shortcut and new-marker clearing are skipped.
		onMenuChanged(null, MaskMenu.getMaskNoneItem(), false);
	}

	public void updateIfNeeded() {
		long rev = CameraPreferences
				.readHashTagRevision(mActivity);
		// The rebuild runs only when the list was never built or its stored revision changed.
		if (mHashtagItems == null || rev != mHashTagRevision) {
			initialize();
		}
	}

	public boolean isMaskOn() {
		return mCurrentMaskId != 0;
	}

	public int getMaskId() {
		return mCurrentMaskId;
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_mask_none:
				onMenuChanged(null, MaskMenu.getMaskNoneItem(), true);
				break;
			case R.id.tab_hashtag:
			case R.id.tab_mask:
				updateTabButtons(id);
				if (id == R.id.tab_hashtag) {
					showMessageBoxIfNeeded();
				}
				break;
			case R.id.btn_add_hashtag:
				if (mShowMessageBoxListener != null) {
					mShowMessageBoxListener.hideMessageBox();
				}
				Intent intent = new Intent(mActivity, HashTagListActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				mActivity.startActivity(intent);

				View hashtagIndicator = mRootView
						.findViewById(R.id.hashtag_setting_new_indicator);
				if (hashtagIndicator != null
						&& hashtagIndicator.getVisibility() == View.VISIBLE) {
					// Example: a stored 3 becomes 2. Once the stored value is 0 the count is -1
					// and nothing is written, so the value never goes below 0.
					int count = AppSettings
							.readHashtagSettingNewIndicatorCountDown(mActivity) - 1;
					if (count >= 0) {
						AppSettings
								.writeHashtagSettingNewIndicatorCountDown(
										mActivity, count);
					}
				}

				break;
			}
		}
	};

	public void updateTabButtons(int id) {
		if (id == R.id.tab_mask) {
			mMaskTab.setSelected(true);
			mHashtagTab.setSelected(false);
			mMaskContainer.setVisibility(View.VISIBLE);
			// INVISIBLE keeps the hidden container's layout space, while the add button is GONE
			// and appears only on the hashtag tab.
			mHashtagContainer.setVisibility(View.INVISIBLE);
			mHashtagAddButton.setVisibility(View.GONE);
		} else {
			mMaskTab.setSelected(false);
			mHashtagTab.setSelected(true);
			mMaskContainer.setVisibility(View.INVISIBLE);
			mHashtagContainer.setVisibility(View.VISIBLE);
			mHashtagAddButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void showSubMenu(boolean visible) {
		super.showSubMenu(visible);

		// The add button is visible only on the hashtag tab, so the hint is offered when the
		// submenu opens on that tab.
		if (visible && mHashtagAddButton != null
				&& mHashtagAddButton.getVisibility() == View.VISIBLE) {
			showMessageBoxIfNeeded();
		}
	}

	private void showMessageBoxIfNeeded() {
		View hashtagIndicator = mRootView
				.findViewById(R.id.hashtag_setting_new_indicator);
		if (hashtagIndicator != null
				&& hashtagIndicator.getVisibility() == View.VISIBLE) {
			// Each display uses one unit: a stored 2 shows the hint twice (writing 1, then 0), and
			// the third read gives -1, so it stays hidden.
			int count = AppSettings
					.readShowHashtagMessageCountDown(mActivity) - 1;
			if (count >= 0) {
				AppSettings
						.writeShowHashtagMessageCountDown(
								mActivity, count);
				if (mShowMessageBoxListener != null) {
					View menu = getSubMenuLayout();
					if (menu != null) {
						mShowMessageBoxListener.showMessageBox(
								R.string.message_box_add_hashtag,
								menu.getHeight());
					}
				}
			}
		}
	}

	@Override
	protected View getSubMenuLayout() {

		return mRootView.findViewById(com.velvoro.camera.sweet.R.id.submenu_mask);
	}

	@Override
	public boolean onFling(View v, MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onUpdateMenu(ImageMenuView item) {

	}

	@Override
	public void onMenuChanged(ImageMenuView item, ImageMenuItem menuItem,
			boolean fromUser) {

		if (menuItem == null) {
			return;
		}

		// A user tap on an item that is already selected takes a picture instead of changing the
		// mask. Id 0 is excluded, so taps on none only reselect it.
		if (menuItem.mId != 0 && item.isSelected()
				&& fromUser) {
			if (mTakePictureListener != null) {
				mTakePictureListener.onTakePicture();
			}
			return;
		}

		mMaskNoneButton.setSelected(menuItem.mId == 0);
		if (menuItem.mId == 0) {
			mHashtagContainer.unselectAll();
			mMaskContainer.unselectAll();
		}

		// Only one container keeps a selection: a mask id clears the hashtags and a hashtag id
		// clears the masks. For id 0 both were already cleared above.
		if (menuItem.mId < HashTagManager.HASHTAG_ID_START) {
			mHashtagContainer.unselectAll();
		} else {
			mMaskContainer.unselectAll();
		}

		// Every item handled here must be a MaskMenu.MaskItem, or this cast throws
		// ClassCastException.
		MaskMenu.MaskItem maskItem = (MaskMenu.MaskItem) menuItem;

		mPreviewController.changeMask(maskItem);
		// The id is saved before the listener runs, so initialize restores this choice next time.
		CameraPreferences.writeMaskId(
				mActivity, menuItem.mId);

		if (maskItem.mId == 0) {
			mMaskButton.setImageResource(R.drawable.ic_mask_default);
		} else {
			mMaskButton.setImageResource(R.drawable.ic_mask_on);
		}

		mCurrentMaskId = menuItem.mId;
		mCurrentItem = menuItem;
		if (mListener != null)
			mListener.onMaskChanged(maskItem.mId, maskItem.mFrameResId,
					maskItem.mMaskResId, fromUser);

		// New markers are cleared only on user taps. The id is removed from the matching list, the
		// list is saved, and the toolbar badge hides once the list is empty.
		if (fromUser && item != null && item.isNewItem()) {
			item.setNewItemVisible(false);

			if (mNewHashTags != null && isHashtagId(mCurrentMaskId)) {
				// The Integer cast makes ArrayList remove this value rather than the element at
				// that index.
				mNewHashTags.remove((Integer) mCurrentMaskId);
				CameraPreferences.writeNewHashtags(
						mActivity, mNewHashTags);
				if (mNewHashTags.isEmpty()) {
					mNewHashTags = null;
					showButtonNewIndicator(false);
				}
			} else if (mNewMasks != null && isMaskId(mCurrentMaskId)) {
				mNewMasks.remove((Integer) mCurrentMaskId);
				CameraPreferences.writeNewMasks(
						mActivity, mNewMasks);
				if (mNewMasks.isEmpty()) {
					mNewMasks = null;
					showButtonNewIndicator(false);
				}
			}
		}
	}

	@Override
	protected void onUpdateMenuIcons() {
		if (mMaskContainer != null)
			mMaskContainer.updateMenuIcons();
		if (mHashtagContainer != null)
			mHashtagContainer.updateMenuIcons();
	}

	@Override
	public void onFaceDetected(J_FaceDetectorInfo info) {
		// Null results are dropped, so the preview keeps its last face info.
		if (info == null)
			return;
		mPreviewController.setFaceInfo(info);
	}

	private void showButtonNewIndicator(boolean visible) {
		mRootView.findViewById(com.velvoro.camera.sweet.R.id.new_mask_button_indicator).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	private boolean isMaskId(int id) {
		// The range is exclusive, so 0 and hashtag ids are not masks.
		if (id > 0 && id < HashTagManager.HASHTAG_ID_START) {
			return true;
		}

		return false;
	}

	public boolean isHashtagId(int id) {
		// Any id from HASHTAG_ID_START upward counts as a hashtag, with no upper bound.
		if (id < HashTagManager.HASHTAG_ID_START) {
			return false;
		}

		return true;
	}
}
