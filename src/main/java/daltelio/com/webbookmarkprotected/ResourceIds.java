/*
 * Maps view names to fixed integer ids, held in the nested ViewIds class. Every value from
 * 2131165184 to 2131165397 appears once, 214 in all, and the values rise by one through the names
 * in code-point order, so uppercase names and letters come before lowercase ones. Most fields get
 * their value where declared and are compile-time constants. The rest are blank finals set in the
 * static block at the end, and their values fill the gaps the declared ones leave. A caller gets
 * the same kind of int from either group.
 */
package daltelio.com.webbookmarkprotected;

/* Description
Ids of views.
*/
public final class ResourceIds {

    //---------------------------------------------------------------------------------------------

    public static final class ViewIds {

        //-----------------------------------------------------------------------------------------

        public static final int ALT = 2131165184;

        /**
         * AdBannerView sits one above ALT because 'L' sorts before 'd' by code point; this
         * case-sensitive order, not dictionary order, places every name below.
         */
        public static final int AdBannerView = 2131165185;

        public static final int CTRL = 2131165186;

        public static final int FUNCTION = 2131165187;

        public static final int META = 2131165188;

        public static final int SHIFT = 2131165189;

        public static final int SYM = 2131165190;

        /**
         * First lowercase name, continuing the run from SYM at 2131165190 to 2131165191 without a
         * gap.
         */
        public static final int action0 = 2131165191;

        public static final int action_bar = 2131165192;

        public static final int action_bar_activity_content = 2131165193;

        public static final int action_bar_container = 2131165194;

        public static final int action_bar_root = 2131165195;

        public static final int action_bar_spinner = 2131165196;

        public static final int action_bar_subtitle = 2131165197;

        public static final int action_bar_title = 2131165198;

        public static final int action_container = 2131165199;

        public static final int action_context_bar = 2131165200;

        public static final int action_divider = 2131165201;

        public static final int action_image = 2131165202;

        public static final int action_menu_divider = 2131165203;

        public static final int action_menu_presenter = 2131165204;

        public static final int action_mode_bar = 2131165205;

        public static final int action_mode_bar_stub = 2131165206;

        public static final int action_mode_close_button = 2131165207;

        public static final int action_text = 2131165208;

        public static final int actions = 2131165209;

        public static final int activity_chooser_view_content = 2131165210;

        /**
         * adView and AdBannerView both compile as plain ints with unrelated values, 2131165211 and
         * 2131165185, so using one where the other is meant gives a different id without any
         * compiler error.
         */
        public static final int adView = 2131165211;

        public static final int add = 2131165212;

        public static final int alertTitle = 2131165213;

        public static final int all = 2131165214;

        public static final int always = 2131165215;

        public static final int async = 2131165216;

        public static final int beginning = 2131165217;

        public static final int blocking = 2131165218;

        public static final int bottom = 2131165219;

        public static final int buttonPanel = 2131165220;

        public static final int cancel_action = 2131165221;

        public static final int center = 2131165222;

        public static final int center_horizontal = 2131165223;

        public static final int center_vertical = 2131165224;

        public static final int checkbox = 2131165225;

        public static final int chronometer = 2131165226;

        public static final int clip_horizontal = 2131165227;

        public static final int clip_vertical = 2131165228;

        public static final int collapseActionView = 2131165229;

        public static final int content = 2131165230;

        public static final int contentPanel = 2131165231;

        /**
         * Declared without a value; the static block gives it 2131165232, the gap between
         * contentPanel at 2131165231 and custom at 2131165233.
         */
        public static final int content_layout;

        public static final int custom = 2131165233;

        public static final int customPanel = 2131165234;

        public static final int decor_content_parent = 2131165235;

        public static final int default_activity_button = 2131165236;

        public static final int disableHome = 2131165237;

        public static final int drag_item_recycler_view = 2131165238;

        public static final int edit_query = 2131165239;

        /**
         * Set in the static block to 2131165240, between edit_query at 2131165239 and end at
         * 2131165241.
         */
        public static final int edtUrl;

        public static final int end = 2131165241;

        public static final int end_padder = 2131165242;

        public static final int exo_artwork = 2131165243;

        public static final int exo_buffering = 2131165244;

        public static final int exo_content_frame = 2131165245;

        public static final int exo_controller = 2131165246;

        public static final int exo_controller_placeholder = 2131165247;

        public static final int exo_duration = 2131165248;

        public static final int exo_error_message = 2131165249;

        public static final int exo_ffwd = 2131165250;

        public static final int exo_next = 2131165251;

        public static final int exo_overlay = 2131165252;

        public static final int exo_pause = 2131165253;

        public static final int exo_play = 2131165254;

