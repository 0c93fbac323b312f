/*
 * Dismisses the clicked dialog, whichever button was pressed.
 */
package daltelio.com.webbookmarkprotected.activities

import android.content.DialogInterface

internal class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
       dialog.dismiss();
    }

    companion object {
        /**
         * Holds no state, so one instance can be shared.
         */
        val instance = DismissDialogListener();
    }

}
