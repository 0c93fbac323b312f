/*
 * Stores app settings in Android SharedPreferences: the language string goes in a private file
 * named by SETTINGS_FILE, and the bookmark list and start-page settings go into the default
 * preferences as Gson JSON. Reads parse the stored JSON through the TypeToken subclasses below and
 * fall back to an empty list or a new StartPageSettings when nothing is stored. updateBookmark
 * reads the whole list, swaps one entry and writes the whole list back, so it relies on
 * getBookmarks and saveBookmarks sharing BOOKMARKS_KEY.
 */
package daltelio.com.webbookmarkprotected.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import daltelio.com.webbookmarkprotected.model.PageSettings
import daltelio.com.webbookmarkprotected.model.StartPageSettings

class AppPrefs {

    companion object helper {

        private var BOOKMARKS_KEY =  "bookmark_file"
        private var WEB_SETTINGS_KEY =  "web_settings_file"
        private var SETTINGS_FILE =  "settings_file"
        private var LANGUAGE_KEY = "language_key"
        private var PASSWORD_APP_KEY = "WBPPassword"

        /**
         * Only the key name is exposed; no method here reads or writes a value under it.
         */
        val passwordAppKey get() = PASSWORD_APP_KEY
        fun getLanguage(context: Context): String? {
            // Gives "" rather than null when no language has been saved.
            return context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, "")
        }

        fun setLanguage(context: Context, language: String) {
            context.getSharedPreferences(SETTINGS_FILE, Context.MODE_PRIVATE)?.apply {
                val editor: SharedPreferences.Editor = edit()
                // The removal is committed on its own, and the same editor then commits the new
                // value in a second write.
                editor.remove(LANGUAGE_KEY).commit()
                editor.putString(LANGUAGE_KEY, language)
                editor.commit()
            }
        }

        fun getBookmarks(context: Context): ArrayList<PageSettings> {
            val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            val gson = Gson()
            val json = prefs.getString(BOOKMARKS_KEY, "")
            // An empty stored string makes Gson return null, so the elvis falls back to a new
            // empty list.
            return gson.fromJson<ArrayList<PageSettings>>(json, BookmarkListType().type) ?: arrayListOf()
        }

        fun updateBookmark(context: Context, bookmark: PageSettings){
            val listBookmarkTemp = getBookmarks(context)
            // Replaces the first entry with a matching id, so for ids [1, 2, 3] and an incoming id
            // of 2, index 1 is replaced and the whole list is saved again. With no match, nothing
            // is written.
            listBookmarkTemp.firstOrNull { k -> k.id == bookmark.id }?.let {old ->
                listBookmarkTemp[listBookmarkTemp.indexOf(old)] = bookmark
                saveBookmarks(context, listBookmarkTemp)
            }
        }

        fun saveBookmarks(context: Context, listBookmark: ArrayList<PageSettings>) {
            val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            val gson = Gson()
            val json = gson.toJson(listBookmark)
            editor.putString(BOOKMARKS_KEY, json)
            editor.commit()
        }


        fun getWebSettings(context: Context): StartPageSettings  {
            val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            val gson = Gson()
            val json = prefs.getString(WEB_SETTINGS_KEY, "")
            return gson.fromJson<StartPageSettings>(json, WebSettingType().type) ?: StartPageSettings()
        }

        fun saveWebSettings(context: Context, webSetting: StartPageSettings) {
            val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            val editor = prefs.edit()
            val gson = Gson()
            val json = gson.toJson(webSetting)
            editor.putString(WEB_SETTINGS_KEY, json)
            editor.commit()
        }

        /**
         * joinText("", "b") gives "b", while joinText("a", "b") gives "a\nb".
         */
        fun joinText(firstText: String, secondText: String): String {
            if(firstText.isEmpty()){
                return secondText
            }
            return "$firstText\n$secondText"
        }

        /**
         * These subclasses carry the full generic type to Gson at runtime, since
         * ArrayList<PageSettings> is erased.
         */
        class BookmarkListType : TypeToken<ArrayList<PageSettings>>()
        class WebSettingType : TypeToken<StartPageSettings>()
    }
}
