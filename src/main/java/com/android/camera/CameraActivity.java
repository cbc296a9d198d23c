/*
 * Builds the camera screen from its layout and hands the shared root view to the logo,
 * mask/hashtag and time-stamp controllers, then receives their callbacks for logo changes, the
 * message box and the shutter. onCreate builds every controller and sets its listeners before any
 * of them is initialized. One TimeTickHelper is shared by the time-stamp renderer and its
 * controller, and it runs only between onResume and onPause. Back is offered to each controller in
 * turn before the activity handles it. When the camera permission is missing, a permission screen
 * is started, and canceling it closes this screen.
 */
package com.android.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jcam.PermissionActivity;
import com.android.jcam.PermissionManager;
import com.android.jcam.submenu.FilterController;
import com.android.jcam.submenu.LogoController;
import com.android.jcam.submenu.LogoMenu;
import com.android.jcam.submenu.MaskController;
import com.android.jcam.submenu.PreviewController;
import com.android.jcam.submenu.SubMenuListener;
import com.android.jcam.submenu.TimeStampController;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.jfilter.engine.FaceDetector;
import com.velvoro.camera.sweet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen: a plain preview (the camera device is not available here) under the logo,
 * mask/hashtag and time-stamp menus. A capture is a frame of the preview's size, stamped with the
 * logo and saved as a JPEG in the pictures folder.
 */
public class CameraActivity extends Activity implements SubMenuListener.OnLogoChangedListener,
		SubMenuListener.OnShowMessageBoxListener, SubMenuListener.OnTakePictureListener {
	private static final String TAG = "CameraActivity";
	/**
	 * Boolean extra that picks the preview label; when it is absent, false chooses the back-camera
	 * text.
	 */
	public static final String EXTRA_SELFIE = "camera_selfie";
	private static final int REQ_CODE_CAMERA_PERMISSION = 1;

	LogoController mLogoController;
	MaskController mMaskController;
	TimeStampController mTimeStampController;
	FaceDetector mFaceDetector;
	/**
	 * File of the last capture whose JPEG write raised no IOException; a failed save leaves the
	 * previous value.
	 */
	File mLastPicture;
	/**
	 * The same instance goes to the renderer and to TimeStampController, so both follow the ticks
	 * that onResume starts and onPause stops.
	 */
	private final TimeTickHelper mTimeTickHelper = new TimeTickHelper();
	private View mPreview;
	private TextView mMessageBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		// Each controller gets this root and finds its own views inside it.
		ViewGroup root = (ViewGroup) findViewById(R.id.camera_root);
		mPreview = findViewById(R.id.preview);
		boolean selfie = getIntent().getBooleanExtra(EXTRA_SELFIE, false);
		((TextView) findViewById(R.id.preview_label)).setText(selfie ? R.string.camera_front : R.string.camera_back);
		mMessageBox = (TextView) findViewById(R.id.message_box);
		mMessageBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideMessageBox();
			}
		});
		findViewById(R.id.btn_shutter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onTakePicture();
			}
		});

		// Listeners are set right after each controller is built, so they are in place before the
		// initialize calls below.
		mLogoController = new LogoController(this, root);
		mLogoController.setLogoChangedListener(this);
		mMaskController = new MaskController(this, root, new PreviewController(root), new FilterController());
		mMaskController.setOnTakePictureListener(this);
		mMaskController.setOnShowMessageBoxListener(this);
		mFaceDetector = new FaceDetector(mMaskController);
		TimeStampRenderer renderer = (TimeStampRenderer) findViewById(R.id.time_stamp_renderer);
		renderer.setTimeTickHelper(mTimeTickHelper);
		mTimeStampController = new TimeStampController(this, root, renderer, mTimeTickHelper);

		// Runs only once all three controllers exist and their listeners are set.
		mLogoController.initialize();
		mMaskController.initialize();
		mTimeStampController.initialize();

		// Checked on every create; when the permission is missing, the permission screen is
		// started with REQ_CODE_CAMERA_PERMISSION so its result comes back to onActivityResult.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			PermissionActivity.startActivityForResult(this, PermissionManager.RequestPermission.CAMERA,
					REQ_CODE_CAMERA_PERMISSION);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a canceled permission request closes the screen; any other result, or another
		// request code, keeps it open.
		if (requestCode == REQ_CODE_CAMERA_PERMISSION && resultCode == RESULT_CANCELED) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMaskController.updateIfNeeded();
		// Paired with stop() in onPause, which runs before super.onPause.
		mTimeTickHelper.start();
	}

	@Override
	protected void onPause() {
		mTimeTickHelper.stop();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		// Short-circuit order: logo, then mask, then time stamp; the first menu that consumes Back
		// stops the rest, and only when none does will the default Back run.
		if (mLogoController.onBackPressed() || mMaskController.onBackPressed()
				|| mTimeStampController.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}

	/**
	 * Gets the chosen logo's image; the none logo shows nothing.
	 */
	@Override
	public void onLogoChanged(int resId) {
		ImageView logo = (ImageView) findViewById(R.id.preview_logo);
		// The none logo's resource id clears the image instead of being loaded as a drawable.
		if (resId == LogoMenu.ITEMS[LogoMenu.LOGO_NONE].mResId) {
			logo.setImageDrawable(null);
		} else {
			logo.setImageResource(resId);
		}
	}

	/**
	 * The second value is the height of the menu that asks, so the box stands just above it.
	 */
	@Override
	public void showMessageBox(int textId, int menuHeight) {
		mMessageBox.setText(textId);
		((FrameLayout.LayoutParams) mMessageBox.getLayoutParams()).bottomMargin = menuHeight;
		mMessageBox.requestLayout();
		mMessageBox.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideMessageBox() {
		mMessageBox.setVisibility(View.GONE);
	}

	@Override
	public void onTakePicture() {
		// createBitmap rejects a zero width or height, which the preview has before its first
		// layout; Math.max turns a 0 x 0 preview into a 1 x 1 bitmap.
		Bitmap photo = Bitmap.createBitmap(Math.max(1, mPreview.getWidth()), Math.max(1, mPreview.getHeight()),
				Bitmap.Config.ARGB_8888);
		// Fills the frame with one fixed color, then the logo is drawn over it.
		photo.eraseColor(0xFF3C4650);
		LogoController.drawLogo(this, photo);
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		// Named from the current time in milliseconds, so each capture gets its own file in the
		// app's external pictures folder.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Quality 90 of 100; try-with-resources closes the stream on success and on failure.
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			mLastPicture = file;
		} catch (IOException e) {
			Log.e(TAG, "picture not saved", e);
		}
	}
}
