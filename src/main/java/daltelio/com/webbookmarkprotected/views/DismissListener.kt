/*
 * Shared click listener that only dismisses its dialog, used for dialog cancel buttons.
 */
package daltelio.com.webbookmarkprotected.views

import android.content.DialogInterface

internal class DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    companion object {
        val instance = DismissListener()
    }
}
