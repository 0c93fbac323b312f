/*
 * An Android activity that shows one web page in a WebView, opened either from a saved bookmark or
 * from a typed address. onCreate reads the global start-page settings and the bookmark list from
 * AppPrefs. It looks up the bookmark named in the intent extras and applies that bookmark's
 * orientation, cache and view mode, or the global ones when there is no match. It then configures
 * the WebView, makes a cache directory and loads the URL. The overflow popup and the address bar
 * send their actions back into the same apply methods, and addBookmark appends to the shared
 * listBookmark and saves it.
 */
package daltelio.com.webbookmarkprotected.activities

import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.support.v4.content.ContextCompat
import android.util.Patterns
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import daltelio.com.webbookmarkprotected.R
import daltelio.com.webbookmarkprotected.model.PageSettings
import daltelio.com.webbookmarkprotected.model.StartPageSettings
import daltelio.com.webbookmarkprotected.dialogs.CreateBookmarkDialog
import daltelio.com.webbookmarkprotected.views.BookmarkMenuPopup
import daltelio.com.webbookmarkprotected.preferences.AppPrefs
import kotlinx.android.synthetic.main.activity_webview.*
import java.io.File

class WebviewActivity : AdActivity() {

    /**
     * -1 means no bookmark; the value picks both the bookmark lookup and the cache directory name.
     */
    private var bookmarkId = -1
    /**
     * Set in onCreate; applyCacheSetting deletes this directory when caching is turned off.
     */
    private var cachePath = ""

    /**
     * Loaded once in onCreate; addBookmark appends to this same list and saves the whole list
     * back.
     */
    var listBookmark: ArrayList<PageSettings>? = null
        private set

    var bookmarkModel: PageSettings? = null
        private set

    /**
     * Global settings, used when no bookmark matches and overwritten by the set-default-page menu
     * action.
     */
    var webSettingModel: StartPageSettings = StartPageSettings()
        private set

    /**
     * A new popup is built on every tap of the more button.
     */
    var popupWebview: BookmarkMenuPopup? = null

    /**
     * The URL the activity opened with; copy and share use this, not the page reached by later
     * navigation.
     */
    var urlMark = ""
        private set

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets disk and network work run on the main thread without thread-policy violations; the
        // VM policy is built with no checks enabled.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        webSettingModel = AppPrefs.helper.getWebSettings(this)
        listBookmark = AppPrefs.helper.getBookmarks(this)
        setContentView(R.layout.activity_webview)

        // Without extras none of the apply methods run here, so the WebView keeps its own
        // defaults.
        intent?.apply {
            extras?.apply {
                // Falls back to the global default page only when the url_param key is absent.
                urlMark = getString("url_param", webSettingModel.defaultPage)
                bookmarkId = getInt("bookmark_param", -1)
                // Null when bookmarkId is -1 or no bookmark has that id, which selects the
                // global-settings branch.
                bookmarkModel = listBookmark!!.firstOrNull { bookmark -> bookmark.id == bookmarkId }
                bookmarkModel?.let {
                    applyScreenMode(it.screenMode)
                    applyCacheSetting(it.isCacheEnable)
                    applyWebviewMode(it.webviewMode)
                } ?: run {
                    applyScreenMode(webSettingModel.screenMode)
                    applyCacheSetting(webSettingModel.isCacheEnable)
                    applyWebviewMode(webSettingModel.webviewMode)
                }
            }
        }

        // Also covers a url_param that is present but empty or whitespace.
        if (urlMark.isBlank())
            urlMark = webSettingModel.defaultPage

        edtUrl.setText(urlMark)
        // Remote inspection of the pages only in a debuggable build.
        WebView.setWebContentsDebuggingEnabled(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        // Script, DOM storage and local file access are on, but pages loaded from file URLs cannot
        // reach other files or origins.
        webView.settings.apply {
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            domStorageEnabled = true
            databaseEnabled = true
            builtInZoomControls = true
        }
        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {

            // Returns the default, so the WebView itself follows links instead of handing them to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
                    super.shouldOverrideUrlLoading(view, request)

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                fl_loading.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Skips about:blank so the address bar keeps its text, then shows the final URL
                // after any redirects.
                if (!url.isNullOrEmpty() && !url.contains("about:blank"))
                    edtUrl.setText(webView.url)
                fl_loading.visibility = View.GONE
            }
        }

        // For example, bookmark 7 caches under cacheDir/7, and a page without a bookmark uses
        // cacheDir/webcachelocal.
        cachePath = if (bookmarkId < 0)
            baseContext.cacheDir.path + "/webcachelocal"
        else
            baseContext.cacheDir.path + "/" + bookmarkId

        File(cachePath).mkdirs()
        webView.settings.setAppCachePath(cachePath)

        if (!urlMark.isEmpty()) {
            var url = urlMark
            if (!url.startsWith("http"))
                url = "http://$url"
            webView.postDelayed({
                webView.loadUrl(url)
            }, 0L)
        } else
            edtUrl.post { edtUrl.requestFocus() }

