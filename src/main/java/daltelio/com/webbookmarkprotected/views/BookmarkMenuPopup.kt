/*
 * Shows a popup menu of settings for one page and wires each row of the inflated layout. On
 * creation, three status labels are filled from the PageSettings model. The lock screen, cache and
 * view mode rows close the popup and open a single-choice dialog. A pick there writes the new
 * value into the model in place, refreshes the row's label, saves it through AppPrefs and then
 * tells the MenuListener. The other rows only forward the click to the listener. Clicks made
 * before setPopupInterface are dropped, because every forward uses a safe call.
 */
package daltelio.com.webbookmarkprotected.views

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.ResourceIds
import daltelio.com.webbookmarkprotected.model.PageSettings
import daltelio.com.webbookmarkprotected.model.StartPageSettings
import daltelio.com.webbookmarkprotected.preferences.AppPrefs

class BookmarkMenuPopup(val context: Context, val bookmarkModel: PageSettings) : PopupWindow(context) {

    /**
     * Inflated with a null parent, so the root's own layout params are ignored and the popup size
     * comes from the WRAP_CONTENT values set in init.
     */
    private val popupView: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.popup_menu_webview, null)
    /**
     * Stays null until setPopupInterface is called, and nothing here requires it to be set.
     */
    private var popupInterface: MenuListener? = null

    init {
        isOutsideTouchable = true
        // A background drawable lets outside touches dismiss the popup on older platform versions.
        // Transparent keeps the layout's own look.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        contentView = popupView
        // Being focusable lets the popup take key events, so the back key dismisses it.
        isFocusable = true
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        width = ViewGroup.LayoutParams.WRAP_CONTENT

        // Filled before any showing, so the labels start from the model's stored values.
        updateLabels()
        bindClickListeners()
    }

    fun getPopupInterface(): MenuListener? {
        return popupInterface
    }

    fun setPopupInterface(_popupInterface: MenuListener) {
        popupInterface = _popupInterface
    }

    /**
     * Picks storage by runtime type: a StartPageSettings is saved as web settings, and any other
     * PageSettings is updated as a bookmark. Each choice handler calls it right after changing the
     * model, so a pick is stored at once.
     */
    private fun applyWebSettings() {
        if (bookmarkModel is StartPageSettings) {
            AppPrefs.helper.saveWebSettings(context, bookmarkModel)
        } else {
            AppPrefs.helper.updateBookmark(context, bookmarkModel)
        }
    }

    private fun bindClickListeners() {
        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_refesh).setOnClickListener {
            popupInterface?.onRefresh()
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_lockscreen).setOnClickListener {
            // Closes the popup before the dialog opens; later label updates still reach popupView,
            // so showing this same popup again shows the new value.
            dismiss()

            // Declared before the listener so the lambda can capture it; showChoiceDialog assigns
            // it before any row can be tapped, which is why the later !! holds.
            var dialog: AlertDialog? = null

            // Order here defines the indices used below: 0 none, 1 landscape, 2 portrait.
            val titles = ArrayList<String>()
            titles.add(context.getString(R.string.lockscreen_none))
            titles.add(context.getString(R.string.lockscreen_landscape))
            titles.add(context.getString(R.string.lockscreen_portrait))

            // Any mode other than Landscape or Portrait preselects row 0.
            val currentSelectionIndex: Int = when (bookmarkModel.screenMode) {
                PageSettings.ScreenMode.Landscape -> 1
                PageSettings.ScreenMode.Portrait -> 2
                else -> 0
            }

            val title = context.getString(R.string.lockscreen)

            val clicklistener = AdapterView.OnItemClickListener { parent, iview, which, id ->
                dialog!!.dismiss()

                // Tapping the third row gives which = 2 and sets Portrait; 0 or any other index
                // sets Nolock.
                when (which) {
                    1 -> {
                        bookmarkModel.screenMode = PageSettings.ScreenMode.Landscape
                    }
                    2 -> {
                        bookmarkModel.screenMode = PageSettings.ScreenMode.Portrait
                    }
                    else -> {
                        bookmarkModel.screenMode = PageSettings.ScreenMode.Nolock
                    }
                }

                // The label is refreshed and the value saved before the listener hears of it, so a
                // listener that reads storage sees the new mode.
                updateLockscreenLabel()
                applyWebSettings()

                popupInterface?.onLockChanged(bookmarkModel.screenMode)
            }

            dialog = showChoiceDialog(title, titles, currentSelectionIndex, clicklistener)
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_cache).setOnClickListener {
            dismiss()

            var dialog: AlertDialog? = null
            val titles = ArrayList<String>()
            titles.add(context.getString(R.string.yes))
            titles.add(context.getString(R.string.no))

            // Row 0 is yes, so an enabled cache preselects 0 and a disabled one preselects 1.
            val currentSelectionIndex: Int = if (bookmarkModel.isCacheEnable) 0 else 1

            val title = context.getString(R.string.cachemod) // TODO: replace w/ better title

            val clicklistener = AdapterView.OnItemClickListener { parent, view, which, id ->
                dialog!!.dismiss()

                // Only the first row enables caching; tapping "no" (which = 1) turns it off.
                bookmarkModel.isCacheEnable = which == 0

                updateCacheLabel()
                applyWebSettings()

                popupInterface?.onCacheChanged(bookmarkModel.isCacheEnable)
            }

            dialog = showChoiceDialog(title, titles, currentSelectionIndex, clicklistener)
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_viewmode).setOnClickListener {
            dismiss()

            var dialog: AlertDialog? = null
            val titles = ArrayList<String>()
            titles.add(context.getString(R.string.webviewmode_mobile))
            titles.add(context.getString(R.string.webviewmode_desktop))

            // Every mode except Desktop preselects row 0, the mobile entry.
            val currentSelectionIndex: Int = if (bookmarkModel.webviewMode == PageSettings.WebviewMode.Desktop) 1 else 0

            val title = context.getString(R.string.webviewmode)

            val clicklistener = AdapterView.OnItemClickListener { parent, view, which, id ->
                dialog!!.dismiss()

                // Index 1 means desktop; anything else falls back to Mobile.
                if (which == 1) {
                    bookmarkModel.webviewMode = PageSettings.WebviewMode.Desktop
                } else {
                    bookmarkModel.webviewMode = PageSettings.WebviewMode.Mobile
                }

                updateViewModeLabel()
                applyWebSettings()

                popupInterface?.onViewModeChanged(bookmarkModel.webviewMode)
            }

            dialog = showChoiceDialog(title, titles, currentSelectionIndex, clicklistener)
        }

        // These rows leave the popup open and leave all work to the listener.
        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_copylink).setOnClickListener {
            popupInterface?.onCopyLink()
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_sharelink).setOnClickListener {
            popupInterface?.onShareLink()
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_open_browser).setOnClickListener {
            popupInterface?.onOpenInBrowser()
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_addpage).setOnClickListener {
            popupInterface?.onAddPage()
        }

        popupView.findViewById<RelativeLayout>(ResourceIds.ViewIds.ll_defaultpage).setOnClickListener {
            popupInterface?.onSetDefaultPage()
        }
    }

    private fun updateLabels() {
        updateLockscreenLabel()
        updateViewModeLabel()
        updateCacheLabel()
    }

    private fun updateLockscreenLabel() {
        var title = context.getString(R.string.lockscreen) + " "

        title += when (bookmarkModel.screenMode) {
            PageSettings.ScreenMode.Portrait -> context.getString(R.string.lockscreen_portrait)
            PageSettings.ScreenMode.Landscape -> context.getString(R.string.lockscreen_landscape)
            else -> context.getString(R.string.lockscreen_none)
        }

        popupView.findViewById<TextView>(ResourceIds.ViewIds.tvLockscreen).text = title
    }

    /**
     * Shows the titles as a single-choice list inside a cancelable AlertDialog whose one button
     * only dismisses it. The item listener does not close the dialog, so the dialog is returned
     * and each caller's listener must dismiss it.
     */
    private fun showChoiceDialog(title: String, titles: ArrayList<String>, currentSelectionIndex: Int,
                                 clicklistener: AdapterView.OnItemClickListener): AlertDialog {
        val lv = ListView(context)

        val adapter = object : ArrayAdapter<String>(context, android.R.layout.simple_list_item_single_choice, titles) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val inflater = LayoutInflater.from(parent.context) // must re-inflate view
                val layout = inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false)
                // Passing a freshly inflated row as convertView makes ArrayAdapter bind the text
                // into a new view instead of a recycled one.
                return super.getView(position, layout, parent)
            }
        }

        lv.choiceMode = ListView.CHOICE_MODE_SINGLE
        lv.adapter = adapter
        lv.setOnItemClickListener(clicklistener)

        val builder = AlertDialog.Builder(context)
        builder.setView(lv).setTitle(title).setCancelable(true)
                .setPositiveButton(R.string.cancel, DismissListener.instance)
        val dialog = builder.create()
        dialog.show()

        // Runs after show() so the list is attached; a negative index skips preselection, while
        // setSelection scrolls to the row and setItemChecked marks its radio button.
        if (currentSelectionIndex >= 0) {
            lv.setSelection(currentSelectionIndex)
            lv.setItemChecked(currentSelectionIndex, true)
        }

        return dialog
    }

    private fun updateViewModeLabel() {
        var title = context.getString(R.string.webviewmode) + " "

        // Every mode except Desktop is labelled as mobile, matching the dialog's preselection.
        title += when (bookmarkModel.webviewMode) {
            PageSettings.WebviewMode.Desktop -> context.getString(R.string.webviewmode_desktop)
            else -> context.getString(R.string.webviewmode_mobile)
        }

        popupView.findViewById<TextView>(ResourceIds.ViewIds.tvViewmode).text = title
    }

    private fun updateCacheLabel() {
        var title = context.getString(R.string.cachemod) + " "

        // The label reads the same yes and no strings as the dialog rows.
        title += if (bookmarkModel.isCacheEnable) context.getString(R.string.yes) else context.getString(R.string.no)

        popupView.findViewById<TextView>(ResourceIds.ViewIds.tvCachemode).text = title
    }

    /**
    Interface to listen for menu item selection events
     */
    interface MenuListener {
        fun onAddPage()

        /**
         * Receives the mode after it is stored, so it reflects the saved value.
         */
        fun onLockChanged(screenMode: PageSettings.ScreenMode)

        fun onViewModeChanged(webviewMode: PageSettings.WebviewMode)

        /**
         * True when the first dialog row was picked.
         */
        fun onCacheChanged(enabled: Boolean)

        fun onOpenInBrowser()

        fun onRefresh()

        fun onCopyLink()

        fun onShareLink()

        fun onSetDefaultPage()
    }
}
