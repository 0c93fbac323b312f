package daltelio.com.webbookmarkprotected.activities;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import daltelio.com.webbookmarkprotected.ResourceIds.ViewIds;

import static org.robolectric.Shadows.shadowOf;

/** Reaches into the dialogs that the app builds in code. */
final class TestViews {
    /** The newest AlertDialog, once its show has been handled. */
    static AlertDialog latestDialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /** Opens the list screen's menu and taps one of its rows. */
    static void listMenu(ListBookmarkActivity activity, int row) {
        activity.findViewById(ViewIds.fl_more).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row));
    }

    /** The index-th child of the view that the dialog was given with setView. */
    @SuppressWarnings("unchecked")
    static <T extends View> T child(AlertDialog dialog, int index) {
        return (T) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(index);
    }
}
