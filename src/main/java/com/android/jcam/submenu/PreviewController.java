/*
 * Finds the mask and hashtag views under the root and keeps the current item and the last face.
 * changeMask switches which view shows, and setFaceInfo stores a new face; both then call place,
 * which moves the shown view only when an item and a face are both known. Because the face is
 * kept, a newly chosen item moves straight to the last face.
 */
package com.android.jcam.submenu;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;
import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.submenu.HashTagManager;
import com.velvoro.camera.sweet.submenu.MaskMenu;

/**
 * Shows the chosen mask, or the chosen hashtag's text, over the preview: at the face once one is
 * known, else in the middle. Id 0 shows nothing.
 */
public class PreviewController {
	private ImageView mMaskView;
	private TextView mHashtagView;
	private MaskMenu.MaskItem mItem;
	/**
	 * The first face of the last detection that had any; later empty results leave it unchanged.
	 */
	private Rect mFace;

	public PreviewController(View root) {
		mMaskView = (ImageView) root.findViewById(R.id.preview_mask);
		mHashtagView = (TextView) root.findViewById(R.id.preview_hashtag);
	}

	public void changeMask(MaskMenu.MaskItem item) {
		mItem = item;
		// Both views are hidden first, so at most one shows afterwards.
		mMaskView.setVisibility(View.GONE);
		mHashtagView.setVisibility(View.GONE);
		// The hashtag check comes before the id check, so a hashtag item shows whatever its id; a
		// null item leaves both hidden.
		if (item instanceof MaskMenu.HashTagItem) {
			HashTagManager.HashTag hashTag = ((MaskMenu.HashTagItem) item).mHashTag;
			mHashtagView.setText(hashTag.mText);
			mHashtagView.setBackgroundColor(hashTag.mStyle.getColor());
			mHashtagView.setVisibility(View.VISIBLE);
		} else if (item != null && item.mId != 0) {
			mMaskView.setImageResource(item.mMaskResId);
			mMaskView.setVisibility(View.VISIBLE);
		}
		place();
	}

	public void setFaceInfo(J_FaceDetectorInfo info) {
		// A null or empty face list is ignored and the last face stays.
		if (info.mFaces != null && info.mFaces.length > 0) {
			mFace = info.mFaces[0];
			place();
		}
	}

	/**
	 * The mask covers the face; a hashtag sits outside it on the side its position names.
	 */
	private void place() {
		if (mFace == null || mItem == null) return;
		if (mItem instanceof MaskMenu.HashTagItem) {
			int w = mHashtagView.getWidth(), h = mHashtagView.getHeight();
			// Sizes come from the view's last layout. Example: a face from 100 to 300 on both axes
			// with an 80 x 40 tag gives 160, 180 when centered; OutsideLeft moves x to 20,
			// OutsideBottom moves y to 300.
			float x = mFace.centerX() - w / 2f, y = mFace.centerY() - h / 2f;
			switch (((MaskMenu.HashTagItem) mItem).mHashTag.mPosition) {
				case OutsideLeft: x = mFace.left - w; break;
				case OutsideTop: y = mFace.top - h; break;
				case OutsideRight: x = mFace.right; break;
				case OutsideBottom: y = mFace.bottom; break;
			}
			moveTo(mHashtagView, x, y);
		} else {
			moveTo(mMaskView, mFace.centerX() - mMaskView.getWidth() / 2f, mFace.centerY() - mMaskView.getHeight() / 2f);
		}
	}

	private static void moveTo(View view, float x, float y) {
		// Translation is relative to the layout position, so x and y are in the parent's
		// coordinates: left 50 and x 160 give a translation of 110.
		view.setTranslationX(x - view.getLeft());
		view.setTranslationY(y - view.getTop());
	}
}