        public static final int exo_position = 2131165255;

        public static final int exo_prev = 2131165256;

        public static final int exo_progress = 2131165257;

        public static final int exo_repeat_toggle = 2131165258;

        public static final int exo_rew = 2131165259;

        public static final int exo_shuffle = 2131165260;

        public static final int exo_shutter = 2131165261;

        public static final int exo_subtitles = 2131165262;

        public static final int exo_track_selection_view = 2131165263;

        public static final int expand_activities_button = 2131165264;

        public static final int expanded_menu = 2131165265;

        public static final int fill = 2131165266;

        public static final int fill_horizontal = 2131165267;

        public static final int fill_vertical = 2131165268;

        public static final int fit = 2131165269;

        public static final int fixed_height = 2131165270;

        public static final int fixed_width = 2131165271;

        /**
         * fl_add through fl_more take the six values 2131165272 to 2131165277 in the static block,
         * bridging fixed_width at 2131165271 and forever at 2131165278.
         */
        public static final int fl_add;

        public static final int fl_back;

        public static final int fl_delete;

        public static final int fl_edit;

        public static final int fl_loading;

        public static final int fl_more;

        public static final int forever = 2131165278;

        public static final int group_divider = 2131165279;

        public static final int home = 2131165280;

        public static final int homeAsUp = 2131165281;

        public static final int icon = 2131165282;

        public static final int icon_group = 2131165283;

        public static final int ifRoom = 2131165284;

        public static final int image = 2131165285;

        public static final int info = 2131165286;

        public static final int italic = 2131165287;

        public static final int item_touch_helper_previous_elevation = 2131165288;

        /**
         * Set later to 2131165289, between item_touch_helper_previous_elevation at 2131165288 and
         * left at 2131165290.
         */
        public static final int iv_lock;

        public static final int left = 2131165290;

        public static final int line1 = 2131165291;

        /**
         * line3 directly follows line1, at 2131165292 after 2131165291, because numbering steps
         * through the names that are present and leaves no value for an absent line2.
         */
        public static final int line3 = 2131165292;

        public static final int listMode = 2131165293;

        public static final int list_item = 2131165294;

        /**
         * llParse and llSave, at 2131165295 and 2131165296, come before ll_add_new because 'P' and
         * 'S' have lower code points than '_'.
         */
        public static final int llParse;

        public static final int llSave;

        /**
         * ll_add_new through ll_viewmode take the sixteen values 2131165297 to 2131165312, and
         * lv_all_note takes 2131165313, all assigned in the static block.
         */
        public static final int ll_add_new;

        public static final int ll_addpage;

        public static final int ll_cache;

        public static final int ll_copylink;

        public static final int ll_defaultpage;

        public static final int ll_donate;

        public static final int ll_language;

        public static final int ll_lockscreen;

        public static final int ll_more;

        public static final int ll_open_browser;

        public static final int ll_password;

        public static final int ll_rate_app;

        public static final int ll_refesh;

        public static final int ll_share_app;

        public static final int ll_sharelink;

        public static final int ll_viewmode;

        public static final int lv_all_note;

        /**
         * First declared value after the static-block run, resuming at 2131165314 right after
         * lv_all_note.
         */
        public static final int media_actions = 2131165314;

        public static final int message = 2131165315;

        public static final int middle = 2131165316;

        public static final int multiply = 2131165317;

        public static final int never = 2131165318;

        public static final int none = 2131165319;

        public static final int normal = 2131165320;

        public static final int notification_background = 2131165321;

        public static final int notification_main_column = 2131165322;

        public static final int notification_main_column_container = 2131165323;

        public static final int one = 2131165324;

        public static final int parentPanel = 2131165325;

        public static final int pgLoadWebview = 2131165326;

        public static final int progress_circular = 2131165327;

        public static final int progress_horizontal = 2131165328;

        public static final int radio = 2131165329;

        public static final int right = 2131165330;

        public static final int right_icon = 2131165331;

        public static final int right_side = 2131165332;

        public static final int screen = 2131165333;

        public static final int scrollIndicatorDown = 2131165334;

        public static final int scrollIndicatorUp = 2131165335;

        public static final int scrollView = 2131165336;

        public static final int search_badge = 2131165337;

        public static final int search_bar = 2131165338;

        public static final int search_button = 2131165339;

        public static final int search_close_btn = 2131165340;

        public static final int search_edit_frame = 2131165341;

        public static final int search_go_btn = 2131165342;

        public static final int search_mag_icon = 2131165343;

        public static final int search_plate = 2131165344;

        public static final int search_src_text = 2131165345;

        public static final int search_voice_btn = 2131165346;

        public static final int select_dialog_listview = 2131165347;

