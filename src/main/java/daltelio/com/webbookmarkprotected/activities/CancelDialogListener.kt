/*
 * Cancels the dialog whose button was clicked, whichever button it was.
 */
package daltelio.com.webbookmarkprotected.activities

import android.content.DialogInterface

internal class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
       dialog.cancel();
    }
}
