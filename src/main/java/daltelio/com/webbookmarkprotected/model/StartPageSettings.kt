package daltelio.com.webbookmarkprotected.model

/* page settings with a default start page */
class StartPageSettings : PageSettings() {
    /**
     * Only the start page is added; everything else comes from PageSettings.
     */
    var defaultPage = "https://www.google.com"
}
