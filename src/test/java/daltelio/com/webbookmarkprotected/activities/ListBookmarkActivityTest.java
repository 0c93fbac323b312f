/*
 * Drives the bookmark list through its real buttons, menu and dialogs, then checks both the views
 * and what AppPrefs holds afterwards. Before every test the store is reset to two bookmarks: a
 * plain one at id 1, and one protected by the password pw at id 2. Each has its position equal to
 * its id. Rows are built by asking the list's adapter for a view with no recycled one, so each
 * call reflects the current list.
 */
package daltelio.com.webbookmarkprotected.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import daltelio.com.webbookmarkprotected.R;
import daltelio.com.webbookmarkprotected.ResourceIds.ViewIds;
import daltelio.com.webbookmarkprotected.model.PageSettings;
import daltelio.com.webbookmarkprotected.preferences.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class ListBookmarkActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void twoBookmarks() {
        ArrayList<PageSettings> bookmarks = new ArrayList<>();
        bookmarks.add(bookmark(1, "Plain", "plain.example", null));
        bookmarks.add(bookmark(2, "Secret", "secret.example", "pw"));
        // Overwrites whatever an earlier test saved, so results do not depend on test order.
        AppPrefs.helper.saveBookmarks(context, bookmarks);
    }

    private static PageSettings bookmark(int id, String title, String url, String password) {
        PageSettings bookmark = new PageSettings();
        bookmark.setId(id);
        // With position equal to id, the next added bookmark gets id 3, since adding numbers from
        // the last position.
        bookmark.setPositionInList(id);
        bookmark.setTitle(title);
        bookmark.setUrlmark(url);
        bookmark.setPassword(password);
        return bookmark;
    }

    private static ListBookmarkActivity start() {
        return Robolectric.buildActivity(ListBookmarkActivity.class).setup().get();
    }

    private static View row(ListBookmarkActivity activity, int position) {
        ListView list = activity.findViewById(ViewIds.lv_all_note);
        // A null convertView forces a fresh row. A row taken earlier is not updated by later
        // changes, so tests fetch it again.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private ArrayList<PageSettings> saved() {
        return AppPrefs.helper.getBookmarks(context);
    }

    @Test
    public void listShowsBookmarksMaskingProtectedOnes() {
        ActivityController<ListBookmarkActivity> controller = Robolectric.buildActivity(ListBookmarkActivity.class).setup();
        ListBookmarkActivity activity = controller.get();
        // The count label reflects both stored bookmarks, and the empty label is hidden.
        assertEquals("2", text(activity.getWindow().getDecorView(), ViewIds.tv_numnote));
        assertEquals(View.GONE, activity.findViewById(ViewIds.tv_empty).getVisibility());
        View plain = row(activity, 0), secret = row(activity, 1);
        assertEquals("Plain", text(plain, ViewIds.tv_title));
        // The address was stored as plain.example; setUrlmark added the scheme.
        assertEquals("http://plain.example", text(plain, ViewIds.tv_content));
        assertEquals(saved().get(0).getCreateDateText(), text(plain, ViewIds.tv_date));
        assertEquals(View.INVISIBLE, plain.findViewById(ViewIds.iv_lock).getVisibility());
        // Both lines of the protected row show the mask, and only its lock icon is visible.
        assertEquals("******", text(secret, ViewIds.tv_title));
        assertEquals("******", text(secret, ViewIds.tv_content));
        assertEquals(View.VISIBLE, secret.findViewById(ViewIds.iv_lock).getVisibility());

        AppPrefs.helper.saveBookmarks(context, new ArrayList<>());
        // Pausing and resuming runs onResume, which reloads the now empty store.
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.tv_empty).getVisibility());
        assertEquals("0", text(activity.getWindow().getDecorView(), ViewIds.tv_numnote));
    }

    @Test
    public void addRequiresUrlAndMatchingPasswords() {
        ListBookmarkActivity activity = start();
        activity.findViewById(ViewIds.fl_add).performClick();
        AlertDialog dialog = TestViews.latestDialog();
        ((EditText) dialog.findViewById(ViewIds.tfPass)).setText("a");
        TestViews.click(dialog.findViewById(ViewIds.llSave));
        assertEquals("Url cannot be empty\n" + context.getString(R.string.confirm_password_wrong),
                text(dialog.getWindow().getDecorView(), ViewIds.tvError));
        assertEquals(2, saved().size());

        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("url", "new.example"));
        // The paste button fills the address from the clipboard, set here to new.example, which is
        // then saved with the scheme added.
        TestViews.click(dialog.findViewById(ViewIds.llParse));
        ((EditText) dialog.findViewById(ViewIds.tfConfirmPass)).setText("a");
        TestViews.click(dialog.findViewById(ViewIds.llSave));
        // With matching passwords the dialog closes and the bookmark is appended.
        assertFalse(dialog.isShowing());
        PageSettings added = saved().get(2);
        // The last stored position, 2, plus one.
        assertEquals(3, added.getId());
        assertEquals("http://new.example", added.getUrlmark());
        assertEquals("a", added.getPassword());
        assertEquals("3", text(activity.getWindow().getDecorView(), ViewIds.tv_numnote));
    }

    @Test
    public void editSavesTheBookmarkInPlace() {
        ListBookmarkActivity activity = start();
        TestViews.click(row(activity, 0).findViewById(ViewIds.fl_edit));
        AlertDialog dialog = TestViews.latestDialog();
        // The edit dialog opens filled with the stored address.
        assertEquals("http://plain.example", ((EditText) dialog.findViewById(ViewIds.tfUrl)).getText().toString());
        ((EditText) dialog.findViewById(ViewIds.tfTitle)).setText("Renamed");
        TestViews.click(dialog.findViewById(ViewIds.llSave));
        assertEquals(2, saved().size());
        // The count and the id are unchanged: the bookmark is replaced, not appended.
        assertEquals(1, saved().get(0).getId());
        assertEquals("Renamed", saved().get(0).getTitle());
        assertEquals("Renamed", text(row(activity, 0), ViewIds.tv_title));

        TestViews.click(row(activity, 1).findViewById(ViewIds.fl_edit));
        dialog = TestViews.latestDialog();
        ((EditText) dialog.findViewById(ViewIds.tfPass)).setText("");
        ((EditText) dialog.findViewById(ViewIds.tfConfirmPass)).setText("");
        // Clearing both password fields removes the protection; the stored password becomes null
        // rather than empty.
        TestViews.click(dialog.findViewById(ViewIds.llSave));
        assertNull(saved().get(1).getPassword());
    }

    @Test
    public void deleteAsksFirst() {
        ListBookmarkActivity activity = start();
        TestViews.click(row(activity, 0).findViewById(ViewIds.fl_delete));
        // Cancelling leaves both bookmarks.
        TestViews.click(TestViews.latestDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(2, saved().size());
        TestViews.click(row(activity, 0).findViewById(ViewIds.fl_delete));
        TestViews.click(TestViews.latestDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, saved().size());
        // Deleting row 0 leaves the protected bookmark, which keeps its id 2.
        assertEquals(2, saved().get(0).getId());
        assertEquals("1", text(activity.getWindow().getDecorView(), ViewIds.tv_numnote));
    }

    @Test
    public void openingAProtectedBookmarkNeedsItsPassword() {
        ListBookmarkActivity activity = start();
        ListView list = activity.findViewById(ViewIds.lv_all_note);
        // Position 1 with id 2 is the protected bookmark.
        list.performItemClick(null, 1, 2);
        // The dialog's view is the password field itself, not a layout.
        AlertDialog dialog = TestViews.latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("wrong");
        TestViews.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // A wrong password starts nothing and shows the wrong-password toast.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(context.getString(R.string.wrong_pass), ShadowToast.getTextOfLatestToast());

        list.performItemClick(null, 1, 2);
        dialog = TestViews.latestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("pw");
        TestViews.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), open.getComponent().getClassName());
        // The extras carry the stored address and the bookmark's id.
        assertEquals("http://secret.example", open.getStringExtra("url_param"));
        assertEquals(2, open.getIntExtra("bookmark_param", -1));

        // The plain bookmark at position 0 opens at once, with no dialog.
        list.performItemClick(null, 0, 1);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("bookmark_param", -1));
    }

    @Test
    public void rateAndMoreAppsOpenTheStore() {
        ListBookmarkActivity activity = start();
        TestViews.listMenu(activity, ViewIds.ll_rate_app);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate row opens the store page named by this package.
        assertEquals("http://play.google.com/store/apps/details?id=daltelio.com.webbookmarkprotected",
                rate.getDataString());
        TestViews.listMenu(activity, ViewIds.ll_more);
        assertEquals(context.getString(R.string.more_apps_url), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void donateShowsTheInterstitial() {
        ListBookmarkActivity activity = start();
        // The interstitial is created only when the donate row is tapped, not at start-up.
        assertNull(activity.interstitialAd);
        TestViews.listMenu(activity, ViewIds.ll_donate);
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void chosenLanguageIsAppliedOnCreate() {
        ListBookmarkActivity activity = start();
        TestViews.listMenu(activity, ViewIds.ll_language);
        ShadowAlertDialog dialog = shadowOf(TestViews.latestDialog());
        // Item 2 of the language list is zh-TW.
        assertEquals("zh-TW", dialog.getItems()[2].toString());
        dialog.clickOnItem(2);
        assertEquals("zh-TW", AppPrefs.helper.getLanguage(context));
        // A freshly created screen applies the saved code in onCreate, mapping zh-TW to
        // Traditional Chinese.
        assertEquals(Locale.TRADITIONAL_CHINESE, start().getResources().getConfiguration().getLocales().get(0));
    }
}
