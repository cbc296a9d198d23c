package com.android.jcam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.android.jcam.submenu.SubMenuListener;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

import java.util.List;

/**
 * A horizontal scrolling row of ImageMenuViews, one selected at a time.
 */
public class SubMenuContainer extends HorizontalScrollView implements View.OnClickListener {
	private final LinearLayout mItemLayout;
	private int mImageMenuLayout;
	private boolean mSelectionStyleAlpha = false;
	private SubMenuListener.OnSubMenuListener mListener;

	public SubMenuContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		mItemLayout = new LinearLayout(context);
		addView(mItemLayout);
	}

	public void setImageMenuLayout(int layoutId) {
		mImageMenuLayout = layoutId;
	}

	public void setOnSubMenuChangedListener(SubMenuListener.OnSubMenuListener listener) {
		mListener = listener;
	}

	/**
	 * With alpha on, unselected items are dimmed instead of relying on a selected background.
	 */
	public void setSelectionStyleAlpha(boolean alpha) {
		mSelectionStyleAlpha = alpha;
	}

	public void buildItems(ImageMenuItem[] items) {
		mItemLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (ImageMenuItem item : items) {
			if (item == null) continue;
			ImageMenuView view = (ImageMenuView) inflater.inflate(mImageMenuLayout, mItemLayout, false);
			view.setMenuItem(item);
			view.setOnClickListener(this);
			mItemLayout.addView(view);
			setSelected(view, false);
		}
	}

	/**
	 * Marks the items with these ids as new and returns how many were found.
	 */
	public int buildNewItems(List<Integer> ids) {
		int count = 0;
		for (int i = 0; i < mItemLayout.getChildCount(); i++) {
			ImageMenuView view = (ImageMenuView) mItemLayout.getChildAt(i);
			if (ids.contains(view.getMenuItem().mId)) {
				view.setNewItemVisible(true);
				count++;
			}
		}
		return count;
	}

	/**
	 * Selects the item's view alone and reports it as not from the user. Null, with no change,
	 * when the item has no view here.
	 */
	public ImageMenuView selectItem(ImageMenuItem item) {
		for (int i = 0; item != null && i < mItemLayout.getChildCount(); i++) {
			ImageMenuView view = (ImageMenuView) mItemLayout.getChildAt(i);
			if (view.getMenuItem().mId == item.mId) {
				select(view);
				if (mListener != null) mListener.onMenuChanged(view, view.getMenuItem(), false);
				return view;
			}
		}
		return null;
	}

	public void unselectAll() {
		for (int i = 0; i < mItemLayout.getChildCount(); i++) {
			setSelected(mItemLayout.getChildAt(i), false);
		}
	}

	public void updateMenuIcons() {
		for (int i = 0; i < mItemLayout.getChildCount(); i++) {
			ImageMenuView view = (ImageMenuView) mItemLayout.getChildAt(i);
			view.updateIcon();
			if (mListener != null) mListener.onUpdateMenu(view);
		}
	}

	/**
	 * Scrolls so that the view stands in the middle.
	 */
	public void scrollTo(View view) {
		smoothScrollTo(view.getLeft() - (getWidth() - view.getWidth()) / 2, 0);
	}

	/**
	 * The listener hears of a tap while the view still shows its old state.
	 */
	@Override
	public void onClick(View v) {
		ImageMenuView view = (ImageMenuView) v;
		if (mListener != null) mListener.onMenuChanged(view, view.getMenuItem(), true);
		select(view);
	}

	private void select(View view) {
		unselectAll();
		setSelected(view, true);
	}

	private void setSelected(View view, boolean selected) {
		view.setSelected(selected);
		if (mSelectionStyleAlpha) view.setAlpha(selected ? 1f : 0.5f);
	}
}
