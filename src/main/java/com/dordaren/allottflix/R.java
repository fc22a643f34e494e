package com.dordaren.allottflix;

public final class R {

    private R() {
    }

    public static final class id {
        public static int appBarLayout = 2131427430;
        public static int audio_selection_view = 2131427435;
        public static int bottom_bar = 2131427462;
        public static int btnCancelExit = 2131427477;
        public static int btnCancelForgot = 2131427478;
        public static int btnCloseDialog = 2131427479;
        public static int btnConfirmExit = 2131427480;
        public static int btnExit = 2131427481;
        public static int btnGetPremium = 2131427482;
        public static int btnGoogleSignIn = 2131427483;
        public static int btnLogin = 2131427484;
        public static int btnResetPassword = 2131427485;
        public static int btnSaveProfile = 2131427486;
        public static int btnSignUp = 2131427487;
        public static int btnTvLogin = 2131427488;
        public static int btnTvSignUp = 2131427489;
        public static int btnUpgrade = 2131427490;
        public static int btnWatch = 2131427491;
        public static int btn_back_player = 2131427492;
        public static int btn_fullscreen_custom = 2131427493;
        public static int btn_lock = 2131427494;
        public static int btn_pip = 2131427495;
        public static int btn_settings = 2131427496;
        public static int cardChannel = 2131427509;
        public static int cardMovie = 2131427510;
        public static int cardOtt = 2131427511;
        public static int cardTvEvent = 2131427512;
        public static int continueIndicator = 2131427561;
        public static int controls_container = 2131427567;
        public static int cvChannelLogo = 2131427578;
        public static int cvSmallPoster = 2131427579;
        public static int detailsScrollView = 2131427595;
        public static int divider_1 = 2131427616;
        public static int divider_2 = 2131427617;
        public static int drawerLayout = 2131427626;
        public static int etEmail = 2131427648;
        public static int etFirstName = 2131427649;
        public static int etForgotEmail = 2131427650;
        public static int etForgotNewPassword = 2131427651;
        public static int etForgotUsername = 2131427652;
        public static int etLastName = 2131427653;
        public static int etNewPassword = 2131427654;
        public static int etNewPhone = 2131427655;
        public static int etPassword = 2131427656;
        public static int etPhone = 2131427657;
        public static int etSearch = 2131427658;
        public static int etSearchLiveTv = 2131427659;
        public static int etTvAllOttSearch = 2131427660;
        public static int etTvEmail = 2131427661;
        public static int etTvFirstName = 2131427662;
        public static int etTvLastName = 2131427663;
        public static int etTvLiveTvSearch = 2131427664;
        public static int etTvMoviesSearch = 2131427665;
        public static int etTvOttSearch = 2131427666;
        public static int etTvPassword = 2131427667;
        public static int etTvPhone = 2131427668;
        public static int etTvSearch = 2131427669;
        public static int etTvUsername = 2131427670;
        public static int etUsername = 2131427671;
        public static int eventIndicator = 2131427672;
        public static int exo_duration = 2131427686;
        public static int exo_ffwd = 2131427690;
        public static int exo_play_pause = 2131427704;
        public static int exo_position = 2131427706;
        public static int exo_progress = 2131427708;
        public static int exo_rew = 2131427711;
        public static int flProfile = 2131427744;
        public static int flTvProfileCircle = 2131427745;
        public static int gesture_icon = 2131427753;
        public static int gesture_indicator_card = 2131427754;
        public static int gesture_progress = 2131427755;
        public static int indicator = 2131427813;
        public static int ivBack = 2131427826;
        public static int ivChannelLogo = 2131427827;
        public static int ivChannelLogoLarge = 2131427828;
        public static int ivClearSearch = 2131427829;
        public static int ivClearSearchLiveTv = 2131427830;
        public static int ivDownGif = 2131427831;
        public static int ivHeroPoster = 2131427832;
        public static int ivLogo = 2131427833;
        public static int ivMatchPoster = 2131427834;
        public static int ivMoviePosterSmall = 2131427835;
        public static int ivOttLogo = 2131427836;
        public static int ivPoster = 2131427837;
        public static int ivPremiumStar = 2131427838;
        public static int ivRemoveAds = 2131427839;
        public static int ivSplashLogo = 2131427840;
        public static int ivTvMatchPoster = 2131427841;
        public static int label_audio = 2131427845;
        public static int label_subtitle = 2131427846;
        public static int label_video = 2131427847;
        public static int liveIndicator = 2131427891;
        public static int llContinueWatching = 2131427895;
        public static int llEvents = 2131427896;
        public static int llLiveTv = 2131427897;
        public static int llOtt = 2131427898;
        public static int llOttSearchBox = 2131427899;
        public static int llSearchBox = 2131427900;
        public static int llSearchHero = 2131427901;
        public static int llTvAllOttSearchBox = 2131427902;
        public static int llTvContinueWatching = 2131427903;
        public static int llTvEvents = 2131427904;
        public static int llTvSidebar = 2131427905;
        public static int llTvTvSearchBox = 2131427906;
        public static int llTvUserProfile = 2131427907;
        public static int main = 2131427911;
        public static int media_route_button = 2131427952;
        public static int navProfileCircle = 2131428053;
        public static int navView = 2131428054;
        public static int nav_home = 2131428055;
        public static int nav_live_tv = 2131428056;
        public static int nav_logout = 2131428057;
        public static int nav_ott = 2131428058;
        public static int nav_premium = 2131428059;
        public static int nav_rate = 2131428060;
        public static int nav_share = 2131428061;
        public static int nestedScrollView = 2131428073;
        public static int nestedScrollViewTv = 2131428074;
        public static int ottIndicator = 2131428109;
        public static int playerLoader = 2131428134;
        public static int playerLoaderTv = 2131428135;
        public static int playerLoaderTvLive = 2131428136;
        public static int playerView = 2131428137;
        public static int playerViewTv = 2131428138;
        public static int playerViewTvLive = 2131428139;
        public static int premiumCard = 2131428144;
        public static int progressBar = 2131428146;
        public static int rbFemale = 2131428152;
        public static int rbFemaleSetup = 2131428153;
        public static int rbMale = 2131428154;
        public static int rbMaleSetup = 2131428155;
        public static int rbOther = 2131428156;
        public static int rbOtherSetup = 2131428157;
        public static int rbTvFemale = 2131428158;
        public static int rbTvMale = 2131428159;
        public static int rgGender = 2131428164;
        public static int rgGenderSetup = 2131428165;
        public static int rgTvGender = 2131428166;
        public static int rvAllOtt = 2131428176;
        public static int rvContinueWatching = 2131428177;
        public static int rvEvents = 2131428178;
        public static int rvLiveTv = 2131428179;
        public static int rvLiveTvHome = 2131428180;
        public static int rvMain = 2131428181;
        public static int rvMovies = 2131428182;
        public static int rvOttHome = 2131428183;
        public static int rvRelatedChannels = 2131428184;
        public static int rvRelatedMovies = 2131428185;
        public static int rvSearchResults = 2131428186;
        public static int rvSeeAll = 2131428187;
        public static int rvTvAllOtt = 2131428188;
        public static int rvTvContinueWatching = 2131428189;
        public static int rvTvEvents = 2131428190;
        public static int rvTvLiveTv = 2131428191;
        public static int rvTvMovieSections = 2131428192;
        public static int rvTvMovies = 2131428193;
        public static int rvTvOtt = 2131428194;
        public static int rvTvOttItems = 2131428195;
        public static int rvTvSearchResults = 2131428196;
        public static int searchOverlay = 2131428208;
        public static int splashProgress = 2131428246;
        public static int subtitle_selection_view = 2131428272;
        public static int tilEmail = 2131428313;
        public static int tilFirstName = 2131428314;
        public static int tilLastName = 2131428315;
        public static int tilPassword = 2131428316;
        public static int tilPhone = 2131428317;
        public static int tilTvEmail = 2131428318;
        public static int tilTvFirstName = 2131428319;
        public static int tilTvLastName = 2131428320;
        public static int tilTvPassword = 2131428321;
        public static int tilTvPhone = 2131428322;
        public static int tilTvUsername = 2131428323;
        public static int tilUsername = 2131428324;
        public static int toolbar = 2131428334;
        public static int top_controls = 2131428340;
        public static int tvAdultBadge = 2131428356;
        public static int tvAllOttProgressBar = 2131428357;
        public static int tvAppName = 2131428358;
        public static int tvAppTitle = 2131428359;
        public static int tvCategoryName = 2131428360;
        public static int tvChannelCategory = 2131428361;
        public static int tvChannelName = 2131428362;
        public static int tvChannelNameLarge = 2131428363;
        public static int tvClearContinue = 2131428364;
        public static int tvCountdown = 2131428365;
        public static int tvDirector = 2131428366;
        public static int tvFeaturedLabel = 2131428367;
        public static int tvForgotPassword = 2131428368;
        public static int tvGenderLabel = 2131428369;
        public static int tvGenre = 2131428370;
        public static int tvHeroTitle = 2131428371;
        public static int tvImdb = 2131428372;
        public static int tvLanguage = 2131428373;
        public static int tvLiveIndicator = 2131428374;
        public static int tvLiveTvLabel = 2131428375;
        public static int tvLiveTvMore = 2131428376;
        public static int tvLiveTvProgressBar = 2131428377;
        public static int tvLogin = 2131428378;
        public static int tvMatchEvent = 2131428379;
        public static int tvMatchStatus = 2131428380;
        public static int tvMatchTitle = 2131428381;
        public static int tvMenuHome = 2131428382;
        public static int tvMenuLiveTv = 2131428383;
        public static int tvMenuLogout = 2131428384;
        public static int tvMenuMovies = 2131428385;
        public static int tvMenuOtt = 2131428386;
        public static int tvMore = 2131428387;
        public static int tvMovieTitle = 2131428388;
        public static int tvMoviesProgressBar = 2131428389;
        public static int tvNavEmail = 2131428390;
        public static int tvNavInitial = 2131428391;
        public static int tvNavName = 2131428392;
        public static int tvNavPhone = 2131428393;
        public static int tvNoResults = 2131428394;
        public static int tvOr = 2131428395;
        public static int tvOttLabel = 2131428396;
        public static int tvOttMore = 2131428397;
        public static int tvOttName = 2131428398;
        public static int tvOttProgressBar = 2131428399;
        public static int tvPremiumStatusLabel = 2131428400;
        public static int tvProfileInitial = 2131428401;
        public static int tvRelatedTitle = 2131428402;
        public static int tvSignUp = 2131428403;
        public static int tvSignUpTitle = 2131428404;
        public static int tvStartTime = 2131428405;
        public static int tvStoryline = 2131428406;
        public static int tvSubtitle = 2131428407;
        public static int tvToolbarTitle = 2131428408;
        public static int tvTvClearContinue = 2131428409;
        public static int tvTvLogin = 2131428410;
        public static int tvTvMatchEvent = 2131428411;
        public static int tvTvMatchStatus = 2131428412;
        public static int tvTvMatchTitle = 2131428413;
        public static int tvTvOttTitle = 2131428414;
        public static int tvTvProfileInitial = 2131428415;
        public static int tvTvSignUp = 2131428416;
        public static int tvTvStartTime = 2131428417;
        public static int tvTvUserName = 2131428418;
        public static int tvTvUserStatus = 2131428419;
        public static int tvVipBadge = 2131428420;
        public static int tvVipBadgeNav = 2131428421;
        public static int tvWelcome = 2131428422;
        public static int tvYear = 2131428423;
        public static int video_selection_view = 2131428432;
        public static int vpHero = 2131428446;
        public static int vpTvHero = 2131428447;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_all_ott = 2131623964;
        public static int activity_app_down = 2131623965;
        public static int activity_live_tv = 2131623966;
        public static int activity_live_tv_player = 2131623967;
        public static int activity_login = 2131623968;
        public static int activity_main = 2131623969;
        public static int activity_movie_details = 2131623970;
        public static int activity_premium = 2131623971;
        public static int activity_see_all = 2131623972;
        public static int activity_signup = 2131623973;
        public static int activity_splash = 2131623974;
        public static int activity_tv_all_ott = 2131623975;
        public static int activity_tv_live_tv = 2131623976;
        public static int activity_tv_live_tv_player = 2131623977;
        public static int activity_tv_login = 2131623978;
        public static int activity_tv_main = 2131623979;
        public static int activity_tv_movies = 2131623980;
        public static int activity_tv_ott_details = 2131623981;
        public static int activity_tv_player = 2131623982;
        public static int activity_tv_search = 2131623983;
        public static int activity_tv_signup = 2131623984;
        public static int custom_player_controls = 2131623992;
        public static int dialog_exit_app = 2131624008;
        public static int dialog_forgot_password = 2131624009;
        public static int dialog_player_settings = 2131624010;
        public static int dialog_setup_account = 2131624011;
        public static int dialog_upcoming_match = 2131624012;
        public static int item_category_section = 2131624025;
        public static int item_channel = 2131624026;
        public static int item_event_match = 2131624027;
        public static int item_hero_banner = 2131624028;
        public static int item_movie = 2131624029;
        public static int item_ott_home = 2131624030;
        public static int item_tv_event_match = 2131624031;
        public static int nav_header = 2131624163;

