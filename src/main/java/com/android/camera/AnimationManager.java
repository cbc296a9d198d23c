package com.android.camera;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * Animations of the camera screen's menus.
 */
public class AnimationManager {
	private static final int MENU_ANIMATION_DURATION = 200;

	/**
	 * Slides the menu up into place when shown, and down out of sight when hidden.
	 */
	public void startFilterMenuAnimation(View view, boolean show) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1));
		set.addAnimation(new AlphaAnimation(show ? 0 : 1, show ? 1 : 0));
		set.setDuration(MENU_ANIMATION_DURATION);
		view.startAnimation(set);
	}
}
