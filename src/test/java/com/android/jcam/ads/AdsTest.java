/*
 * Checks the exit-ad classes. AdMobUnit and AdTnkUnit each load one ad at a time, report through
 * AdUnit.OnAdListener, and show a dialog whose left button or back cancels and whose right button
 * finishes the host. AdBalanceMixer picks which unit fills the exit dialog, using network state
 * and past cancels or failures. mEvents records listener callbacks in order, so a test can check
 * both which events arrived and how many. idle() drains the main looper, so posted load results
 * and dismissals are delivered before the asserts.
 */
package com.android.jcam.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.velvoro.camera.sweet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A plain Activity built and resumed to host the ad dialogs. Its finishing state shows whether
     * a right-button click closed the app.
     */
    private final Activity mHost = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> mEvents = new ArrayList<>();
    /**
     * Each callback appends one word, so the list reads as the sequence of events.
     */
    private final AdUnit.OnAdListener mRecorder = new AdUnit.OnAdListener() {
        public void onLoaded(AdUnit unit) { mEvents.add("loaded"); }
        public void onLoadFailed(AdUnit unit) { mEvents.add("failed"); }
        public void onDialogCanceled(AdUnit unit) { mEvents.add("canceled"); }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final ConnectivityManager mConnectivity =
            (ConnectivityManager) mHost.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured once at construction. setOnline(true) restores this same object after going
     * offline.
     */
    private final NetworkInfo mNetwork = mConnectivity.getActiveNetworkInfo();

    private void setOnline(boolean online) {
        // A null active network makes the units see no connection.
        shadowOf(mConnectivity).setActiveNetworkInfo(online ? mNetwork : null);
    }

    @Test
    public void adMobUnitLoadsOnceAndItsButtonsCancelOrCloseTheApp() {
        AdMobUnit unit = new AdMobUnit(mHost, mRecorder);
        setOnline(false);
        // Offline, load() is refused. Online, the first load() starts and a second is refused
        // while one is pending. After the ad arrives, load() is still refused until the ad has
        // been displayed and dismissed.
        assertFalse(unit.load());
        setOnline(true);
        assertTrue(unit.load());
        assertFalse(unit.load());
        idle();
        assertEquals(Collections.singletonList("loaded"), mEvents);
        assertFalse(unit.load());

        assertTrue(unit.display());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(unit.load());
        dialog.findViewById(R.id.dialog_button_left).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("canceled", mEvents.get(1));
        // The left button dismisses the dialog and reports canceled but leaves the host running,
        // and a new load() is then accepted.
        assertFalse(mHost.isFinishing());

        assertTrue(unit.load());
        idle();
        assertTrue(unit.display());
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(mHost.isFinishing());
        // Three events: loaded, canceled, loaded. The right-button click finishes the host without
        // adding a callback.
        assertEquals(3, mEvents.size());
    }

    @Test
    public void tnkUnitFillsItsDialogAndBackDetachesTheItemForTheNextDialog() {
        AdTnkUnit unit = new AdTnkUnit(mHost, mRecorder);
        // No setOnline call here. The unit loads with the default network state the shadow starts
        // with.
        assertTrue(unit.load());
        assertFalse(unit.load());
        idle();
        assertTrue(unit.display());
        AdDefaultDialog dialog = (AdDefaultDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the title of the unit's mTnkAdItem.
        assertEquals(unit.mTnkAdItem.getTitle(), ((TextView) dialog.findViewById(R.id.ad_title)).getText().toString());
        assertTrue(dialog.getLayout().hasOnClickListeners());
        dialog.onBackPressed();
        idle();
        assertFalse(dialog.isShowing());
        // Back dismisses the dialog and removes the click listener from its layout. The same item
        // can then be attached to the next dialog, which gets the listener again.
        assertFalse(dialog.getLayout().hasOnClickListeners());
        // Two events so far: loaded, then canceled.
        assertEquals(2, mEvents.size());

        assertTrue(unit.load());
        idle();
        assertTrue(unit.display());
        AdDefaultDialog second = (AdDefaultDialog) ShadowDialog.getLatestDialog();
        assertTrue(second.getLayout().hasOnClickListeners());
        second.findViewById(R.id.dialog_button_right).performClick();
        assertFalse(second.isShowing());
        assertTrue(mHost.isFinishing());
    }

    @Test
    public void mixerFallsBackToTnkOfflineThenTakesTurnsAfterEachCancel() {
        AdBalanceMixer mixer = new AdBalanceMixer(mHost, false);
        // Before any load, there is nothing to show.
        assertFalse(mixer.showExitDialog());
        setOnline(false);
        // Offline at load time, the mixer falls back to the Tnk unit, so its AdDefaultDialog is
        // shown.
        mixer.load(0);
        idle();
        assertTrue(mixer.showExitDialog());
        Dialog tnk = ShadowDialog.getLatestDialog();
        assertTrue(tnk instanceof AdDefaultDialog);

        setOnline(true);
        // Cancelling the Tnk dialog while online makes the mixer switch units, so the next exit
        // dialog is an AdMobDialog.
        tnk.onBackPressed();
        idle();
        assertTrue(mixer.showExitDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdMobDialog);
    }

    @Test
    public void failedLoadMovesToTheOtherUnit() {
        AdBalanceMixer mixer = new AdBalanceMixer(mHost, true);
        // The mixer acts as the listener here. A failure reported by a Tnk unit makes it load the
        // other unit, whose dialog is then shown.
        mixer.onLoadFailed(new AdTnkUnit(mHost, mRecorder));
        idle();
        assertTrue(mixer.showExitDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdMobDialog);
    }

    @Test
    public void adMobDialogShowsNativeAdsAndTheDefaultPopupLinksToTheTopBanner() {
        AdMobDialog dialog = new AdMobDialog(mHost);
        ViewGroup placeholder = (ViewGroup) dialog.findViewById(R.id.fl_adplaceholder);
        // Only headline, body and call-to-action text are given, and the icon and price views are
        // expected to be hidden.
        dialog.populateAppInstallAdView(new NativeAppInstallAd("Headline", "Body", "Install", null));
        View installView = placeholder.getChildAt(0);
        assertEquals("Headline", ((TextView) installView.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals(View.GONE, installView.findViewById(R.id.appinstall_app_icon).getVisibility());
        assertEquals(View.GONE, installView.findViewById(R.id.appinstall_price).getVisibility());

        dialog.populateContentAdView(new NativeContentAd("Title", "Body", "Open", "Advertiser",
                Collections.<com.google.android.gms.ads.formats.NativeAd.Image>emptyList(), null));
        // Each populate call replaces the placeholder's child rather than adding one, so index 0
        // always holds the latest ad view.
        View contentView = placeholder.getChildAt(0);
        assertEquals("Advertiser", ((TextView) contentView.findViewById(R.id.contentad_advertiser)).getText().toString());
        // With an empty image list the logo is INVISIBLE rather than GONE, so it still takes up
        // its space.
        assertEquals(View.INVISIBLE, contentView.findViewById(R.id.contentad_logo).getVisibility());

        assertNotNull(dialog.populateNativeExpressAdView("unit"));
        // After the native express view, the placeholder still has exactly one child.
        assertEquals(1, placeholder.getChildCount());

        // showDefaultPopup(true) hides the placeholder and shows a call-to-action that opens
        // top_banner_link with ACTION_VIEW. showDefaultPopup(false) reverses both.
        dialog.showDefaultPopup(true);
        assertEquals(View.GONE, placeholder.getVisibility());
        View cta = dialog.findViewById(R.id.native_ad_call_to_action);
        assertEquals(View.VISIBLE, cta.getVisibility());
        cta.performClick();
        Intent link = shadowOf(mHost.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(mHost.getString(R.string.top_banner_link), link.getDataString());
        dialog.showDefaultPopup(false);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(View.GONE, cta.getVisibility());
    }
}
