/*
 * Runs the added listeners on the main thread once at start and then on each whole second by
 * reposting one Runnable; start ignores repeat calls until stop removes the pending post.
 */
package com.android.jcam.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Tells its listeners each time the clock's second changes, while started.
 */
public class TimeTickHelper {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ArrayList<Runnable> mListeners = new ArrayList<>();
	private boolean mStarted = false;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			for (Runnable listener : mListeners) listener.run();
			// Delay to the next whole second: at 12.300 s it is 700 ms, so slow listeners do not
			// make the ticks drift.
			mHandler.postDelayed(this, 1000 - System.currentTimeMillis() % 1000);
		}
	};

	public void addListener(Runnable listener) {
		mListeners.add(listener);
	}

	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mTick);
		}
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mTick);
	}
}
