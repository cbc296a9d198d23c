/*
 * Robolectric tests that drive CameraActivity through its views and check the outcome in views,
 * stored preferences and saved photos. Each test builds activities with open or the Robolectric
 * builder, taps views with performClick, and reads stored state back through CameraPreferences and
 * AppSettings. Native graphics mode lets the saved JPEG be decoded and its pixels compared.
 * Several tests open a second activity to check that a choice survives a new start.
 */
package com.android.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jcam.AppSettings;
import com.android.jcam.PermissionActivity;
import com.android.jcam.submenu.LogoController;
import com.android.jcam.submenu.SnsMenu;
import com.android.jcam.submenu.TimeStampManager;
import com.android.jcam.ui.ImageMenuView;
import com.jfilter.jdk.datastruct.J_FaceDetectorInfo;
import com.velvoro.camera.sweet.CameraPreferences;
import com.velvoro.camera.sweet.HashTagListActivity;
import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashTag;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashTagPosition;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashtagStyle;
import com.velvoro.camera.sweet.submenu.ImageMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
	private final Application mApp = RuntimeEnvironment.getApplication();

	private CameraActivity open(boolean granted, boolean selfie) {
		// CAMERA is granted only when asked; otherwise the activity starts PermissionActivity, as
		// the first test checks.
		if (granted) shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
		// camera_selfie picks the front camera, which the preview label names.
		Intent intent = new Intent(mApp, CameraActivity.class).putExtra("camera_selfie", selfie);
		return Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
	}

	private static void idle() {
		// Runs the main-looper tasks due in the next 500 ms of fake time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The index-th item of a submenu row. */
	private static ImageMenuView item(Activity activity, int containerId, int index) {
		// The container's first child is the row that holds the menu views.
		return (ImageMenuView) ((ViewGroup) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0)).getChildAt(index);
	}

	private static int visibility(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	private static int pixelAt(CameraActivity activity, int x, int y) throws Exception {
		byte[] jpeg = Files.readAllBytes(activity.mLastPicture.toPath());
		Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// Negative coordinates count from the right or bottom: x = -10 on a 1000 px wide photo
		// reads column 990.
		return photo.getPixel(x < 0 ? photo.getWidth() + x : x, y < 0 ? photo.getHeight() + y : y);
	}

	@Test
	public void asksForTheCameraAndClosesWhenRefused() {
		CameraActivity camera = open(false, true);
		assertEquals(mApp.getString(R.string.camera_front), ((TextView) camera.findViewById(R.id.preview_label)).getText());
		Intent ask = shadowOf(mApp).getNextStartedActivity();
		assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
		// Refusing the permission must finish the camera screen.
		shadowOf(camera).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertTrue(camera.isFinishing());

		CameraActivity granted = open(true, false);
		// With the permission already granted nothing is asked for.
		assertNull(shadowOf(mApp).getNextStartedActivity());
		assertEquals(mApp.getString(R.string.camera_back), ((TextView) granted.findViewById(R.id.preview_label)).getText());
	}

	@Test
	public void chosenLogoIsShownRestoredAndStampedOnPhotos() throws Exception {
		// commit() stores the logo option synchronously, before the activity reads its settings.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("app_pref_settings_logo_key", true).commit();
		CameraActivity camera = open(true, false);
		camera.findViewById(R.id.photo_logo).performClick();
		assertEquals(View.VISIBLE, visibility(camera, R.id.submenu_logo));
		assertEquals(26, ((ViewGroup) ((ViewGroup) camera.findViewById(R.id.logo_container)).getChildAt(0)).getChildCount());
		item(camera, R.id.logo_container, 3).performClick();
		assertEquals(3, AppSettings.readLogoIndex(camera));
		assertNotNull(((ImageView) camera.findViewById(R.id.preview_logo)).getDrawable());
		assertNotNull(((ImageView) camera.findViewById(R.id.photo_logo)).getDrawable());
		// Back first closes an open submenu instead of leaving the screen.
		camera.onBackPressed();
		assertEquals(View.INVISIBLE, visibility(camera, R.id.submenu_logo));
		assertFalse(camera.isFinishing());

		camera.findViewById(R.id.btn_shutter).performClick();
		// The top-left pixel stands for the plain photo; the point margin + 5 px in from the
		// bottom-right corner lies inside the stamped logo, so it must differ, and without a logo
		// it must match.
		int background = pixelAt(camera, 0, 0);
		int margin = (int) (camera.findViewById(R.id.preview).getWidth() * LogoController.LOGO_MARGIN_RATIO);
		assertNotEquals(background, pixelAt(camera, -margin - 5, -margin - 5));

		CameraActivity restarted = open(true, false);
		// The chosen index comes back selected on a new start; item 0 removes the logo from
		// preview and photos.
		assertTrue(item(restarted, R.id.logo_container, 3).isSelected());
		item(restarted, R.id.logo_container, 0).performClick();
		assertNull(((ImageView) restarted.findViewById(R.id.preview_logo)).getDrawable());
		assertNull(((ImageView) restarted.findViewById(R.id.photo_logo)).getDrawable());
		restarted.onTakePicture();
		assertEquals(background, pixelAt(restarted, -margin - 5, -margin - 5));
	}

	@Test
	public void logoRectScalesWithTheShorterSideAndKeepsAMarginFromTheCorner() {
		// From the expected rect: the 200x100 logo is drawn at 300x150, 1.5 times its size, and
		// sits 38 px from the right (1900 - 1862) and the bottom (1425 - 1387).
		assertEquals(new Rect(1562, 1237, 1862, 1387), LogoController.getLogoRect(1900, 1425, 200, 100));
	}

	@Test
	public void chosenMaskIsShownAtTheFaceAndATapOnItAgainTakesAPicture() {
		// Marking mask 2 as new before start shows the new mark on the mask button and on its
		// item; index 1 holds id 2, as the stored id after the click confirms.
		CameraPreferences.writeNewMasks(mApp, new ArrayList<>(Arrays.asList(2)));
		CameraActivity camera = open(true, false);
		assertEquals(View.VISIBLE, visibility(camera, R.id.new_mask_button_indicator));
		ImageMenuView mask = item(camera, R.id.mask_container, 1);
		assertTrue(mask.isNewItem());
		camera.findViewById(R.id.btn_mask).performClick();
		assertEquals(View.VISIBLE, visibility(camera, R.id.submenu_mask));

		// The first tap chooses the mask and clears its new mark in the view and in storage; a
		// second tap on the chosen mask takes a picture.
		mask.performClick();
		assertEquals(View.VISIBLE, visibility(camera, R.id.preview_mask));
		assertEquals(2, CameraPreferences.readMaskId(camera));
		assertFalse(mask.isNewItem());
		assertTrue(CameraPreferences.readNewMasks(camera).isEmpty());
		assertEquals(View.GONE, visibility(camera, R.id.new_mask_button_indicator));
		assertNull(camera.mLastPicture);
		mask.performClick();
		assertNotNull(camera.mLastPicture);

		View overlay = camera.findViewById(R.id.preview_mask);
		// A face box from 100 to 200 must centre the overlay at x = 150, within half a pixel.
		camera.mFaceDetector.reportFace(new J_FaceDetectorInfo(new Rect(100, 100, 200, 200)));
		assertEquals(150f, overlay.getX() + overlay.getWidth() / 2f, 0.5f);
		camera.findViewById(R.id.btn_mask_none).performClick();
		assertEquals(View.GONE, visibility(camera, R.id.preview_mask));
		assertEquals(0, CameraPreferences.readMaskId(camera));
	}

	@Test
	public void hashtagTabShowsTheStoredListAndTheListScreenAndFollowsItsChanges() {
		ArrayList<HashTag> list = new ArrayList<>(Arrays.asList(
				new HashTag(10000, "#hi", HashtagStyle.Style_2, HashTagPosition.OutsideTop)));
		CameraPreferences.writeHashTagList(mApp, list);
		// Built through a controller so the test can pause and resume the same activity later.
		ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup();
		CameraActivity camera = controller.get();
		camera.findViewById(R.id.btn_mask).performClick();
		camera.findViewById(R.id.tab_hashtag).performClick();
		assertEquals(View.VISIBLE, visibility(camera, R.id.hashtag_container));
		assertEquals(View.VISIBLE, visibility(camera, R.id.message_box));
		assertEquals(2, AppSettings.readShowHashtagMessageCountDown(camera));

		item(camera, R.id.hashtag_container, 0).performClick();
		assertEquals("#hi", ((TextView) camera.findViewById(R.id.preview_hashtag)).getText().toString());
		// A chosen hashtag is stored in the same slot as a mask id.
		assertEquals(10000, CameraPreferences.readMaskId(camera));

		camera.findViewById(R.id.btn_add_hashtag).performClick();
		assertEquals(HashTagListActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, visibility(camera, R.id.message_box));
		assertEquals(2, AppSettings.readHashtagSettingNewIndicatorCountDown(camera));

		// Prepending a hashtag and rewriting the list raises the revision; after pause and resume
		// the row shows the new item first, marked new, and the selection stays with id 10000, now
		// at index 1.
		list.add(0, new HashTag(10001, "#new", HashtagStyle.Style_3, HashTagPosition.OutsideLeft));
		CameraPreferences.writeHashTagList(mApp, list);
		CameraPreferences.addNewHashtag(mApp, 10001);
		controller.pause().resume();
		assertTrue(item(camera, R.id.hashtag_container, 0).isNewItem());
		assertEquals("#hi", item(camera, R.id.hashtag_container, 1).getMenuItem().getName(camera));
		assertTrue(item(camera, R.id.hashtag_container, 1).isSelected());
	}

	@Test
	public void chosenTimeStampShowsTheTimeAndIsRestoredOnTheNextStart() {
		CameraActivity camera = open(true, false);
		camera.findViewById(R.id.btn_time_selection).performClick();
		assertEquals(View.VISIBLE, visibility(camera, R.id.time_selection_view));
		// The coach view shows only on the first opening: the first Back closes it alone, the
		// second closes the selection, and the next opening shows no coach.
		assertEquals(View.VISIBLE, visibility(camera, R.id.coach_timestamp_container));
		camera.onBackPressed();
		assertEquals(View.GONE, visibility(camera, R.id.coach_timestamp_container));
		assertEquals(View.VISIBLE, visibility(camera, R.id.time_selection_view));
		camera.onBackPressed();
		assertEquals(View.GONE, visibility(camera, R.id.time_selection_view));

		camera.findViewById(R.id.btn_time_selection).performClick();
		assertEquals(View.GONE, visibility(camera, R.id.coach_timestamp_container));
		ViewGroup selection = (ViewGroup) camera.findViewById(R.id.time_selection_view);
		// Child 2 of the selection view maps to stamp list entry 1 and stored value 2; child 0
		// turns the stamp off and stores 0.
		selection.getChildAt(2).performClick();
		TextView renderer = (TextView) camera.findViewById(R.id.time_stamp_renderer);
		TimeStampManager.TimeStamp stamp = TimeStampManager.loadTimeStampList(camera).get(1);
		assertEquals(View.VISIBLE, renderer.getVisibility());
		assertEquals(stamp.format(System.currentTimeMillis()), renderer.getText().toString());
		assertEquals(2, AppSettings.readTimeStampSelected(camera));

		// A new activity restores the stored stamp; idle lets its pending main-looper work run
		// before the text is read.
		TextView restored = (TextView) open(true, false).findViewById(R.id.time_stamp_renderer);
		idle();
		assertEquals(View.VISIBLE, restored.getVisibility());
		assertEquals(stamp.format(System.currentTimeMillis()), restored.getText().toString());
		// The clicks go to the first activity's views, which still update its renderer and the
		// shared stored value.
		selection.getChildAt(0).performClick();
		assertEquals(View.GONE, renderer.getVisibility());
		assertEquals(0, AppSettings.readTimeStampSelected(camera));
	}

	@Test
	public void shareTargetsResolveTheirIconsAndNames() {
		// Every share target needs an icon; only the SNS_SHARE item may have no name.
		for (ImageMenuItem item : SnsMenu.ITEMS) {
			assertNotNull(item.getIcon(mApp));
			assertTrue(item.mId == SnsMenu.SNS_SHARE || item.getName(mApp).length() > 0);
		}
		assertNotNull(SnsMenu.getMoreItem().getIcon(mApp));
	}
}
