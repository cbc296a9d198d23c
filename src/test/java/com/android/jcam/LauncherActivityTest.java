/*
 * Drives LauncherActivity through its launch paths: the first-run hand-off to AppGuideActivity,
 * the timed loading screen, the start-with-camera preference, the home buttons, the back-press
 * exit dialog, and killing the process after a low-memory warning. Values written to the default
 * SharedPreferences decide which path a launch takes. The tests advance the main looper's clock
 * with idle, so delayed work fires at chosen moments. next() pops the activities each step
 * started, in start order.
 */
package com.android.jcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.android.gallery3d.app.GalleryActivity;
import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.utils.AppContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
	/**
	 * Robolectric's application. Preferences and the queue of started intents live on it, so
	 * anything a test writes here is seen by every activity it builds.
	 */
	private final Application mApp = RuntimeEnvironment.getApplication();

	/**
	 * Runs every main-looper task due within the next ms milliseconds and moves the clock forward
	 * by that much. This is how the tests step across the loading-screen and ad-load delays.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private Intent main() {
		return new Intent(Intent.ACTION_MAIN).setClass(mApp, LauncherActivity.class);
	}

	/**
	 * setup() runs create, start, postCreate, resume and visible. The returned activity has
	 * therefore already decided whether to finish at once.
	 */
	private LauncherActivity launch(Intent intent) {
		return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
	}

	/** A returning user: the guide was seen on an earlier launch. */
	private void guideSeen() {
		// commit() writes synchronously, so the flag is stored before the next launch reads it.
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("app_guide_shown", true).commit();
	}

	private LauncherActivity launchHome() {
		guideSeen();
		return launch(main());
	}

	private Intent next() {
		// Removes and returns the oldest started intent not yet read, or null if nothing was
		// started. A click that starts nothing therefore fails on getComponent().
		return shadowOf(mApp).getNextStartedActivity();
	}

	private static int visibility(LauncherActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void firstLaunchHandsOffToTheGuideOnceWhichBringsHomeBackWithoutLoadingScreen() {
		// With no guide flag stored, the launcher is expected to finish immediately and start
		// AppGuideActivity.
		assertTrue(launch(main()).isFinishing());
		Intent guide = next();
		assertEquals(AppGuideActivity.class.getName(), guide.getComponent().getClassName());
		AppGuideActivity guideActivity = Robolectric.buildActivity(AppGuideActivity.class, guide).setup().get();
		guideActivity.findViewById(R.id.btn_guide_start).performClick();
		assertTrue(guideActivity.isFinishing());

		// Relaunching with the intent the guide's start button produced is expected to keep the
		// launcher open with its loading screen skipped.
		LauncherActivity home = launch(next());
		assertFalse(home.isFinishing());
		assertEquals(View.GONE, visibility(home, R.id.loading_screen));
		// A later plain launch neither finishes nor goes back to the guide, and it shows the
		// loading screen. So the guide is handed off only once.
		LauncherActivity again = launch(main());
		assertFalse(again.isFinishing());
		assertEquals(View.VISIBLE, visibility(again, R.id.loading_screen));
	}

	@Test
	public void loadingScreenEndsHalfASecondAfterTheBannerReports() {
		LauncherActivity home = launchHome();
		assertEquals(View.VISIBLE, visibility(home, R.id.loading_screen));
		assertNotSame(Typeface.DEFAULT, ((TextView) home.findViewById(R.id.launcher_title)).getTypeface());
		// The XOR requires exactly one of the selfie and video buttons to be hidden, whichever one
		// the launcher picks.
		assertTrue(visibility(home, R.id.btn_macaron_selfie) == View.GONE
				^ visibility(home, R.id.btn_macaron_video) == View.GONE);
		// 450 ms plus 100 ms brackets the expected end. The screen is still visible at 450 ms and
		// gone by 550 ms, which leaves room for the banner's report before the half-second delay.
		idle(450);
		assertEquals(View.VISIBLE, visibility(home, R.id.loading_screen));
		idle(100);
		assertEquals(View.GONE, visibility(home, R.id.loading_screen));
	}

	@Test
	public void startWithCameraGoesStraightToTheCamera() {
		PreferenceManager.getDefaultSharedPreferences(mApp).edit().putBoolean("app_pref_start_with_camera", true).commit();
		assertTrue(launchHome().isFinishing());
		Intent camera = next();
		assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
		// Masking with FLAG_ACTIVITY_NEW_TASK checks that one bit, whatever other flags the launch
		// adds.
		assertTrue((camera.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void eachHomeButtonOpensItsScreen() {
		LauncherActivity home = launchHome();
		// Each row pairs a button id with the activity class its click must start. The video row
		// expects the camera2 package's CameraActivity; cam and selfie both expect
		// com.android.camera's.
		Object[][] buttons = {
				{ R.id.btn_macaron_cam, CameraActivity.class },
				{ R.id.btn_macaron_video, com.android.camera2.CameraActivity.class },
				{ R.id.btn_macaron_album, GalleryActivity.class },
				{ R.id.btn_macaron_selfie, CameraActivity.class },
				{ R.id.btn_macaron_edit, GalleryActivity.class },
				{ R.id.btn_setting, AppSettings.class } };
		for (Object[] button : buttons) {
			home.findViewById((Integer) button[0]).performClick();
			Intent intent = next();
			assertEquals(((Class<?>) button[1]).getName(), intent.getComponent().getClassName());
			// Selfie reuses the camera screen and is told apart only by the camera_selfie extra.
			// Edit reuses the gallery with an edit extra and the external images URI as data.
			if ((Integer) button[0] == R.id.btn_macaron_selfie) assertTrue(intent.getBooleanExtra("camera_selfie", false));
			if ((Integer) button[0] == R.id.btn_macaron_edit) {
				assertTrue(intent.getBooleanExtra("edit", false));
				assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, intent.getData());
			}
		}
	}

	@Test
	public void backClosesTheAppUntilAnExitAdIsLoadedThenShowsItsDialog() {
		guideSeen();
		// create() alone stops before resume, so no exit ad has loaded yet; back is expected to
		// finish straight away.
		LauncherActivity early = Robolectric.buildActivity(LauncherActivity.class, main()).create().get();
		early.onBackPressed();
		assertTrue(early.isFinishing());

		LauncherActivity home = launchHome();
		// 2500 ms gives the exit ad time to load. After that, back keeps the launcher open and
		// shows an AdMobDialog, and its right button both dismisses the dialog and finishes the
		// launcher.
		idle(2500);
		home.onBackPressed();
		assertFalse(home.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.android.jcam.ads.AdMobDialog && dialog.isShowing());
		dialog.findViewById(R.id.dialog_button_right).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void closingKillsTheProcessOnlyAfterALowMemoryWarning() {
		// Kill records in ShadowProcess are cleared first, so a kill recorded earlier cannot
		// satisfy the final check.
		ShadowProcess.clearKilledProcesses();
		AppContants.setWarningLowMemory(mApp, false);
		ActivityController<LauncherActivity> normal = Robolectric.buildActivity(LauncherActivity.class, main()).setup();
		normal.pause().stop().destroy();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		ActivityController<LauncherActivity> warned = Robolectric.buildActivity(LauncherActivity.class, main()).setup();
		// onLowMemory is expected to record the warning that makes the later destroy kill the
		// process. Without it, destroy leaves the process alive.
		warned.get().onLowMemory();
		warned.pause().stop().destroy();
		// The stored warning is reset before asserting, so a failing assertion does not leave it
		// set for other tests.
		AppContants.setWarningLowMemory(mApp, false);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
