/*
 * Shows a menu popup inflated from popup_menu_main and handles taps on its rows. Four rows forward
 * to a MenuListener passed in through setListener, and until one is set those taps do nothing. The
 * share row closes the popup and sends a plain-text store link. The password row opens a dialog
 * that asks for the password twice. When both entries match, savePassword writes a new key store
 * file to the app's files directory; an empty password leaves that store without the entry.
 */
package daltelio.com.webbookmarkprotected.views

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import daltelio.com.webbookmarkprotected.CustomApp
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.ResourceIds
import daltelio.com.webbookmarkprotected.preferences.AppPrefs
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator

class PopupMenu : PopupWindow {
    /**
     * Null until setListener runs; the forwarding rows use safe calls, so taps before then are
     * ignored.
     */
    var popupInterface: MenuListener? = null
        private set

    fun setListener(_popupInterface: MenuListener) { popupInterface = _popupInterface }

    /**
     * A null context throws at the non-null assertion. The share and password handlers capture the
     * same context.
     */
    constructor(context: Context?) : super(context) {
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val view = inflater!!.inflate(R.layout.popup_menu_main, null)
        // Touches outside the popup close it; the transparent background supplies the drawable
        // that outside-touch dismissal works with.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = view
        // A focusable popup takes key input, so the back key closes it.
        isFocusable = true
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.WRAP_CONTENT

        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_more).setOnClickListener {
            popupInterface?.onMoreClicked()
        }


        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_rate_app).setOnClickListener {
            popupInterface?.onRateAppClicked()
        }

        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_donate).setOnClickListener {
            popupInterface?.onDonateClicked()
        }

        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_language).setOnClickListener {
            popupInterface?.onLanguageClicked()
        }

        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_share_app).setOnClickListener {
            // Closing the popup first means it is gone whether or not the share below starts.
            dismiss()

            try {
                // Plain-text send intent: the subject is the app name, and the body is the store
                // link built from this package name.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.resources.getString(R.string.app_name)
                )
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    "http://play.google.com/store/apps/details?id=" + context.packageName
                )
                // If starting the share throws, for example because no app handles it, the
                // exception is caught and nothing else happens.
                context.startActivity(intent)

            } catch (e: Exception) {
            }

        }

        view.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_password).setOnClickListener {
            // Builds the dialog from the popup's context before the popup closes; the two steps do
            // not depend on each other.
            showPasswordDialog(context)

            dismiss()
        }
    }



    //--------------------------------------------------------------------------
    // Build an Alertdialog for user to input password
    //--------------------------------------------------------------------------
    private fun showPasswordDialog(context:Context) {
        //------------------------------------------------------------------------
        // setup dialog to input and check password
        //------------------------------------------------------------------------
        val builder = AlertDialog.Builder(context)
        builder.setTitle("")
        // The title is empty, so this message carries the prompt.
        builder.setMessage(context.resources.getString(R.string.password_app))

        //------------------------------------------------------------------------
        // build 3 edittext and setup of the layout
        //------------------------------------------------------------------------
        val ll = LinearLayout(context)
        ll.setPadding(30, 0, 30, 0)
        ll.orientation = LinearLayout.VERTICAL
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 0, 0, 0)

        //------------------------------------------------------------------------
        // TextView to show invalid text in red
        //------------------------------------------------------------------------
        val tvInvalidText = TextView(context)
        tvInvalidText.setLayoutParams(layoutParams)
        tvInvalidText.setPadding(15, 0, 5, 0)
        tvInvalidText.gravity = Gravity.CENTER
        tvInvalidText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        tvInvalidText.setTextColor(
            android.support.v4.content.ContextCompat.getColor(
                context, android.R.color.holo_red_dark
            )
        )
        tvInvalidText.text =
            context.resources.getString(R.string.confirm_password_wrong)
        // Starts hidden. It is shown with the mismatch text or the not-saved text, and hidden
        // again when a save succeeds.
        tvInvalidText.visibility = View.GONE

        //------------------------------------------------------------------------
        // Input fields
        //------------------------------------------------------------------------
        layoutParams.setMargins(0, 5, 0, 0)
        val etLockPassword = EditText(context)
        etLockPassword.setLayoutParams(layoutParams)
        // The password variation combined with the text class makes the field mask what is typed.
        etLockPassword.inputType =
            InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        etLockPassword.gravity = Gravity.CENTER
        etLockPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        etLockPassword.hint = context.resources.getString(R.string.password)
        val etConfirmPassword = EditText(context)
        etConfirmPassword.setLayoutParams(layoutParams)
        etConfirmPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etConfirmPassword.gravity = Gravity.CENTER
        etConfirmPassword.hint = context.resources.getString(R.string.confirm_password)
        etConfirmPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        // Adding the views in this order puts the error line above the two password fields.
        ll.addView(tvInvalidText)
        ll.addView(etLockPassword)
        ll.addView(etConfirmPassword)
        builder.setView(ll)
        // Each call replaces the positive button, so only the label from the next call is used.
        builder.setPositiveButton("", null)
        // The null listener here is replaced in onShow. Because that replaces the button's own
        // click handling, the dialog closes only when the handler calls dismiss, and it stays open
        // on a mismatch or a failed save.
        builder.setPositiveButton(
            context.resources.getString(R.string.yes),
            null
        )
        // Pressing No cancels the dialog through the shared listener, and nothing is stored.
        builder.setNegativeButton(
            context.resources.getString(R.string.no),
            CancelClickListener.instance
        )

        //----------------------------------------
        // Check the input when the positive button is pressed
        //----------------------------------------
        val dialog = builder.create()
        // The positive button can only be fetched once the dialog exists on screen, so its handler
        // is attached here.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface) {
                val b = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                b.setOnClickListener {

                    //storing in key store; compare if passwords are equal
                    val password = etLockPassword.text.toString()
                    val confPassword = etConfirmPassword.text.toString()

                    // Two empty entries also count as equal. They reach savePassword with an empty
                    // string, which takes the delete branch there.
                    if (password == confPassword) {
                        // A store that could not be written keeps the dialog open with the error.
                        if (!savePassword(password)) {//store in key store
                            tvInvalidText.text = context.resources.getString(R.string.password_not_saved)
                            tvInvalidText.visibility = View.VISIBLE
                            return@setOnClickListener
                        }

                        // Hides the keyboard before closing; the dialog was set to show it when it
                        // opened.
                        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                        tvInvalidText.visibility = View.GONE
                        dialog.dismiss()
                    } else {
                        // Puts the mismatch text back, since an earlier failed save may have
                        // replaced it; the dialog stays open.
                        tvInvalidText.text = context.resources.getString(R.string.confirm_password_wrong)
                        tvInvalidText.visibility = View.VISIBLE
                    }
                }
            }
        })

        //----------------------------------------
        // Show dialog
        //----------------------------------------
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
    }



    //------------------------------------------------------------------------
    // KeyStore Authentication for app Lock
    //------------------------------------------------------------------------
    private fun savePassword(password: String): Boolean {
        // Returns true only after the store file has been written. Any of the caught exceptions
        // makes it return false, which the dialog reports as not saved.
        try {
            /* add password to keystore */
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading from null creates an empty store, so an earlier file is never read and each
            // save writes a store with at most this one entry.
            keyStore.load(null, password.toCharArray())
            // The same password protects both the entry and, at store(), the whole file.
            val protParam = KeyStore.PasswordProtection(password.toCharArray())
            // The entry holds a newly generated AES key; the password is used only as the
            // protection, not stored as an entry value.
            val key = KeyGenerator.getInstance("AES").generateKey()
            val pkeyEntry = KeyStore.SecretKeyEntry(key)

            // For an empty password the entry is removed from the fresh store, so an empty store
            // is written.
            if (password.isEmpty()) { keyStore.deleteEntry(AppPrefs.helper.passwordAppKey) }
            else{ keyStore.setEntry(AppPrefs.helper.passwordAppKey, pkeyEntry, protParam) }
            // File name is passwordAppKey inside the app's files directory; FileOutputStream
            // overwrites any earlier file there.
            val ks_file = CustomApp.getInstance().filesDir.toString()+"/"+AppPrefs.helper.passwordAppKey
            val out_stream = FileOutputStream(ks_file)
            keyStore.store(out_stream, password.toCharArray())
            out_stream.close()
            return true
        } catch (e: KeyStoreException) { e.printStackTrace() }
        catch (e: CertificateException) { e.printStackTrace() }
        catch (e: NoSuchAlgorithmException) { e.printStackTrace() }
        catch (e: FileNotFoundException) { e.printStackTrace() }
        catch (e: IOException) { e.printStackTrace();}

        return false
    }

    /**
     * One callback for each forwarding row; sharing and the password dialog are handled inside
     * this class.
     */
    interface MenuListener { fun onMoreClicked(); fun onRateAppClicked(); fun onDonateClicked(); fun onLanguageClicked(); }
}