        public static final int shortcut = 2131165348;

        public static final int showCustom = 2131165349;

        public static final int showHome = 2131165350;

        public static final int showTitle = 2131165351;

        public static final int spacer = 2131165352;

        public static final int split_action_bar = 2131165353;

        public static final int src_atop = 2131165354;

        public static final int src_in = 2131165355;

        public static final int src_over = 2131165356;

        public static final int start = 2131165357;

        public static final int status_bar_latest_event_content = 2131165358;

        public static final int submenuarrow = 2131165359;

        public static final int submit_area = 2131165360;

        public static final int surface_view = 2131165361;

        public static final int tabMode = 2131165362;

        public static final int tag_transition_group = 2131165363;

        public static final int tag_unhandled_key_event_manager = 2131165364;

        public static final int tag_unhandled_key_listeners = 2131165365;

        public static final int text = 2131165366;

        public static final int text2 = 2131165367;

        public static final int textSpacerNoButtons = 2131165368;

        public static final int textSpacerNoTitle = 2131165369;

        public static final int texture_view = 2131165370;

        /**
         * tfConfirmPass, tfPass, tfTitle and tfUrl take 2131165371 to 2131165374, between
         * texture_view at 2131165370 and time at 2131165375, since "te" sorts before "tf" and "tf"
         * before "ti".
         */
        public static final int tfConfirmPass;

        public static final int tfPass;

        public static final int tfTitle;

        public static final int tfUrl;

        public static final int time = 2131165375;

        public static final int title = 2131165376;

        public static final int titleDividerNoCustom = 2131165377;

        public static final int title_template = 2131165378;

        public static final int top = 2131165379;

        public static final int topPanel = 2131165380;

        /**
         * tvCachemode through tv_title take 2131165381 to 2131165390, with the capitalized
         * tvViewmode at 2131165384 before tv_content at 2131165385 because 'V' precedes '_'.
         */
        public static final int tvCachemode;

        public static final int tvError;

        public static final int tvLockscreen;

        public static final int tvViewmode;

        public static final int tv_content;

        public static final int tv_date;

        public static final int tv_empty;

        public static final int tv_numnote;

        public static final int tv_open_new;

        public static final int tv_title;

        /**
         * Declared values resume at 2131165391 once the tv run ends.
         */
        public static final int uniform = 2131165391;

        public static final int up = 2131165392;

        public static final int useLogo = 2131165393;

        /**
         * Set later to 2131165394, between useLogo at 2131165393 and withText at 2131165395.
         */
        public static final int webView;

        public static final int withText = 2131165395;

        public static final int wrap_content = 2131165396;

        /**
         * Last name in sort order, holding the top value 2131165397, which is 213 above ALT.
         */
        public static final int zoom = 2131165397;

        // Assigned at class initialization, so these are not compile-time constants.
        static {
            // Each blank final above must be assigned exactly once in this block, or compilation
            // fails. Because these are not constants, they cannot serve as switch case labels, and
            // other classes read them when the code runs instead of copying the number in at
            // compile time.
            content_layout = 2131165232;
            edtUrl = 2131165240;
            fl_add = 2131165272;
            fl_back = 2131165273;
            fl_delete = 2131165274;
            fl_edit = 2131165275;
            fl_loading = 2131165276;
            fl_more = 2131165277;
            iv_lock = 2131165289;
            llParse = 2131165295;
            llSave = 2131165296;
            ll_add_new = 2131165297;
            ll_addpage = 2131165298;
            ll_cache = 2131165299;
            ll_copylink = 2131165300;
            ll_defaultpage = 2131165301;
            ll_donate = 2131165302;
            ll_language = 2131165303;
            ll_lockscreen = 2131165304;
            ll_more = 2131165305;
            ll_open_browser = 2131165306;
            ll_password = 2131165307;
            ll_rate_app = 2131165308;
            ll_refesh = 2131165309;
            ll_share_app = 2131165310;
            ll_sharelink = 2131165311;
            ll_viewmode = 2131165312;
            lv_all_note = 2131165313;
            tfConfirmPass = 2131165371;
            tfPass = 2131165372;
            tfTitle = 2131165373;
            tfUrl = 2131165374;
            tvCachemode = 2131165381;
            tvError = 2131165382;
            tvLockscreen = 2131165383;
            tvViewmode = 2131165384;
            tv_content = 2131165385;
            tv_date = 2131165386;
            tv_empty = 2131165387;
            tv_numnote = 2131165388;
            tv_open_new = 2131165389;
            tv_title = 2131165390;
            // Each assignment is an independent literal, so their order within the block does not
            // change any value.
            webView = 2131165394;
        }
    }
}
