/*
 * Collects the permissions of one RequestPermission that are not yet granted, optionally shows a
 * rationale dialog, and then asks the platform for them. When nothing is missing, the listener
 * hears granted at once. Otherwise the answer reaches the listener only when the host activity
 * forwards its onRequestPermissionsResult to this object.
 */
package com.android.jcam;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Asks for the Android permissions behind one RequestPermission and reports whether all of them
 * were granted.
 */
public class PermissionManager {
	/**
	 * The request code used for every platform request made here and for the immediate report.
	 */
	public static final int REQ_CODE_PERMISSION = 2000;

	public enum RequestPermission {
		CAMERA(Manifest.permission.CAMERA),
		EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		private final String[] mPermissions;

		/**
		 * Varargs let one constant carry several Android permissions; each constant here has one.
		 */
		RequestPermission(String... permissions) {
			mPermissions = permissions;
		}
	}

	public interface PermissionResultListener {
		void onRequestPermissionResult(int requestCode, RequestPermission permission, boolean granted);
	}

	private Activity mActivity;
	private RequestPermission mRequestPermission;
	private PermissionResultListener mListener;
	/**
	 * 0 means no rationale is set, so the request goes out without a dialog.
	 */
	private int mRationaleStringId = 0;

	public PermissionManager(Activity activity, RequestPermission requestPermission, PermissionResultListener listener) {
		mActivity = activity;
		mRequestPermission = requestPermission;
		mListener = listener;
	}

	public void needRationaleMessage(int stringId) {
		mRationaleStringId = stringId;
	}

	/**
	 * Reports at once when every permission is held; else asks for the missing ones, after the
	 * rationale when one is set and the platform wants it shown.
	 */
	public void checkRequiredPermissions() {
		final ArrayList<String> missing = new ArrayList<>();
		boolean rationale = false;
		for (String permission : mRequestPermission.mPermissions) {
			if (mActivity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
				// The rationale is wanted when the platform asks for it on any one missing
				// permission.
				rationale |= mActivity.shouldShowRequestPermissionRationale(permission);
			}
		}
		if (missing.isEmpty()) {
			mListener.onRequestPermissionResult(REQ_CODE_PERMISSION, mRequestPermission, true);
		} else if (rationale && mRationaleStringId != 0) {
			new AlertDialog.Builder(mActivity)
					.setMessage(mRationaleStringId)
					.setCancelable(false)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							request(missing);
						}
					})
					.show();
		} else {
			request(missing);
		}
	}

	private void request(ArrayList<String> permissions) {
		mActivity.requestPermissions(permissions.toArray(new String[0]), REQ_CODE_PERMISSION);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty result array counts as denied; for results of granted and denied, the AND gives
		// false.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		// The request code is passed on as given, without being checked.
		mListener.onRequestPermissionResult(requestCode, mRequestPermission, granted);
	}
}
