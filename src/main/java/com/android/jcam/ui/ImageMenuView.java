/*
 * Item view whose children come from the layout it is inflated with; each call looks its child up
 * by id. The name view is optional, while the icon and badge views are expected to exist.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

/**
 * One submenu item: its icon, its name when the layout has a place for it, and the new badge.
 */
public class ImageMenuView extends FrameLayout {
	private ImageMenuItem mMenuItem;

	public ImageMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * updateIcon reads mMenuItem, so the item has to be set before any icon update.
	 */
	public void setMenuItem(ImageMenuItem item) {
		mMenuItem = item;
		TextView name = (TextView) findViewById(R.id.menu_name);
		if (name != null) name.setText(item.getName(getContext()));
		updateIcon();
	}

	public ImageMenuItem getMenuItem() {
		return mMenuItem;
	}

	public void updateIcon() {
		((ImageView) findViewById(R.id.menu_icon)).setImageDrawable(mMenuItem.getIcon(getContext()));
	}

	/**
	 * The new state is kept only as the badge's visibility, with no separate field.
	 */
	public boolean isNewItem() {
		return findViewById(R.id.menu_new).getVisibility() == View.VISIBLE;
	}

	public void setNewItemVisible(boolean visible) {
		findViewById(R.id.menu_new).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
