/*
 * Asks for one runtime permission chosen by the RequestPermission extra, then finishes with
 * RESULT_OK if granted or RESULT_CANCELED if not. onCreate builds a PermissionManager with this
 * activity as listener and a rationale message for camera or storage. onStart runs the check,
 * system results are forwarded to the manager, and its callback closes the activity. Image-capture
 * results are passed back to the caller unchanged.
 */
package com.android.jcam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import com.android.camera.CameraActivity;
import com.android.gallery3d.filtershow.FilterShowActivity;
import com.android.jcam.PermissionManager.PermissionResultListener;
import com.android.jcam.PermissionManager.RequestPermission;
import com.velvoro.camera.sweet.R;

public class PermissionActivity extends Activity implements PermissionResultListener {
	private static final String TAG = "PermissionActivity";
	
	public static final int REQ_CODE_IMAGE_CAPTURE = 1000;
	public static final int REQ_CODE_SHOW_APP_GUIDE = 1001;
	public static final String KEY_REQUEST_PERMISSION = "request_permission";
	public static final String KEY_FINISH_ACTIVITY = "finish_activity";
	
	private PermissionManager mPermissionManager;
	private RequestPermission mRequestPermission;
	private boolean mNeedGuideShow = true;
    
    /**
     * The enum goes in as a Serializable extra, which onCreate reads back with
     * getSerializableExtra.
     */
    public static void startActivity(Activity activity, RequestPermission reqPermission) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(KEY_REQUEST_PERMISSION, reqPermission);
        activity.startActivity(intent);
    }
    
    /**
     * The caller receives RESULT_OK or RESULT_CANCELED under its own requestCode.
     */
    public static void startActivityForResult(Activity activity, RequestPermission reqPermission, int requestCode) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(KEY_REQUEST_PERMISSION, reqPermission);
        activity.startActivityForResult(intent, requestCode);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		setContentView(R.layout.activity_permission);
        mRequestPermission = (RequestPermission) getIntent().getSerializableExtra(PermissionActivity.KEY_REQUEST_PERMISSION);
        // Without the extra no manager is built, and onStart does nothing.
        if (mRequestPermission != null) {
            mPermissionManager = new PermissionManager(this, mRequestPermission, this);
            // Other permission values get no rationale message.
            if (mRequestPermission == RequestPermission.CAMERA) {
                mPermissionManager.needRationaleMessage(com.android.camera2.R.string.permission_required_message);
            } else if (mRequestPermission == RequestPermission.EXTERNAL_STORAGE) {
            	mPermissionManager.needRationaleMessage(com.android.camera2.R.string.storage_permission_message);
            }
        }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (mPermissionManager != null) {
			// Runs on every start, so returning to the activity repeats the check.
			mPermissionManager.checkRequiredPermissions();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The guide result closes this activity only when resultCode is 1.
		if (requestCode == REQ_CODE_SHOW_APP_GUIDE) {
			if (resultCode == 1)
				finish();
		} else if (requestCode == REQ_CODE_IMAGE_CAPTURE) {
			// The capture result and data go back to the caller unchanged.
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onRequestPermissionResult(int requestCode, RequestPermission permission, boolean granted) {
		// requestCode and permission are ignored; only the granted flag picks the result code.
		if (granted) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,	String[] permissions, int[] grantResults) {
		// The manager holds this activity as its result listener from construction.
		mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}	
	 
	private boolean isFinishActivity() {
		return getIntent().getBooleanExtra(KEY_FINISH_ACTIVITY, false);
	}

	private boolean isImageCaptureIntent() {
		String action = getIntent().getAction();
		return (MediaStore.ACTION_IMAGE_CAPTURE.equals(action));
	}

	/**
	 * Matches SEND or EDIT regardless of case; a null action gives false.
	 */
	public boolean isShareAction() {
		String action = getIntent().getAction();
		return (Intent.ACTION_SEND.equalsIgnoreCase(action)
				|| Intent.ACTION_EDIT.equalsIgnoreCase(action));
	}	
	
	private void goToCamera() {
		if (isImageCaptureIntent()) {
			startCameraActivity();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startCameraActivity();
				}
			}, 300);
		}
	}

	private void startCameraActivity() {
		if (isFinishActivity()) {
			setResult(RESULT_OK);
			finish();
		} else if (isImageCaptureIntent()) {
			Intent intent = new Intent(getApplicationContext(),
					ImageCaptureActivity.class);
			intent.setAction(getIntent().getAction());
			intent.putExtras(getIntent());
			startActivityForResult(intent, REQ_CODE_IMAGE_CAPTURE);
		} else if (isShareAction()) {
			Intent intent = new Intent(getIntent());
			intent.setClass(this, FilterShowActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(getIntent());
			intent.setClass(this, CameraActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}
}
