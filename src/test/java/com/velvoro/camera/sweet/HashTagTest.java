/*
 * Covers the hashtag screens. HashTagListActivity shows, reorders and removes stored hashtags.
 * HashTagInputActivity adds a new one or edits one passed in its intent. CameraPreferences stores
 * the list, a revision and the ids of newly added tags. Before each test two tags are stored,
 * 10001 "#new" first and 10000 "#old" second, and every order and id assertion traces back to that
 * setup. Comparing the revision before and after a screen closes shows whether it wrote the list.
 */
package com.velvoro.camera.sweet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.velvoro.camera.sweet.submenu.HashTagManager;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashTag;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashTagPosition;
import com.velvoro.camera.sweet.submenu.HashTagManager.HashtagStyle;
import com.velvoro.camera.sweet.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HashTagTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void storeTwoHashtags() {
        // Stored order is display order, so the tag with the higher id comes first.
        CameraPreferences.writeHashTagList(mApp, new ArrayList<>(Arrays.asList(
                new HashTag(10001, "#new", HashtagStyle.Style_2, HashTagPosition.OutsideLeft),
                new HashTag(10000, "#old", HashtagStyle.Style_1, HashTagPosition.OutsideTop))));
    }

    private static void idle(long ms) {
        // idle(0) runs tasks that are already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ListView list(HashTagListActivity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    private Intent next() {
        return shadowOf(mApp).getNextStartedActivity();
    }

    private ArrayList<HashTag> stored() {
        return CameraPreferences.readHashTagList(mApp);
    }

    private HashTagInputActivity input(HashTag edit) {
        Intent intent = new Intent(mApp, HashTagInputActivity.class);
        if (edit != null) intent.putExtra(HashTagInputActivity.KEY_HASHTAG_INPUT_EDIT, edit);
        HashTagInputActivity activity = Robolectric.buildActivity(HashTagInputActivity.class, intent).setup().get();
        // Lets tasks posted during setup run before the test reads the input screen's views.
        idle(0);
        return activity;
    }

    @Test
    public void listShowsTheStoredHashtagsAndOpensTheInputScreenToAddOrEdit() {
        HashTagListActivity activity = Robolectric.buildActivity(HashTagListActivity.class).setup().get();
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("#new", ((TextView) list.getChildAt(0).findViewById(R.id.hashtag_item_text)).getText().toString());

        // The ok button on the list screen starts the input screen with no edit extra, meaning
        // add.
        activity.findViewById(R.id.btn_ok).performClick();
        Intent add = next();
        assertEquals(HashTagInputActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra(HashTagInputActivity.KEY_HASHTAG_INPUT_EDIT));
        list.getChildAt(1).findViewById(R.id.click_edit).performClick();
        HashTag edit = (HashTag) next().getSerializableExtra(HashTagInputActivity.KEY_HASHTAG_INPUT_EDIT);
        // The edit control in row 1 passes that row's HashTag, here id 10000 "#old".
        assertEquals(10000, edit.mId);
    }

    @Test
    public void backWritesTheListOnlyWhenARemovalOrADragChangedIt() {
        long revision = CameraPreferences.readHashTagRevision(mApp);
        HashTagListActivity unchanged = Robolectric.buildActivity(HashTagListActivity.class).setup().get();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
        // Backing out with no changes leaves the revision untouched, so nothing was written.
        assertEquals(revision, CameraPreferences.readHashTagRevision(mApp));

        HashTagListActivity activity = Robolectric.buildActivity(HashTagListActivity.class).setup().get();
        DragSortListView list = (DragSortListView) list(activity);
        // Calls the drop listener directly, as a finished drag from row 0 to row 1 would. The
        // order becomes "#old", "#new", so row 1 is now "#new".
        ReflectionHelpers.<DragSortListView.DropListener>getField(list, "mDropListener").drop(0, 1);
        list.getChildAt(1).findViewById(R.id.click_remove).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The row stays until the dialog is confirmed, and it only disappears after the looper
        // advances 1000 ms. The removal is therefore applied by delayed work.
        assertEquals(2, list.getAdapter().getCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1000);
        assertEquals(1, list.getAdapter().getCount());
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
        // Back writes the changed list: only "#old" remains, which shows that both the drop and
        // the removal were saved.
        assertEquals(1, stored().size());
        assertEquals("#old", stored().get(0).mText);
    }

    @Test
    public void okSavesANewHashtagFirstWithANewIdAndRecordsItAsNew() {
        HashTagInputActivity activity = input(null);
        assertEquals(activity.getString(R.string.hashtag_input_title_new),
                ((TextView) activity.findViewById(R.id.hashtag_input_title)).getText().toString());
        ViewGroup styles = (ViewGroup) activity.findViewById(R.id.hashtagBoxStyle);
        ViewGroup positions = (ViewGroup) activity.findViewById(R.id.hashtagPosition);
        // One style child per HashtagStyle value, indexed by ordinal. A new tag starts with
        // Style_1 and OutsideTop selected.
        assertEquals(HashtagStyle.values().length, styles.getChildCount());
        assertTrue(styles.getChildAt(HashtagStyle.Style_1.ordinal()).isSelected());
        assertTrue(positions.getChildAt(HashTagPosition.OutsideTop.ordinal()).isSelected());

        ((EditText) activity.findViewById(R.id.hashtagInputText)).setText("#sun");
        styles.getChildAt(HashtagStyle.Style_3.ordinal()).performClick();
        positions.getChildAt(HashTagPosition.OutsideBottom.ordinal()).performClick();
        // Choosing Style_3 clears Style_1, so only one style is selected at a time.
        assertFalse(styles.getChildAt(HashtagStyle.Style_1.ordinal()).isSelected());
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        HashTag saved = stored().get(0);
        // 10002 is one above the highest stored id, 10001. The new tag goes to the front of the
        // list, and its id is recorded as the only new hashtag.
        assertEquals(10002, saved.mId);
        assertEquals("#sun", saved.mText);
        assertEquals(HashtagStyle.Style_3, saved.mStyle);
        assertEquals(HashTagPosition.OutsideBottom, saved.mPosition);
        assertEquals(Arrays.asList(10002), CameraPreferences.readNewHashtags(mApp));
    }

    @Test
    public void okOnAnEditedHashtagUpdatesTheOneWithTheSameId() {
        // The passed tag has the stored id 10000 but a different style and position. The screen
        // shows the passed values, not the stored ones.
        HashTagInputActivity activity = input(new HashTag(10000, "#old", HashtagStyle.Style_2, HashTagPosition.OutsideLeft));
        assertEquals(activity.getString(R.string.hashtag_input_title_edit),
                ((TextView) activity.findViewById(R.id.hashtag_input_title)).getText().toString());
        EditText text = (EditText) activity.findViewById(R.id.hashtagInputText);
        assertEquals("#old", text.getText().toString());
        assertTrue(((ViewGroup) activity.findViewById(R.id.hashtagBoxStyle)).getChildAt(HashtagStyle.Style_2.ordinal()).isSelected());
        assertTrue(((ViewGroup) activity.findViewById(R.id.hashtagPosition)).getChildAt(HashTagPosition.OutsideLeft.ordinal()).isSelected());

        text.setText("#older");
        activity.findViewById(R.id.btn_ok).performClick();
        // The edit replaces id 10000 in place, at index 1, and leaves "#new" first. No new-hashtag
        // ids are stored because nothing was added.
        assertEquals(2, stored().size());
        assertEquals("#new", stored().get(0).mText);
        assertEquals("#older", stored().get(1).mText);
        assertNull(CameraPreferences.readNewHashtags(mApp));
    }

    @Test
    public void emptyTextShowsTheDialogAndBackLeavesWithoutSaving() {
        long revision = CameraPreferences.readHashTagRevision(mApp);
        HashTagInputActivity activity = input(null);
        activity.findViewById(R.id.btn_ok).performClick();
        // An empty text keeps the screen open and shows an alert instead of saving.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.hashtagInputText)).setText("#unsaved");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Back discards the typed text: the revision is unchanged.
        assertEquals(revision, CameraPreferences.readHashTagRevision(mApp));
    }

    @Test
    public void listReloadsWhenItComesBackAfterASave() {
        ActivityController<HashTagListActivity> controller = Robolectric.buildActivity(HashTagListActivity.class).setup();
        controller.pause();
        HashTagInputActivity input = input(null);
        ((EditText) input.findViewById(R.id.hashtagInputText)).setText("#sun");
        input.findViewById(R.id.btn_ok).performClick();
        // The list is paused while another screen saves. On resume it reloads, showing three tags
        // with the new "#sun" first.
        controller.resume();
        ListView list = list(controller.get());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("#sun", ((HashTag) list.getAdapter().getItem(0)).mText);
    }

    @Test
    public void newIdsStartAt10000AboveEveryStoredId() {
        // The new id is the larger of 10000 and one above the highest stored id. An empty list and
        // a list holding only id 5 both give 10000, and the stored maximum of 10001 gives 10002.
        assertEquals(10000, HashTagManager.generateHashTagId(new ArrayList<HashTag>()));
        assertEquals(10000, HashTagManager.generateHashTagId(Arrays.asList(new HashTag(5, "", null, null))));
        assertEquals(10002, HashTagManager.generateHashTagId(stored()));
    }
}
