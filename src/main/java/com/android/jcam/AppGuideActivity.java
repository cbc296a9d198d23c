package com.android.jcam;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvoro.camera.sweet.R;

/**
 * Shown once, on the first main launch. Its button brings the home screen back without the
 * loading screen.
 */
public class AppGuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_guide);
		findViewById(R.id.btn_guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppGuideActivity.this, LauncherActivity.class);
				intent.setAction(Intent.ACTION_MAIN);
				intent.putExtra(LauncherActivity.SHOW_LOADING_SCREEN, false);
				startActivity(intent);
				finish();
			}
		});
	}
}
