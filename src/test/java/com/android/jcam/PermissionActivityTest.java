/*
 * Exercises PermissionActivity, which reads a PermissionManager.RequestPermission from its intent
 * and finishes with RESULT_OK or RESULT_CANCELED depending on the outcome. Requests are answered
 * by reading the last request recorded on the activity's shadow and passing a result back through
 * onRequestPermissionsResult with that request's code. Grants and the rationale flag, set on the
 * application and package-manager shadows, steer whether the activity asks, explains first or
 * finishes without asking.
 */
package com.android.jcam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
	/**
	 * For RequestPermission.CAMERA, this is the only permission the tests expect to be requested.
	 * answer() compares the request against it.
	 */
	private static final String[] CAMERA = { Manifest.permission.CAMERA };

	/**
	 * A null argument leaves the extra off entirely. The controller is returned unstarted, so a
	 * test can change shadows between lifecycle steps.
	 */
	private static ActivityController<PermissionActivity> build(PermissionManager.RequestPermission permission) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class);
		if (permission != null) intent.putExtra(PermissionActivity.KEY_REQUEST_PERMISSION, permission);
		return Robolectric.buildActivity(PermissionActivity.class, intent);
	}

	private static void answer(PermissionActivity activity, int result) {
		// The recorded request is null when nothing was asked, and answer() then fails with a
		// NullPointerException. The request code is echoed back so the activity can match the
		// reply to its own request.
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(CAMERA, request.requestedPermissions);
		// Results line up with permissions by index: one permission, one result.
		activity.onRequestPermissionsResult(request.requestCode, CAMERA, new int[] { result });
	}

	@Test
	public void grantedFinishesWithOk() {
		PermissionActivity activity = build(PermissionManager.RequestPermission.CAMERA).setup().get();
		assertFalse(activity.isFinishing());
		answer(activity, PackageManager.PERMISSION_GRANTED);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void deniedFinishesWithCanceled() {
		PermissionActivity activity = build(PermissionManager.RequestPermission.CAMERA).setup().get();
		answer(activity, PackageManager.PERMISSION_DENIED);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}

	@Test
	public void alreadyGrantedFinishesWithoutAsking() {
		// Granting on the application shadow before setup means the permission is already held.
		// The activity must then finish with RESULT_OK and record no request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
		PermissionActivity activity = build(PermissionManager.RequestPermission.CAMERA).setup().get();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
	}

	@Test
	public void rationaleComesBeforeTheRequestWhenThePlatformAsksForIt() {
		ActivityController<PermissionActivity> controller = build(PermissionManager.RequestPermission.CAMERA).create();
		// The rationale flag is set after create and before start and resume, so whatever reads it
		// must run in those later steps for the dialog to appear.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
		PermissionActivity activity = controller.start().resume().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(com.android.camera2.R.string.permission_required_message),
				shadowOf(dialog).getMessage().toString());
		// While the rationale dialog is showing, no request has been sent yet.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the positive click posted, so the request is recorded before answer()
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		answer(activity, PackageManager.PERMISSION_GRANTED);
	}

	@Test
	public void withoutARequestNothingIsAsked() {
		// Without the extra, nothing is requested and the activity stays open.
		PermissionActivity activity = build(null).setup().get();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		assertFalse(activity.isFinishing());
	}
}