        setupListeners()
    }

    private fun setupListeners() {

        fl_more.setOnClickListener {
            // The popup gets the bookmark's settings when one was opened, otherwise the global
            // ones.
            popupWebview = BookmarkMenuPopup(this, bookmarkModel ?: webSettingModel)
            popupWebview!!.setPopupInterface(object : BookmarkMenuPopup.MenuListener {

                override fun onAddPage() {
                    popupWebview!!.dismiss()
                    addBookmark()
                }

                override fun onOpenInBrowser() {
                    try {
                        if (!edtUrl.text.isNullOrBlank()) {
                            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(edtUrl.text.toString()))
                            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                            startActivity(browserIntent)
                        }
                    } catch (ex: Exception) {
                    } finally {
                        popupWebview!!.dismiss()
                    }
                }

                // A reload is needed for the new user agent and viewport settings to take effect;
                // the popup stays open.
                override fun onViewModeChanged(webviewMode: PageSettings.WebviewMode) {
                    applyWebviewMode(webviewMode)
                    webView.reload()
                }

                override fun onCacheChanged(enabled: Boolean) {
                    applyCacheSetting(enabled)
                    popupWebview!!.dismiss()
                }

                override fun onLockChanged(screenMode: PageSettings.ScreenMode) {
                    // The popup stays open after the orientation change.
                    applyScreenMode(screenMode)
                }

                override fun onRefresh() {
                    webView.reload()
                    popupWebview!!.dismiss()
                }

                override fun onCopyLink() {
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("url", urlMark)
                    clipboard.primaryClip = clip
                    Toast.makeText(this@WebviewActivity, R.string.url_copy_ok, Toast.LENGTH_SHORT).show()
                    popupWebview!!.dismiss()
                }

                override fun onShareLink() {
                    popupWebview!!.dismiss()
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, urlMark)
                    }
                    startActivity(shareIntent)
                }

                override fun onSetDefaultPage() {
                    popupWebview!!.dismiss()
                    // Saves whatever is in the address bar as the global default page.
                    webSettingModel.defaultPage = edtUrl.text.toString()
                    AppPrefs.helper.saveWebSettings(this@WebviewActivity, webSettingModel)
                }
            })
            // Restores the toolbar background that is changed when the popup is shown.
            popupWebview!!.setOnDismissListener {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fl_more.background = ContextCompat.getDrawable(this@WebviewActivity, R.drawable.icon_background_toolbar)
                }
            }

            // The overload that takes a gravity needs KitKat or later.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                popupWebview!!.showAsDropDown(fl_more, 0, 0, Gravity.RIGHT)
            else
                popupWebview!!.showAsDropDown(fl_more)

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                fl_more.background = ContextCompat.getDrawable(this@WebviewActivity, R.color.colorButtonTouch)
            }
        }

        fl_back.setOnClickListener { finish() }

        edtUrl.setOnEditorActionListener({ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                var inputurl = edtUrl.text.toString()
                // Anything that is not a URL is sent to a web search
                if (!Patterns.WEB_URL.matcher(inputurl).matches())
                    inputurl = "https://www.google.com/search?q=${Uri.encode(inputurl)}"
                edtUrl.clearFocus()
                webView.loadUrl(if (inputurl.startsWith("http"))
                    inputurl
                else
                    "http://$inputurl")
                val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Falls back to a new View when nothing has focus, so currentFocus being null does
                // not throw.
                inputMethodManager.hideSoftInputFromWindow((this@WebviewActivity.currentFocus ?: View(this@WebviewActivity)).windowToken, 0)
            }
            // Every editor action is reported as handled, not only Go.
            true
        })
    }

    /**
     * Enabling caching uses the normal cache mode; disabling it also clears the WebView cache,
     * including disk files, and deletes this activity's cache directory.
     */
    fun applyCacheSetting(enabled: Boolean) {
        webView.settings.setAppCacheEnabled(enabled)
        if (enabled) {
            webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.clearCache(true)
            org.apache.commons.io.FileUtils.deleteDirectory(File(cachePath))
        }
    }

    /**
     * Back first steps through the WebView history and closes the activity only when there is none
     * left.
     */
    override fun onBackPressed() {
        if (webView.canGoBack())
            webView.goBack()
        else
            super.onBackPressed()
    }

    /**
     * Desktop mode sends the desktop user agent with wide viewport, overview and zoom; any other
     * mode sets an empty user agent, which WebView replaces with its default. It also overrides
     * the zoom setting made in onCreate.
     */
    fun applyWebviewMode(webviewMode: PageSettings.WebviewMode) {
        val isDesktop = webviewMode == PageSettings.WebviewMode.Desktop
        val ua = if (isDesktop) PageSettings.UserAgents.userAgentDesktop else ""
        webView.settings.userAgentString = ua
        webView.settings.useWideViewPort = isDesktop
        webView.settings.loadWithOverviewMode = isDesktop
        webView.settings.setSupportZoom(isDesktop)
        webView.settings.builtInZoomControls = isDesktop
    }

    fun applyScreenMode(screenMode: PageSettings.ScreenMode) {
        // Any mode other than Landscape or Portrait leaves orientation to the system.
        when (screenMode) {
            PageSettings.ScreenMode.Landscape -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            PageSettings.ScreenMode.Portrait -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    fun addBookmark() {
        val dialog = CreateBookmarkDialog(this@WebviewActivity)
        // The dialog is prefilled with the URL of the page currently shown.
        val bookmark = PageSettings().apply {
            urlmark = webView.url
        }
        dialog.bindBookmark(bookmark)
        dialog.setSaveListener(object : CreateBookmarkDialog.BookmarkSaveListener {
            override fun onBookmarkSaved(bookmark: PageSettings, position: Int?) {
                val bookmarks = listBookmark!!
                // The id is the last entry's positionInList plus one; for example, a last
                // positionInList of 4 gives id 5, and an empty list gives id 1. positionInList is
                // then set equal to the id.
                if (bookmarks.size > 0)
                    bookmark.id = bookmarks.last().positionInList + 1
                else
                    bookmark.id = 1
                bookmark.positionInList = bookmark.id
                bookmarks.add(bookmark)

                // The whole list, including the new entry, is written back.
                AppPrefs.helper.saveBookmarks(this@WebviewActivity, bookmarks)
                Toast.makeText(this@WebviewActivity, R.string.bookmark_added_successfully, Toast.LENGTH_SHORT).show()
            }
        })
        dialog.showDialog()
    }
}
