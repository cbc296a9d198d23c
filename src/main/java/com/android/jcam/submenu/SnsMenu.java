/*
 * Defines integer ids for social-network share targets and a fixed array of menu items that pairs
 * each id with an icon and, for all but the first, a label string. A separate "more" item is built
 * on demand and kept out of the array.
 */
package com.android.jcam.submenu;

import com.android.camera2.R;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

public class SnsMenu {

	/**
	 * Ids 0 to 11 are consecutive and each equals its item's position in ITEMS, so ITEMS[id]
	 * reaches the matching item as long as the array order stays in step with these values.
	 */
	public static final int SNS_SHARE = 0;
	public static final int SNS_FACEBOOK = 1;
	public static final int SNS_INSTAGRAM = 2;
	public static final int SNS_WHATSAPP = 3;
	public static final int SNS_FACEBOOK_MESSENGER = 4;
	public static final int SNS_WECHAT = 5;
	public static final int SNS_QQ = 6;
	public static final int SNS_QQ_I = 7;
	public static final int SNS_QZONE = 8;
	public static final int SNS_SNAPCHAT = 9;
	public static final int SNS_LINE = 10;
	public static final int SNS_KAKAOTALK = 11;

	/**
	 * At 100 this id lies outside the 0 to 11 range, so it cannot clash with a share target or an
	 * array index; it has no entry in ITEMS, which means a lookup by id over ITEMS returns nothing
	 * for it.
	 */
	public static final int SNS_MORE = 100;	
	
	/**
	 * The first entry uses the two-argument constructor, with its icon taken from the app's own
	 * resource class and no label string, unlike the eleven entries after it.
	 */
	public static final ImageMenuItem[] ITEMS = new ImageMenuItem[] {
			new ImageMenuItem(SNS_SHARE, R.drawable.ic_share_android),
			new ImageMenuItem(SNS_FACEBOOK, com.velvoro.camera.sweet.R.drawable.sns_facebook_d, com.velvoro.camera.sweet.R.string.sns_facebook),
			new ImageMenuItem(SNS_INSTAGRAM, com.velvoro.camera.sweet.R.drawable.sns_instagram_d, com.velvoro.camera.sweet.R.string.sns_instagram),			
			new ImageMenuItem(SNS_WHATSAPP, com.velvoro.camera.sweet.R.drawable.sns_whatapp_d, com.velvoro.camera.sweet.R.string.sns_whatsapp),
			new ImageMenuItem(SNS_FACEBOOK_MESSENGER, com.velvoro.camera.sweet.R.drawable.sns_facebook_messenger_d, com.velvoro.camera.sweet.R.string.sns_facebook_messenger),
			new ImageMenuItem(SNS_WECHAT, com.velvoro.camera.sweet.R.drawable.sns_wechat_d, com.velvoro.camera.sweet.R.string.sns_wechat),
			new ImageMenuItem(SNS_QQ, com.velvoro.camera.sweet.R.drawable.sns_qq_d, com.velvoro.camera.sweet.R.string.sns_qq),	
			new ImageMenuItem(SNS_QQ_I, com.velvoro.camera.sweet.R.drawable.sns_qqi_d, com.velvoro.camera.sweet.R.string.sns_qq_i),			
			new ImageMenuItem(SNS_QZONE, com.velvoro.camera.sweet.R.drawable.sns_qzone_d, com.velvoro.camera.sweet.R.string.sns_qzone),
			new ImageMenuItem(SNS_SNAPCHAT, com.velvoro.camera.sweet.R.drawable.sns_snapchat_d, com.velvoro.camera.sweet.R.string.sns_snapchat),
			new ImageMenuItem(SNS_LINE, com.velvoro.camera.sweet.R.drawable.sns_line_d, com.velvoro.camera.sweet.R.string.sns_line),
			new ImageMenuItem(SNS_KAKAOTALK, com.velvoro.camera.sweet.R.drawable.sns_kakaotalk_d, com.velvoro.camera.sweet.R.string.sns_kakaotalk)
	};
		
	/**
	 * Builds a new item on every call, with an icon and no label, instead of sharing one instance.
	 */
	public static final ImageMenuItem getMoreItem() {
		return new ImageMenuItem(SNS_MORE, com.velvoro.camera.sweet.R.drawable.sns_more);
	}
}