        private layout() {
        }
    }

    public static final class string {
        public static int already_have_an_account = 2132017179;
        public static int app_name = 2132017181;
        public static int create_account = 2132017268;
        public static int default_web_client_id = 2132017269;
        public static int dont_have_an_account = 2132017270;
        public static int email = 2132017271;
        public static int female = 2132017329;
        public static int first_name = 2132017330;
        public static int forgot_password = 2132017331;
        public static int gcm_defaultSenderId = 2132017332;
        public static int gender = 2132017333;
        public static int google_api_key = 2132017334;
        public static int google_app_id = 2132017335;
        public static int google_crash_reporting_api_key = 2132017336;
        public static int google_storage_bucket = 2132017337;
        public static int last_name = 2132017342;
        public static int login = 2132017381;
        public static int login_to_your_account = 2132017382;
        public static int male = 2132017402;
        public static int other = 2132017540;
        public static int password = 2132017541;
        public static int phone_number = 2132017547;
        public static int project_id = 2132017548;
        public static int sign_up = 2132017555;
        public static int username = 2132017557;
        public static int welcome_back = 2132017558;

        private string() {
        }
    }

    public static final class drawable {
        public static int badge_adult = 2131230842;
        public static int badge_live = 2131230843;
        public static int badge_upcoming = 2131230844;
        public static int badge_vip = 2131230845;
        public static int bg_dialog_rounded = 2131230846;
        public static int bg_netflix = 2131230847;
        public static int bg_search_premium = 2131230848;
        public static int channel_gradient = 2131230913;
        public static int circle_bg = 2131230914;
        public static int down = 2131230939;
        public static int focus_selector = 2131231021;
        public static int gradient_button = 2131231024;
        public static int ic_back = 2131231028;
        public static int ic_check = 2131231035;
        public static int ic_fullscreen = 2131231043;
        public static int ic_google = 2131231044;
        public static int ic_home = 2131231077;
        public static int ic_launcher_background = 2131231079;
        public static int ic_launcher_foreground = 2131231080;
        public static int ic_live_tv = 2131231081;
        public static int ic_lock = 2131231082;
        public static int ic_lock_player = 2131231083;
        public static int ic_logout = 2131231084;
        public static int ic_menu = 2131231094;
        public static int ic_ott = 2131231231;
        public static int ic_person = 2131231232;
        public static int ic_pip = 2131231233;
        public static int ic_premium = 2131231234;
        public static int ic_settings = 2131231236;
        public static int ic_share = 2131231237;
        public static int ic_star = 2131231238;
        public static int ic_unlock_player = 2131231240;
        public static int nav_header_bg = 2131231447;
        public static int poster_gradient = 2131231462;
        public static int premium_loader = 2131231463;
        public static int sidebar_selector = 2131231505;
        public static int top_gradient = 2131231509;

