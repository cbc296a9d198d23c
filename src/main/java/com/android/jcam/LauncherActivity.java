/*
 * Shows a launcher menu whose buttons start the photo camera, video camera, selfie camera, gallery
 * editor, album and settings screens, each tap also sending an analytics event. A launch with
 * ACTION_MAIN can instead divert to the app guide or straight to the camera, finishing before any
 * layout is set. Otherwise a loading overlay covers the menu and hides itself after 2000 ms, or
 * 500 ms after the banner fragment reports back. The ad mixer is created once, by whichever path
 * runs first (banner callback or overlay hide), and then follows onResume, onPause and onDestroy.
 * It can also consume the back press with its exit dialog.
 */
package com.android.jcam;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.camera.CameraActivity;
import com.android.gallery3d.app.GalleryActivity;
import com.android.jcam.ads.AdBalanceMixer;
import com.android.jcam.ads.AdMixerInterface;
import com.android.jcam.ads.BannerFragmentLarge;
import com.velvoro.camera.sweet.R;
import com.velvoro.camera.sweet.utils.ApiHelper;
import com.velvoro.camera.sweet.utils.AppContants;
import com.velvoro.camera.sweet.utils.AppUtil;
import com.sweet.analytics.TandEvent;

public class LauncherActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "LauncherActivity";

    /**
     * Intent extra key. The extra defaults to true when absent, so only an explicit false skips
     * both the overlay and the app-guide check.
     */
    public static final String SHOW_LOADING_SCREEN = "show_loading_screen";

	private AlertDialog mAlertDialog = null;
    private Handler mHandler = new Handler();
	/**
	 * True only when the launching intent's action is ACTION_MAIN; it gates the guide and
	 * start-with-camera redirects in onCreate.
	 */
	private boolean mIsActionMain = false;
	/**
	 * Null until showLoadingScreen or its banner callback creates it, so every lifecycle method
	 * checks it before use.
	 */
	private AdMixerInterface mAdMixer;
    /**
     * Set when onCreate finishes early for a redirect; onDestroy then skips processKillLowMemory
     * and the EXIT event.
     */
    private boolean mGuideProcessKill = false;
    private BannerFragmentLarge mBannerFragment;
    
    /**
     * Posted 2000 ms after onCreate and re-posted 500 ms after a banner callback; running it hides
     * the overlay and, on first run, creates the ad mixer.
     */
    private Runnable mHideLoadingScreen = new Runnable() {
        @Override
        public void run() {
            showLoadingScreen(false);
        }
    };

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        boolean showLoadingScreen = getIntent().getBooleanExtra(SHOW_LOADING_SCREEN, true);

		String action = getIntent().getAction();
		if (action != null && action.equals(Intent.ACTION_MAIN)) {
			mIsActionMain = true;
		}

        // If checkAndRunAppGuide returns true, the launcher finishes with no layout, so none of
        // the view lookups below run.
        if (mIsActionMain && showLoadingScreen && AppSettings.checkAndRunAppGuide(this)) {
            mGuideProcessKill = true;
            finish();
            return;
        }

        // Sent after the guide check, so a guide redirect is not counted as an open.
        TandEvent.sendEvent(this, "ISOPEN");

        // With the start-with-camera setting on, the camera opens in a new, cleared task and this
        // activity closes.
        if (mIsActionMain && AppSettings.readStartWithCamera(this)) {
            mGuideProcessKill = true;
            launchMacaronCam(true);
            finish();
            return;
        }

		setContentView(R.layout.activity_launcher);

        // If the fragment is missing or of another type, mBannerFragment stays null and
        // showLoadingScreen attaches no banner listener.
        Fragment frag = getSupportFragmentManager()
                .findFragmentById(com.velvoro.camera.sweet.R.id.launcher_banner_fragment);
        if (frag instanceof BannerFragmentLarge) {
            mBannerFragment = (BannerFragmentLarge)frag;
        }

		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_cam).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_video).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_album).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_selfie).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_edit).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_ad).setOnClickListener(this);
		findViewById(com.velvoro.camera.sweet.R.id.btn_setting).setOnClickListener(this);

		Typeface launcherFont = Typeface.createFromAsset(getAssets(), "hype.ttf");
		Typeface labelFont = Typeface.createFromAsset(getAssets(), "NanumSquareOTFExtraBold.otf");

		((TextView)findViewById(com.velvoro.camera.sweet.R.id.launcher_title)).setTypeface(launcherFont);
		((TextView)findViewById(com.velvoro.camera.sweet.R.id.label_macaron_cam)).setTypeface(labelFont);
		((TextView)findViewById(com.velvoro.camera.sweet.R.id.label_macaron_video)).setTypeface(labelFont);
		((TextView)findViewById(com.velvoro.camera.sweet.R.id.label_macaron_album)).setTypeface(labelFont);
		((TextView)findViewById(com.velvoro.camera.sweet.R.id.label_macaron_selfie)).setTypeface(labelFont);
		((TextView)findViewById(com.velvoro.camera.sweet.R.id.label_macaron_edit)).setTypeface(labelFont);

		// Only one of the selfie and video buttons stays visible, chosen by the video-recording
		// support flag.
		if (ApiHelper.SUPPORT_VIDEO_RECORDING) {
			findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_selfie).setVisibility(View.GONE);
		} else {
			findViewById(com.velvoro.camera.sweet.R.id.btn_macaron_video).setVisibility(View.GONE);
		}

        // With the overlay requested it is shown and a hide is scheduled for 2000 ms; otherwise
        // hiding it at once also creates the ad mixer.
        if (showLoadingScreen) {
            if (mHandler != null) {
                showLoadingScreen(true);
                mHandler.postDelayed(mHideLoadingScreen, 2000);
            }
        } else {
            showLoadingScreen(false);
        }
	}
    
    /**
     * If the layout has no loading_screen view, nothing happens here, including no ad mixer
     * creation.
     */
    private void showLoadingScreen(boolean show) {
        View loadingScreen = findViewById(com.velvoro.camera.sweet.R.id.loading_screen);
        if (loadingScreen != null) {
            loadingScreen.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                if (mBannerFragment != null) {
                    // The callback runs whatever the loaded flag says.
                    mBannerFragment.setBannerFragmentListener(new BannerFragmentLarge.BannerFragmentListener() {
                        @Override
                        public void onBannerLoaded(boolean loaded) {
                            // mHandler is null after onDestroy, so a late banner callback does
                            // nothing.
                            if (mHandler != null) {
                                View loadingScreen = findViewById(com.velvoro.camera.sweet.R.id.loading_screen);
                                if (loadingScreen != null && loadingScreen.getVisibility() == View.VISIBLE) {
                                    mHandler.removeCallbacks(mHideLoadingScreen);
                                    // Replaces the 2000 ms hide. For example, a banner callback at
                                    // 800 ms hides the overlay at 1300 ms instead of 2000 ms.
                                    mHandler.postDelayed(mHideLoadingScreen, 500);
                                }
                                if (mAdMixer == null) {
                                    mAdMixer = new AdBalanceMixer(LauncherActivity.this, false);
                                    mAdMixer.onResume();
                                    mAdMixer.load(0);
                                }
                            }
                        }
                    });
                }
                // A tap hides only the view. The pending runnable still fires later and creates
                // the ad mixer.
                loadingScreen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                    }
                });
            } else if (mAdMixer == null) {
                mAdMixer = new AdBalanceMixer(this, false);
                mAdMixer.onResume();
                mAdMixer.load(0);
            }
        }
    }

	@Override
	protected void onResume() {
		super.onResume();

        // On the first resume the mixer exists only if the overlay was skipped in onCreate. Later
        // resumes reload it with 100, where creation used 0.
        if (isFinishing() == false) {
            if (mAdMixer != null) {
                mAdMixer.onResume();
                mAdMixer.load(100);
            }
        }
	}

    @Override
    protected void onPause() {
        if (mAdMixer != null) {
            mAdMixer.onPause();
        }
        super.onPause();
    }

    @Override
	protected void onDestroy() {
		Log.d(TAG, "destroy");
        // Removing the pending hide and nulling the handler turns off both the runnable and any
        // banner callback that arrives after destruction.
        if (mHandler != null) {
            mHandler.removeCallbacks(mHideLoadingScreen);
            mHandler = null;
        }
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			mAlertDialog.dismiss();
		}
        if (mAdMixer != null) {
            mAdMixer.onDestroy();
        }
		super.onDestroy();

        // Runs after super.onDestroy. It is skipped for the early-finish redirects from onCreate.
        if (!mGuideProcessKill) {
            AppUtil.processKillLowMemory();
            TandEvent.sendEvent(this, "EXIT");
        }
	}

	@Override
	public void onLowMemory() {
		// Stores a low-memory warning flag before passing the callback on.
		AppContants.setWarningLowMemory(this, true);
		super.onLowMemory();
	}

    @Override
    public void onBackPressed() {
        if (mAdMixer != null) {
            // When the mixer shows its exit dialog and returns true, the back press is consumed
            // and the activity stays open.
            if (mAdMixer.showExitDialog()) {
                return;
            }
        }
        super.onBackPressed();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.velvoro.camera.sweet.R.id.btn_macaron_cam:
				launchMacaronCam(false);
				TandEvent.sendLauncherEvent(this, "SelfieCam");
				break;
			case com.velvoro.camera.sweet.R.id.btn_macaron_video:
				launchMacaronVideo();
				TandEvent.sendLauncherEvent(this, "SelfieVideo");
				break;
			case com.velvoro.camera.sweet.R.id.btn_macaron_album:
				launchMacaronAlbum();
				TandEvent.sendLauncherEvent(this, "SelfieAlbum");
				break;
			case com.velvoro.camera.sweet.R.id.btn_macaron_selfie:
				launchMacaronSelfie();
				TandEvent.sendLauncherEvent(this, "SelfieCam");
				break;
			case com.velvoro.camera.sweet.R.id.btn_macaron_edit:
				launchMacaronEdit();
				TandEvent.sendLauncherEvent(this, "SelfieEdit");
				break;
			case com.velvoro.camera.sweet.R.id.btn_setting:
				launchSettings();
				break;
		}
	}

	/**
	 * newTask is true only for the redirect from onCreate, which adds NEW_TASK to CLEAR_TASK; menu
	 * taps pass false.
	 */
	private void launchMacaronCam(boolean newTask) {
		Intent launchCamera = new Intent(this, CameraActivity.class);
        if (newTask) {
            launchCamera.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            launchCamera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
		startActivity(launchCamera);
	}

	private void launchMacaronVideo() {
		// Video uses the camera2 package's CameraActivity, a different class from the photo
		// camera.
		Intent launchVideo = new Intent(this, com.android.camera2.CameraActivity.class);
		launchVideo.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(launchVideo);
	}

	private void launchMacaronSelfie() {
		Intent launchCamera = new Intent(this, CameraActivity.class);
		launchCamera.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// Same activity as the camera button; the camera_selfie extra is the only difference.
		launchCamera.putExtra("camera_selfie", true);
		startActivity(launchCamera);
	}

	private void launchMacaronEdit() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(this, GalleryActivity.class);
        // Opens the gallery on the external images collection with a directory MIME type, and the
        // edit extra set to true.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("edit", true);
        startActivity(intent);
	}

	private void launchMacaronAlbum() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setClass(this, GalleryActivity.class);
		// Unlike edit, this sets only a type and no data URI.
		intent.setType("*.*");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private void launchSettings() {
		Intent intent = new Intent(this, AppSettings.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	private boolean isKorea() {
		return AppUtil.isKorean(this);
	}
}
