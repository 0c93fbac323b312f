/*
 * Covers the app-wide lock that SplashActivity checks at launch. With no password it starts the
 * list screen. With one set, it starts nothing and shows an unlock dialog whose error line reports
 * a wrong entry. The password is set, changed and cleared from the list menu's Password row, and
 * saving writes a file named WBPPassword in the app's files directory. The helpers read dialog
 * rows by index: child 0 is the error text, then come the input fields.
 */
package daltelio.com.webbookmarkprotected.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import daltelio.com.webbookmarkprotected.R;
import daltelio.com.webbookmarkprotected.ResourceIds.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /** Starts SplashActivity; returns the screen it opened, or null. */
    private static String splash() {
        // getNextStartedActivity pops the queue, so each started intent is read once.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Opens the list menu's Password row and answers the dialog; returns the dialog. */
    private static AlertDialog setPassword(String password, String confirm) {
        // A fresh list screen is built each time only to reach its menu.
        TestViews.listMenu(Robolectric.buildActivity(ListBookmarkActivity.class).setup().get(), ViewIds.ll_password);
        AlertDialog dialog = TestViews.latestDialog();
        TestViews.<EditText>child(dialog, 1).setText(password);
        TestViews.<EditText>child(dialog, 2).setText(confirm);
        TestViews.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        return dialog;
    }

    private static String unlock(String password) {
        AlertDialog dialog = TestViews.latestDialog();
        TestViews.<EditText>child(dialog, 1).setText(password);
        TestViews.click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TextView error = TestViews.child(dialog, 0);
        // A hidden error means the entry was accepted. Otherwise the text is returned so callers
        // can compare it with a string resource.
        return error.getVisibility() == View.VISIBLE ? error.getText().toString() : null;
    }

    @Test
    public void setChangeAndClearTheAppLock() {
        assertEquals(ListBookmarkActivity.class.getName(), splash());

        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "WBPPassword");
        // A directory at the store's path makes writing the password fail, so the dialog stays
        // open with the not-saved message.
        assertTrue(store.mkdirs());
        AlertDialog unwritable = setPassword("secret", "secret");
        assertTrue(unwritable.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.password_not_saved),
                TestViews.<TextView>child(unwritable, 0).getText().toString());
        assertTrue(store.delete());

        AlertDialog mismatch = setPassword("secret", "other");
        assertTrue(mismatch.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.confirm_password_wrong),
                TestViews.<TextView>child(mismatch, 0).getText().toString());

        // Matching entries close the dialog and leave the store as a file.
        assertFalse(setPassword("secret", "secret").isShowing());
        assertTrue(store.isFile());

        // With a password set, the splash starts nothing and waits on the unlock dialog.
        assertNull(splash());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_pass), unlock("wrong"));
        // A wrong entry starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(unlock("secret"));
        assertEquals(ListBookmarkActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        setPassword("changed", "changed");
        assertNull(splash());
        // After a change, only the new password unlocks.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_pass), unlock("secret"));
        assertNull(unlock("changed"));
        // Drains the list intent that the last unlock started, so the next splash call reads only
        // its own.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // Two empty entries clear the lock, and the splash goes straight to the list again.
        assertFalse(setPassword("", "").isShowing());
        assertEquals(ListBookmarkActivity.class.getName(), splash());
    }

    @Test
    public void shareTheApp() {
        ListBookmarkActivity list = Robolectric.buildActivity(ListBookmarkActivity.class).setup().get();
        TestViews.listMenu(list, ViewIds.ll_share_app);
        Intent share = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(list.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the store address built from the app's package name.
        assertEquals("http://play.google.com/store/apps/details?id=daltelio.com.webbookmarkprotected",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