        private drawable() {
        }
    }

    public static final class color {
        public static int accent_orange = 2131099675;
        public static int bg_dark = 2131099682;
        public static int black = 2131099683;
        public static int box_stroke_color = 2131099684;
        public static int ic_banner_background = 2131099786;
        public static int ic_launcher_background = 2131099787;
        public static int primary_cyan = 2131100701;
        public static int primary_purple = 2131100706;
        public static int surface_dark = 2131100717;
        public static int text_hint = 2131100724;
        public static int white = 2131100727;

        private color() {
        }
    }

    public static final class anim {
        public static int glow_pulse = 2130771997;

        private anim() {
        }
    }

    public static final class mipmap {
        public static int ic_banner = 2131820544;
        public static int ic_banner_foreground = 2131820545;
        public static int ic_launcher = 2131820546;
        public static int ic_launcher_foreground = 2131820547;
        public static int ic_launcher_round = 2131820548;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132279296;
        public static int data_extraction_rules = 2132279297;

        private xml() {
        }
    }

    public static final class menu {
        public static int nav_menu = 2131755008;

        private menu() {
        }
    }

    public static final class style {
        public static int Base_Theme_AllOTTFlix = 2132082762;
        public static int CenteredPlayerSettingsDialog = 2132082994;
        public static int CustomAlertDialog = 2132082995;
        public static int LoginInputStyle = 2132083029;
        public static int PlayerSettingsDialog = 2132083081;
        public static int Theme_AllOTTFlix = 2132083430;

        private style() {
        }
    }
}
