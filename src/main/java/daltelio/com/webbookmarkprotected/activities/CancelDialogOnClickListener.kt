package daltelio.com.webbookmarkprotected.activities

import android.content.DialogInterface

/**
 * A simple dialog on click listener that cancels the dialog
 */
internal class CancelDialogOnClickListener : DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so every button wired here cancels.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
       dialog.cancel();
    }
}
