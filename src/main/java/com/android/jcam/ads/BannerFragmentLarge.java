/*
 * Fragment whose whole view is one large-banner AdView built in code. The ad is requested on each
 * onStart, and the fragment's resume, pause and view destruction are passed on to the AdView. Load
 * success or failure is reported to the listener when one is set.
 */
package com.android.jcam.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * The home screen's large banner. It loads on start and tells its listener how the load went.
 */
public class BannerFragmentLarge extends Fragment {
	private static final String BANNER_AD_UNIT_ID = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public interface BannerFragmentListener {
		void onBannerLoaded(boolean loaded);
	}

	private AdView mAdView;
	private BannerFragmentListener mListener;

	/**
	 * May be set at any time; while it is null, load results are dropped.
	 */
	public void setBannerFragmentListener(BannerFragmentListener listener) {
		mListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onStart, onResume, onPause and onDestroyView all use mAdView, so they need onCreateView
		// to have run first.
		mAdView = new AdView(getContext());
		mAdView.setAdSize(AdSize.LARGE_BANNER);
		mAdView.setAdUnitId(BANNER_AD_UNIT_ID);
		mAdView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				if (mListener != null) mListener.onBannerLoaded(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (mListener != null) mListener.onBannerLoaded(false);
			}
		});
		return mAdView;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so coming back to the screen requests a new ad.
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The AdView is destroyed before super tears the view down.
		mAdView.destroy();
		super.onDestroyView();
	}
}
