package com.android.jcam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=AppStart -Dtaps=id,...`.
 * Launches the home screen as a launcher does, follows every screen that is started, taps the
 * views named in -Dtaps (ids by name, "back" for the Back key; a permission asked for is granted
 * as a user would), then writes a PNG of the screen shown at the end under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
	private final Application mApp = RuntimeEnvironment.getApplication();
	private Activity mActivity;

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(mApp, LauncherActivity.class);
		mActivity = Robolectric.buildActivity(LauncherActivity.class, main).setup().get();
		follow();
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) continue;
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (tap.equals("back")) {
				if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
				else mActivity.onBackPressed();
			} else {
				int id = mApp.getResources().getIdentifier(tap, "id", mApp.getPackageName());
				View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
				(view != null ? view : mActivity.findViewById(id)).performClick();
			}
			follow();
		}
		View root = mActivity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		root.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target/screen.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + mActivity.getClass().getName() + ": " + file);
	}

	/**
	 * Builds each screen that was started, as the system would, and stays on the newest one that
	 * is still open.
	 */
	private void follow() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next;
		while ((next = shadowOf(mApp).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) continue; // the system's own screens, such as the permission dialog
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, next).setup().get();
			if (activity instanceof PermissionActivity) {
				shadowOf(mApp).grantPermissions(Manifest.permission.CAMERA);
				activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA },
						new int[] { PackageManager.PERMISSION_GRANTED });
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			if (!activity.isFinishing() || mActivity.isFinishing()) mActivity = activity;
		}
	}
}
