/*
 * Serializable settings record for one bookmark. Its address setter adds a scheme when one is
 * missing, and getDisplayText decides whether a list shows a mask, the title or the address. The
 * creation date text is fixed when the object is built.
 */
package daltelio.com.webbookmarkprotected.model

import android.text.format.DateFormat
import java.io.Serializable
import java.util.Date
import java.util.HashMap

open class PageSettings : Serializable {
    enum class ScreenMode {Portrait, Landscape, Nolock }
    enum class WebviewMode { Desktop,Mobile }
    companion object UserAgents {
        private var DEFAULT_FORMAT_DATETIME = "dd/MM/yyyy"
        private var USER_AGENT_DESKTOP = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36"
        val userAgentDesktop: String
            get() = USER_AGENT_DESKTOP
    }

    var id: Int = 0
    var password: String? = null
    var positionInList: Int = 0
    var screenMode: ScreenMode = ScreenMode.Nolock
    var isCacheEnable: Boolean = true
    var webviewMode: WebviewMode = WebviewMode.Mobile

    private val cookies = HashMap<String, String>()
    var title: String=""

    private var _urlmark: String = ""
    var urlmark: String
        get() { return _urlmark }
        set(value) { if(!value.startsWith("http")){ _urlmark = "http://" + value } else{ _urlmark = value } }

    var createDateText: String = ""
        private set
    private var dateTimeFormatText: String? = null

    init {
        // Day/month/year of construction time; the private setter means only this class can change
        // it.
        createDateText = DateFormat.format(DEFAULT_FORMAT_DATETIME, Date()).toString()
        // Runs after the field initializer, so the field is still null here and always receives
        // the default format.
        if(dateTimeFormatText == null) {
            dateTimeFormatText = DEFAULT_FORMAT_DATETIME
        }
    }

    //---------------------------------------------------------
    // DisplayName with optional password handling
    //---------------------------------------------------------
    fun getDisplayText(enable_password:Boolean, enable_title:Boolean): String {
        // A non-null password, even an empty one, masks the text unless enable_password is true,
        // and this check wins over enable_title.
        if(password != null && !enable_password) { return "******" }
        if(enable_title) { return title }
        return urlmark
    }
}
