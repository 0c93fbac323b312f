/*
 * Checks rules in PageSettings, AppPrefs and AdActivity directly, without driving screens. A
 * scheme is added only to addresses that lack one. Any non-null password masks display text unless
 * the caller allows it. Updating by an unknown id changes nothing, and language codes map to
 * locales.
 */
package daltelio.com.webbookmarkprotected.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

import daltelio.com.webbookmarkprotected.model.PageSettings;
import daltelio.com.webbookmarkprotected.preferences.AppPrefs;

/** The rules under the jobs: addresses, masking, saving and languages. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addressesGetASchemeOnlyWhenTheyLackOne() {
        PageSettings page = new PageSettings();
        page.setUrlmark("https://secure.example");
        // An address that already has https keeps it.
        assertEquals("https://secure.example", page.getUrlmark());
        page.setUrlmark("plain.example");
        assertEquals("http://plain.example", page.getUrlmark());
    }

    @Test
    public void anyPasswordMasksTheTextUnlessTheCallerAllowsIt() {
        PageSettings page = new PageSettings();
        page.setTitle("Title");
        page.setUrlmark("page.example");
        assertEquals("Title", page.getDisplayText(false, true));
        // Even an empty password counts as set and masks the text.
        page.setPassword("");
        assertEquals("******", page.getDisplayText(false, false));
        // True as the first argument shows the address despite the password; the second argument
        // picks title over address.
        assertEquals("http://page.example", page.getDisplayText(true, false));
    }

    @Test
    public void updatingAnUnknownBookmarkAddsNothing() {
        PageSettings known = new PageSettings();
        known.setId(1);
        ArrayList<PageSettings> bookmarks = new ArrayList<>();
        bookmarks.add(known);
        AppPrefs.helper.saveBookmarks(context, bookmarks);
        PageSettings unknown = new PageSettings();
        unknown.setId(7);
        // Id 7 matches nothing stored, so the list keeps its one bookmark with id 1.
        AppPrefs.helper.updateBookmark(context, unknown);
        assertEquals(1, AppPrefs.helper.getBookmarks(context).size());
        assertEquals(1, AppPrefs.helper.getBookmarks(context).get(0).getId());
    }

    @Test
    public void languageCodesMapToLocales() {
        // Built without setup, so onCreate does not run; toLocale needs no layout.
        AdActivity activity = Robolectric.buildActivity(AdActivity.class).get();
        assertEquals(Locale.SIMPLIFIED_CHINESE, activity.toLocale("zh-CN"));
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.toLocale("zh-TW"));
        // Codes other than the two Chinese ones become a plain language locale.
        assertEquals(new Locale("en"), activity.toLocale("en"));
    }
}
