/*
 * Cancels the dialog whose button was pressed; the shared instance lets any dialog reuse it.
 */
package daltelio.com.webbookmarkprotected.views

import android.content.DialogInterface

internal class CancelClickListener : DialogInterface.OnClickListener {
    companion object { val instance = CancelClickListener() }
    override fun onClick(dialogInterface: DialogInterface, i: Int) { dialogInterface.cancel() }
}
