/*
 * Builds a create-or-edit bookmark form from an inflated layout and reports the result through
 * BookmarkSaveListener. A caller may bind an existing PageSettings and set positionEdit, then sets
 * the listener and calls showDialog. The save button validates the fields, fills in or creates the
 * bookmark, hands it to the listener with positionEdit and dismisses the dialog. The paste button
 * copies clipboard text into the URL field. Only one AlertDialog is created, lazily, and every
 * handler works on the same promptView.
 */
package daltelio.com.webbookmarkprotected.dialogs

import android.app.AlertDialog
import android.content.Context
import android.content.ClipboardManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.ResourceIds.ViewIds
import daltelio.com.webbookmarkprotected.model.PageSettings
import daltelio.com.webbookmarkprotected.preferences.AppPrefs

class CreateBookmarkDialog(context: Context) : AlertDialog.Builder(context) {
    var alertDialog: AlertDialog? = null
        private set
    private val promptView: View
    /**
     * Null until bindBookmark supplies one or the first valid save creates a new PageSettings;
     * later saves then update that same object.
     */
    private var bookmark: PageSettings? = null

    var interfaceDialog: BookmarkSaveListener? = null
        private set

    /**
     * Never read here except to be passed back unchanged to onBookmarkSaved.
     */
    var positionEdit: Int? = null

    init {
        val li = LayoutInflater.from(context)
        promptView = li.inflate(R.layout.dialog_create_bookmark, null)

        setView(promptView)

        bindButtons()
    }

    /**
     * A null bookmark leaves the fields with whatever they already contain.
     */
    fun bindBookmark(bookmark: PageSettings?) {
        this.bookmark = bookmark

        if (bookmark != null) {
            promptView.findViewById<EditText>(ViewIds.tfTitle).setText(bookmark.title)
            promptView.findViewById<EditText>(ViewIds.tfUrl).setText(bookmark.urlmark)
            promptView.findViewById<EditText>(ViewIds.tfPass).setText(bookmark.password)
            promptView.findViewById<EditText>(ViewIds.tfConfirmPass)?.setText(bookmark.password)
        }
    }

    fun setSaveListener(_interface: BookmarkSaveListener) {
        interfaceDialog = _interface
    }

    private fun bindButtons() {
        promptView.findViewById<LinearLayout>(ViewIds.llSave).setOnClickListener {
            if (validateForm()) {
                if (bookmark == null) {
                    bookmark = PageSettings()
                }

                bookmark?.title = promptView.findViewById<EditText>(ViewIds.tfTitle).text.toString()
                // Only the URL is trimmed; the title is stored exactly as typed.
                bookmark?.urlmark = promptView.findViewById<EditText>(ViewIds.tfUrl).text.toString().trim()

                val pass = promptView.findViewById<EditText>(ViewIds.tfPass).text.toString()
                // Two empty fields remove the password.
                if (pass.isNotEmpty()) {
                    bookmark?.password = pass
                } else {
                    bookmark?.password = null
                }

                // The assertion holds because a null bookmark was replaced just above.
                interfaceDialog?.onBookmarkSaved(bookmark!!, positionEdit)

                // alertDialog is set only by showDialog, so a dialog created by calling create
                // directly is not dismissed here.
                alertDialog?.dismiss()
            }
        }

        promptView.findViewById<LinearLayout>(ViewIds.llParse).setOnClickListener {
            val clipboard: ClipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as
                    ClipboardManager
            // Gets the clipboard data from the clipboard
            if (clipboard.hasPrimaryClip()) {
                val clip = clipboard.primaryClip
                val urlText = clip!!.getItemAt(0).text.toString()
                promptView.findViewById<EditText>(ViewIds.tfUrl).setText(urlText)
            }
        }
    }

    private fun validateForm(): Boolean {
        var error = ""

        val url = promptView.findViewById<EditText>(ViewIds.tfUrl)?.text.toString()
        if (url.trim().isEmpty()) {
            error += "Url cannot be empty"
        }

        val pass = promptView.findViewById<EditText>(ViewIds.tfPass)?.text.toString()
        val confirmPass = promptView.findViewById<EditText>(ViewIds.tfConfirmPass)?.text.toString()

        // The mismatch check is skipped only when both fields are empty. For example, "abc" with
        // an empty confirm field adds the mismatch message after any URL error.
        if (!(pass.isEmpty() && confirmPass.isEmpty())) {
            if (pass != confirmPass)
                error = AppPrefs.helper.joinText(error, context.getString(R.string.confirm_password_wrong))
        }

        // The combined message goes into tvError, and the view is shown only when some error text
        // exists.
        promptView.findViewById<TextView>(ViewIds.tvError)?.text = error
        if (error.isEmpty()) {
            promptView.findViewById<TextView>(ViewIds.tvError)?.visibility = View.GONE
        } else {
            promptView.findViewById<TextView>(ViewIds.tvError)?.visibility = View.VISIBLE
        }

        return error.isEmpty()
    }

    /**
     * Reuses the first dialog it creates, so the fields keep their last contents between shows.
     */
    fun showDialog() {
        if (alertDialog == null) {
            alertDialog = create()
        }

        alertDialog?.show()
    }

    interface BookmarkSaveListener {
        fun onBookmarkSaved(bookmark: PageSettings, positionEdit: Int?)
    }
}
