/*
 * Shows the bookmarks held by AppPrefs as a list and opens them in WebviewActivity, asking for a
 * bookmark's password first when it has one. listBookmark is the one in-memory copy. loadBookmarks
 * replaces it from storage on every resume and after each save or delete. The inner adapter reads
 * it by reference, so notifyDataSetChanged is enough to redraw. Adding, editing and deleting write
 * back through AppPrefs before reloading, so rows match what storage holds. The menu opens store
 * pages, starts the ad flow or picks a language, which takes effect by recreating the activity.
 */
package daltelio.com.webbookmarkprotected.activities

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.Toast
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.dialogs.CreateBookmarkDialog
import daltelio.com.webbookmarkprotected.model.PageSettings
import daltelio.com.webbookmarkprotected.preferences.AppPrefs
import daltelio.com.webbookmarkprotected.views.PopupMenu
import kotlinx.android.synthetic.main.activity_list_bookmark.*
import kotlinx.android.synthetic.main.item_bookmark.view.*

/**
 * The app's main screen: the saved bookmarks, the app menu and the way into the browser.
 */
class ListBookmarkActivity : AdActivity(), CreateBookmarkDialog.BookmarkSaveListener {

    // Replaced wholesale by loadBookmarks. Its indexes are the list's row positions, which
    // openBookmark, confirmDelete and the adapter all rely on.
    private var listBookmark = ArrayList<PageSettings>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved language is applied before setContentView so the layout inflates with its
        // strings. A null or empty value leaves the device locale. Picking a language in the menu
        // calls recreate, which runs this again.
        val language = AppPrefs.helper.getLanguage(this)
        if (!language.isNullOrEmpty()) {
            resources.configuration.setLocale(toLocale(language))
            resources.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
        setContentView(R.layout.activity_list_bookmark)
        initSdks()

        lv_all_note.adapter = BookmarkAdapter()
        // The row position is also the index into listBookmark, since the adapter maps them one to
        // one.
        lv_all_note.setOnItemClickListener { _, _, position, _ -> openBookmark(listBookmark[position]) }
        fl_add.setOnClickListener { showBookmarkDialog(null, null) }
        fl_more.setOnClickListener { showMenu() }
        // No extras are passed, so WebviewActivity opens its start page with no bookmark to save
        // settings to.
        tv_open_new.setOnClickListener { startActivity(Intent(this, WebviewActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate also picks up bookmarks added from the browser's
        // page menu when this screen comes back to the front.
        loadBookmarks()
    }

    private fun loadBookmarks() {
        listBookmark = AppPrefs.helper.getBookmarks(this)
        // For example, two stored bookmarks show "2" and keep the empty label hidden.
        tv_numnote.text = listBookmark.size.toString()
        tv_empty.visibility = if (listBookmark.isEmpty()) View.VISIBLE else View.GONE
        (lv_all_note.adapter as BookmarkAdapter).notifyDataSetChanged()
    }

    // A null bookmark and null position open the dialog for a new bookmark. A row's edit button
    // passes both, and the position comes back to onBookmarkSaved only to tell an edit from an
    // add.
    private fun showBookmarkDialog(bookmark: PageSettings?, position: Int?) {
        val dialog = CreateBookmarkDialog(this)
        dialog.bindBookmark(bookmark)
        dialog.positionEdit = position
        dialog.setSaveListener(this)
        dialog.showDialog()
    }

    override fun onBookmarkSaved(bookmark: PageSettings, positionEdit: Int?) {
        if (positionEdit != null) {
            // The edit is stored by the bookmark's id rather than its position, so an id that is
            // not stored adds nothing.
            AppPrefs.helper.updateBookmark(this, bookmark)
        } else {
            // Numbered as WebviewActivity.addBookmark does: one more than the last position.
            bookmark.id = (listBookmark.lastOrNull()?.positionInList ?: 0) + 1
            // Worked example: with stored positions 1 and 2 the new bookmark gets id and position
            // 3; with an empty list it gets 1.
            bookmark.positionInList = bookmark.id
            listBookmark.add(bookmark)
            AppPrefs.helper.saveBookmarks(this, listBookmark)
        }
        loadBookmarks()
    }

    private fun confirmDelete(position: Int) {
        AlertDialog.Builder(this).setMessage(R.string.delete_bookmark)
                .setPositiveButton(R.string.yes) { _, _ ->
                    listBookmark.removeAt(position)
                    // The row is removed from the in-memory list by its position and the whole
                    // list is saved. The reload then shifts later rows up one position.
                    AppPrefs.helper.saveBookmarks(this, listBookmark)
                    loadBookmarks()
                }
                .setNegativeButton(R.string.no, DismissDialogListener.instance)
                .show()
    }

    /**
     * A protected bookmark opens only after its password is entered.
     */
    private fun openBookmark(bookmark: PageSettings) {
        // Only null skips the prompt. An empty-string password still asks, and an empty entry then
        // matches it.
        if (bookmark.password == null) {
            startWebview(bookmark)
            return
        }
        val input = EditText(this)
        // The password variation masks what is typed.
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        input.hint = getString(R.string.password)
        AlertDialog.Builder(this).setMessage(R.string.required_input_pass).setView(input)
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (input.text.toString() == bookmark.password)
                        // A mismatch only shows a toast and the dialog closes, so the user taps
                        // the row again to retry.
                        startWebview(bookmark)
                    else
                        Toast.makeText(this, R.string.wrong_pass, Toast.LENGTH_SHORT).show()
                }
                .setNegativeButton(R.string.cancel, DismissDialogListener.instance)
                .show()
    }

    private fun startWebview(bookmark: PageSettings) {
        // WebviewActivity reads these two extras: the address to load, and the id it uses to save
        // page settings back to this bookmark.
        startActivity(Intent(this, WebviewActivity::class.java)
                .putExtra("url_param", bookmark.urlmark)
                .putExtra("bookmark_param", bookmark.id))
    }

    private fun showMenu() {
        val popup = PopupMenu(this)
        popup.setListener(object : PopupMenu.MenuListener {
            // Each menu action dismisses the popup first so it is not left over the next screen or
            // dialog.
            override fun onMoreClicked() {
                popup.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_apps_url))))
            }

            override fun onRateAppClicked() {
                popup.dismiss()
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$packageName")))
            }

            override fun onDonateClicked() {
                popup.dismiss()
                showInterstitial()
            }

            override fun onLanguageClicked() {
                popup.dismiss()
                val languages = resources.getStringArray(R.array.languages)
                AlertDialog.Builder(this@ListBookmarkActivity).setTitle(R.string.language)
                        .setItems(languages) { _, which ->
                            AppPrefs.helper.setLanguage(this@ListBookmarkActivity, languages[which])
                            // The chosen code, such as zh-TW, is saved first; recreate then
                            // rebuilds the activity so onCreate applies it.
                            recreate()
                        }
                        .show()
            }
        })
        popup.showAsDropDown(fl_more)
    }

    // Being inner, it reads the activity's current listBookmark on every call and keeps no copy of
    // its own.
    private inner class BookmarkAdapter : BaseAdapter() {
        override fun getCount() = listBookmark.size

        override fun getItem(position: Int) = listBookmark[position]

        /**
         * Row ids are bookmark ids, not positions, so an id stays with its bookmark after deletes
         * above it.
         */
        override fun getItemId(position: Int) = listBookmark[position].id.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled row is rebound in full below, both click listeners included, so it never
            // keeps a previous bookmark's position.
            val view = convertView ?: layoutInflater.inflate(R.layout.item_bookmark, parent, false)
            val bookmark = listBookmark[position]
            // False as the first argument keeps the masking. The second argument picks title over
            // address, so a protected bookmark shows the mask on both lines.
            view.tv_title.text = bookmark.getDisplayText(false, true)
            view.tv_content.text = bookmark.getDisplayText(false, false)
            view.tv_date.text = bookmark.createDateText
            // INVISIBLE rather than GONE keeps the icon's space, so rows line up.
            view.iv_lock.visibility = if (bookmark.password != null) View.VISIBLE else View.INVISIBLE
            view.fl_edit.setOnClickListener { showBookmarkDialog(bookmark, position) }
            view.fl_delete.setOnClickListener { confirmDelete(position) }
            return view
        }
    }
}
