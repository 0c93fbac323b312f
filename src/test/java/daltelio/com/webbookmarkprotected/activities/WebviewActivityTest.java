/*
 * Drives the browser screen through Robolectric's WebView shadow, which records loaded URLs,
 * reloads and back calls instead of loading pages. Opened without extras, the screen shows the
 * start page, and page menu changes apply to the app's web settings. Opened with url_param and
 * bookmark_param, menu changes are saved to that bookmark and come back when the same intent opens
 * the screen again. Menu rows that ask for a choice get it through a click on an item in the
 * dialog's list.
 */
package daltelio.com.webbookmarkprotected.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.ArrayList;

import daltelio.com.webbookmarkprotected.ResourceIds.ViewIds;
import daltelio.com.webbookmarkprotected.model.PageSettings;
import daltelio.com.webbookmarkprotected.preferences.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static WebviewActivity start(Intent intent) {
        WebviewActivity activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        // Runs work posted to the main looper during start-up, so the first load has happened
        // before the checks.
        TestViews.idle();
        return activity;
    }

    private static ShadowWebView web(WebviewActivity activity) {
        return shadowOf((WebView) activity.findViewById(ViewIds.webView));
    }

    private static void go(WebviewActivity activity, String text) {
        EditText address = activity.findViewById(ViewIds.edtUrl);
        address.setText(text);
        // The address bar loads what was typed when the keyboard's Go action is sent.
        address.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    /** Taps a row of the page menu; a row that asks a choice gets the given one. */
    private static void menu(WebviewActivity activity, int row, int choice) {
        activity.findViewById(ViewIds.fl_more).performClick();
        TestViews.click(activity.getPopupWebview().getContentView().findViewById(row));
        // A negative choice is for rows that act at once, without a dialog.
        if (choice >= 0) {
            ((ListView) shadowOf(TestViews.latestDialog()).getView()).performItemClick(null, choice, choice);
        }
    }

    @Test
    public void browseFromTheStartPage() {
        WebviewActivity activity = start(new Intent(context, WebviewActivity.class));
        // With no bookmark extra, the start page loads.
        assertEquals("https://www.google.com", web(activity).getLastLoadedUrl());

        WebView webView = activity.findViewById(ViewIds.webView);
        View loading = activity.findViewById(ViewIds.fl_loading);
        web(activity).getWebViewClient().onPageStarted(webView, "https://www.google.com", null);
        // The loading overlay shows between the page's start and finish callbacks.
        assertEquals(View.VISIBLE, loading.getVisibility());
        web(activity).getWebViewClient().onPageFinished(webView, "https://www.google.com");
        assertEquals(View.GONE, loading.getVisibility());

        go(activity, "example.com");
        assertEquals("http://example.com", web(activity).getLastLoadedUrl());
        go(activity, "cats and dogs");
        // Text that is not an address becomes a search query, with spaces encoded as %20.
        assertEquals("https://www.google.com/search?q=cats%20and%20dogs", web(activity).getLastLoadedUrl());

        web(activity).pushEntryToHistory("http://example.com");
        web(activity).pushEntryToHistory("https://www.google.com/search?q=cats%20and%20dogs");
        // With two history entries, the first back goes back in the page rather than closing.
        activity.onBackPressed();
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With no page left to go back to, back closes the screen.
        assertTrue(activity.isFinishing());

        WebviewActivity other = start(new Intent(context, WebviewActivity.class));
        other.findViewById(ViewIds.fl_back).performClick();
        // The toolbar back button closes the screen at once, whatever the page history.
        assertTrue(other.isFinishing());
    }

    @Test
    public void pageMenuSavesToTheOpenBookmark() {
        PageSettings bookmark = new PageSettings();
        bookmark.setId(1);
        bookmark.setPositionInList(1);
        bookmark.setUrlmark("page.example");
        ArrayList<PageSettings> bookmarks = new ArrayList<>();
        bookmarks.add(bookmark);
        AppPrefs.helper.saveBookmarks(context, bookmarks);
        Intent intent = new Intent(context, WebviewActivity.class)
                .putExtra("url_param", "http://page.example").putExtra("bookmark_param", 1);
        WebviewActivity activity = start(intent);
        WebView webView = activity.findViewById(ViewIds.webView);
        // The url_param extra is loaded as given.
        assertEquals("http://page.example", web(activity).getLastLoadedUrl());

        menu(activity, ViewIds.ll_refesh, -1);
        // Refresh reloads the page once.
        assertEquals(1, web(activity).getReloadInvocations());

        menu(activity, ViewIds.ll_lockscreen, 1);
        // Choice 1 of the screen mode list is landscape, applied now and saved to bookmark 1.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(PageSettings.ScreenMode.Landscape, AppPrefs.helper.getBookmarks(context).get(0).getScreenMode());

        // One folder named after bookmark id 1 and one under webcachelocal are created, to see
        // which one clearing removes.
        File cached = new File(context.getCacheDir(), "1/page");
        File startPageCache = new File(context.getCacheDir(), "webcachelocal/page");
        assertTrue(cached.mkdirs() && startPageCache.mkdirs());
        menu(activity, ViewIds.ll_cache, 1);
        assertEquals(WebSettings.LOAD_NO_CACHE, webView.getSettings().getCacheMode());
        // Turning the cache off deletes only the open bookmark's folder and keeps the other.
        assertFalse(cached.exists());
        assertTrue(startPageCache.exists());
        assertFalse(AppPrefs.helper.getBookmarks(context).get(0).isCacheEnable());

        menu(activity, ViewIds.ll_viewmode, 1);
        // Choice 1 of the view mode list switches to the desktop user agent, and the bookmark
        // saves it.
        assertEquals(PageSettings.UserAgents.getUserAgentDesktop(), webView.getSettings().getUserAgentString());
        assertEquals(PageSettings.WebviewMode.Desktop, AppPrefs.helper.getBookmarks(context).get(0).getWebviewMode());

        menu(activity, ViewIds.ll_copylink, -1);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the current address on the clipboard.
        assertEquals("http://page.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu(activity, ViewIds.ll_sharelink, -1);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://page.example", share.getStringExtra(Intent.EXTRA_TEXT));
        menu(activity, ViewIds.ll_open_browser, -1);
        // Open in browser sends a view intent for the same address.
        assertEquals("http://page.example", shadowOf(activity).getNextStartedActivity().getDataString());

        menu(activity, ViewIds.ll_addpage, -1);
        AlertDialog dialog = TestViews.latestDialog();
        assertEquals("http://page.example", ((EditText) dialog.findViewById(ViewIds.tfUrl)).getText().toString());
        TestViews.click(dialog.findViewById(ViewIds.llSave));
        assertFalse(dialog.isShowing());
        // Adding the open page appends a new bookmark with id 2.
        assertEquals(2, AppPrefs.helper.getBookmarks(context).get(1).getId());
        // The add leaves the open bookmark's landscape mode untouched.
        assertEquals(PageSettings.ScreenMode.Landscape, AppPrefs.helper.getBookmarks(context).get(0).getScreenMode());

        menu(activity, ViewIds.ll_defaultpage, -1);
        // The current address becomes the app's default page.
        assertEquals("http://page.example", AppPrefs.helper.getWebSettings(context).getDefaultPage());

        // Reopening with the same intent restores orientation, cache mode and user agent from the
        // saved bookmark.
        WebviewActivity reopened = start(intent);
        WebSettings settings = ((WebView) reopened.findViewById(ViewIds.webView)).getSettings();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, reopened.getRequestedOrientation());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        assertEquals(PageSettings.UserAgents.getUserAgentDesktop(), settings.getUserAgentString());
    }

    @Test
    public void withoutABookmarkTheStartPageSettingsChange() {
        WebviewActivity activity = start(new Intent(context, WebviewActivity.class));
        menu(activity, ViewIds.ll_lockscreen, 2);
        // Choice 2 is portrait. With no bookmark open, it is saved to the app's web settings.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(PageSettings.ScreenMode.Portrait, AppPrefs.helper.getWebSettings(context).getScreenMode());
    }
}
