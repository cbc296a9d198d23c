/*
 * Groups the callback interfaces through which sub-menu controllers and views report layout,
 * filter, mask, share, capture, message, visibility, logo and menu events to their owners. The
 * outer class holds no state and only serves as a namespace.
 */
package com.android.jcam.submenu;

import android.net.Uri;
import android.view.View;

import com.android.jcam.ui.ImageMenuView;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

public class SubMenuListener {
	
	public interface OnScreenLayoutListener {
		public void onScreenLayoutChanged(int layoutId, int width, int height, float ratio, boolean shouldRelayout, boolean forceRelayout);
		public void onMultiCaptureTypeChanged(boolean isFront);
	}
	
	public interface OnFilterChangedListener {
		public void onFilterChanged(int id, String path, int intensity);
	}
	
	public interface OnMaskChangedListener {
		public void onMaskChanged(int id, int type, int intensity, boolean force);
	}
	
	public interface OnShareIntentListener {
		public boolean onReadyToShare();
		public Uri getShareUri();
	}
	
	public interface OnTakePictureListener {
		public void onTakePicture();
	}

	public interface OnShowMessageBoxListener {
		public void showMessageBox(int textId, int duration);
		public void hideMessageBox();
	}
	
	/**
	 * SubMenuController calls this after every showSubMenu request, with the requested state,
	 * whether or not the panel's visibility actually changed.
	 */
	public interface OnSubMenuVisibilityChangedListener {
		public void OnSubMenuVisibilityChanged(View subMenuLayout, boolean visible);
	}

	public interface OnLogoChangedListener {
		public void onLogoChanged(int resId);		
	}
	
    /**
     * Nested interfaces are implicitly static, so the explicit modifier here behaves no
     * differently from the others.
     */
    public static interface OnSubMenuListener {
        public void onUpdateMenu(ImageMenuView menuView);
        public void onMenuChanged(ImageMenuView menuView, ImageMenuItem newMenuItem, boolean fromUser);
    }
}
