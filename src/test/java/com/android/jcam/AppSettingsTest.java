/*
 * Robolectric test of the AppSettings list: three rows, each at least the resource minimum height,
 * where the first two rows toggle stored switches and the third starts a view intent for the top
 * banner link.
 */
package com.android.jcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velvoro.camera.sweet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

	@Test
	public void switchesPersistForTheStaticsAndTheLinkRowOpensTheTopBanner() {
		AppSettings settings = Robolectric.buildActivity(AppSettings.class).setup().get();
		ListView list = settings.getListView();
		assertEquals(3, list.getAdapter().getCount());
		assertFalse(AppSettings.readStartWithCamera(settings));
		assertEquals(settings.getResources().getDimensionPixelSize(R.dimen.setting_min_height),
				list.getAdapter().getView(0, null, list).getMinimumHeight());

		// performItemClick with a null view still runs the list's click handler; row 0 turns
		// start-with-camera on, and row 1 leaves the logo switch on.
		list.performItemClick(null, 0, 0);
		assertTrue(AppSettings.readStartWithCamera(settings));
		list.performItemClick(null, 1, 1);
		assertTrue(AppSettings.getBoolean(settings, "app_pref_settings_logo_key"));

		list.performItemClick(null, 2, 2);
		Intent link = shadowOf(settings.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(settings.getString(R.string.top_banner_link), link.getDataString());
	}
}
