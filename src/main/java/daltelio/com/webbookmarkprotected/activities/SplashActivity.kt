/*
 * Gates the bookmark list behind an app password held in a keystore file. Every onResume first
 * runs verifyPassword without user input. On success, launchBookmarks opens ListBookmarkActivity;
 * otherwise showPasswordDialog builds a dialog whose OK button runs verifyPassword again on the
 * typed text. verifyPassword turns the keystore load and the entry lookup into a boolean by
 * mapping each caught exception to pass or fail. The passwordDialog field lets onResume avoid
 * opening a second dialog while one is still showing.
 */
package daltelio.com.webbookmarkprotected.activities

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import daltelio.com.webbookmarkprotected.CustomApp
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.preferences.AppPrefs
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

class SplashActivity : AdActivity() {
    /**
     * Set each time a dialog is built and never cleared; onResume checks only isShowing, so after
     * a dismissal a new dialog gets built.
     */
    private var passwordDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        if (verifyPassword("")) {
            launchBookmarks()
        } else if (passwordDialog?.isShowing != true) {
            showPasswordDialog()
        }
    }

    private fun launchBookmarks() {
        val bookmarksIntent = Intent(this@SplashActivity, ListBookmarkActivity::class.java)
        startActivity(bookmarksIntent)
        // Finishing removes the splash from the back stack, so Back from the list does not return
        // to the password prompt.
        finish()
    }

    private fun showPasswordDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("")
        val message = resources.getString(R.string.required_input_pass)
        builder.setMessage(message)
        // Set up the input
        val container = LinearLayout(this)
        container.setPadding(30, 0, 30, 0)
        container.orientation = LinearLayout.VERTICAL
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)
        val input = EditText(this)
        input.layoutParams = params
        input.inputType = (InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD)
        input.gravity = Gravity.CENTER
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        input.hint = resources.getString(R.string.password)

        val tvError = TextView(this)
        tvError.layoutParams = params
        tvError.setPadding(15, 0, 5, 0)
        tvError.gravity = Gravity.CENTER
        tvError.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
        tvError.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark))
        tvError.text = resources.getString(R.string.confirm_password_wrong)
        tvError.visibility = View.GONE

        // params is the same object already given to input and tvError, so this top margin applies
        // to both views.
        params.setMargins(0, 5, 0, 0)

        container.addView(tvError)
        container.addView(input)
        builder.setView(container)

        // Set up the buttons
        builder.setPositiveButton("", null)
        builder.setPositiveButton(resources.getString(R.string.ok), null)

        val alertDialog = builder.create()
        passwordDialog = alertDialog
        // The click listener is attached here because getButton returns null until the dialog is
        // shown. Replacing the button's default handler keeps the dialog open on a wrong password
        // so the error text stays visible.
        alertDialog.setOnShowListener {
            val b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            b.setOnClickListener {
                val pass = input.text.toString()

                if (verifyPassword(pass)) {
                    tvError.visibility = View.GONE
                    alertDialog.dismiss()

                    launchBookmarks()
                } else {
                    tvError.text = resources.getString(R.string.wrong_pass)
                    tvError.visibility = View.VISIBLE
                }
            }
        }
        // Requested before show so the keyboard opens together with the dialog.
        alertDialog.window!!.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        alertDialog.show()
    }

    /**
     * Returns true when the keystore file loads with the given password and the entry can then be
     * read with it. KeyStore.load reports an incorrect password as an IOException, which ends in
     * the last catch and yields false.
     */
    private fun verifyPassword(password: String): Boolean {
        try {
            // Load the keystore
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            val ctx = CustomApp.getInstance()
            // The same passwordAppKey serves as both the file name under filesDir and the entry
            // alias.
            val storeFile = ctx.filesDir.toString() + "/" + AppPrefs.helper.passwordAppKey
            FileInputStream(storeFile).use { keyStore.load(it, password.toCharArray()) }
            // Read the entry protected by the password
            keyStore.getEntry(AppPrefs.helper.passwordAppKey, KeyStore.PasswordProtection(password.toCharArray()))
            return true
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            return false
        } catch (e: CertificateException) {
            e.printStackTrace()
            return false
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return false
        } catch (e: UnrecoverableEntryException) {
            e.printStackTrace()
            return false
        } catch (e: FileNotFoundException) {
            // A missing keystore file counts as success, so the list opens without a prompt. This
            // catch must stay ahead of the IOException catch, because FileNotFoundException is a
            // subclass of it.
            e.printStackTrace()
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }

    }

}
