package com.galletro.easyobd;

public final class R {

    public static final class array {
        public static int graph_colors = 2130903040;

        private array() {
        }
    }

    public static final class attr {
        public static int backgroundColour = 2130968645;
        public static int duration = 2130968975;
        public static int progressColour = 2130969466;
        public static int secondaryProgressColour = 2130969494;

        private attr() {
        }
    }

    public static final class color {
        public static int colorAccent = 2131099695;
        public static int colorAccentBlack = 2131099696;
        public static int colorAccentBlue = 2131099697;
        public static int colorAccentLight = 2131099698;
        public static int colorDelimiter = 2131099699;
        public static int colorLight = 2131099700;
        public static int colorListBgrnd = 2131099701;
        public static int colorPrimary = 2131099702;
        public static int colorPrimaryBlack = 2131099703;
        public static int colorPrimaryBlackDark = 2131099704;
        public static int colorPrimaryBlue = 2131099705;
        public static int colorPrimaryBlueDark = 2131099706;
        public static int colorPrimaryDark = 2131099707;
        public static int colorPrimaryLight = 2131099708;
        public static int colorPrimaryLightDark = 2131099709;
        public static int colorSecondary = 2131099710;
        public static int colorText = 2131099711;
        public static int colorTextInactive = 2131099712;
        public static int colorUltraLight = 2131099713;
        public static int colorValueBgrnd = 2131099714;
        public static int error_text_colour = 2131099789;
        public static int graph_black = 2131099792;
        public static int graph_blue = 2131099793;
        public static int graph_green = 2131099794;
        public static int graph_lightblue = 2131099795;
        public static int graph_red = 2131099796;
        public static int graph_white = 2131099797;
        public static int graph_yellow = 2131099798;
        public static int sa_accent = 2131100496;
        public static int sa_accent_dark = 2131100497;
        public static int sa_accent_light = 2131100498;
        public static int sa_accent_transparent = 2131100499;
        public static int sa_green = 2131100500;
        public static int sa_green_dark = 2131100501;
        public static int sa_progress = 2131100502;
        public static int sa_white = 2131100503;
        public static int textColorPrimary = 2131100514;
        public static int theme_black = 2131100515;
        public static int theme_blue = 2131100516;
        public static int theme_light = 2131100517;
        public static int theme_red = 2131100518;

        private color() {
        }
    }

    public static final class dimen {
        public static int ecu_button_width = 2131165411;
        public static int fragment_header_name_start_padding = 2131165415;
        public static int fragment_title_font_size = 2131165416;
        public static int list_item_height = 2131165427;
        public static int livedata_param_item_height = 2131165428;
        public static int material_text_body1 = 2131165849;
        public static int material_text_body2 = 2131165850;
        public static int material_text_button = 2131165851;
        public static int material_text_caption = 2131165852;
        public static int material_text_display1 = 2131165853;
        public static int material_text_display2 = 2131165854;
        public static int material_text_display3 = 2131165855;
        public static int material_text_display4 = 2131165856;
        public static int material_text_headline = 2131165857;
        public static int material_text_menu = 2131165858;
        public static int material_text_subhead = 2131165859;
        public static int material_text_title = 2131165860;
        public static int material_text_toolbar_small = 2131165861;
        public static int settings_item_height = 2131166209;
        public static int settings_paddingLeft = 2131166210;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int app_icon = 2131230839;
        public static int app_icon256 = 2131230840;
        public static int app_info = 2131230841;
        public static int background_stroke = 2131230844;
        public static int baseline_delete_forever_white = 2131230845;
        public static int bottom_navigation_colors = 2131230846;
        public static int buttom_light = 2131230855;
        public static int button_dark = 2131230857;
        public static int button_medium = 2131230858;
        public static int car_diagnostic = 2131230859;
        public static int connected = 2131230879;
        public static int connection = 2131230880;
        public static int disconnected = 2131230898;
        public static int ecu_button_toolbar = 2131230901;
        public static int elipse_bckgrnd = 2131230902;
        public static int engine = 2131230903;
        public static int ic_barcode = 2131230908;
        public static int ic_bleutooth = 2131230909;
        public static int ic_car_sensors = 2131230916;
        public static int ic_check_circle_red = 2131230917;
        public static int ic_chip = 2131230918;
        public static int ic_circle_failed_white = 2131230919;
        public static int ic_copy = 2131230922;
        public static int ic_display_settings = 2131230923;
        public static int ic_engine_red = 2131230924;
        public static int ic_freeze = 2131230925;
        public static int ic_fuel = 2131230926;
        public static int ic_gas_level = 2131230927;
        public static int ic_grid_menu = 2131230928;
        public static int ic_list = 2131230930;
        public static int ic_mail = 2131230934;
        public static int ic_more_white = 2131230936;
        public static int ic_o2sensors = 2131230941;
        public static int ic_pause_live_red = 2131230942;
        public static int ic_play_live_red = 2131230943;
        public static int ic_protocol = 2131230944;
        public static int ic_question = 2131230945;
        public static int ic_rate = 2131230946;
        public static int ic_report = 2131230947;
        public static int ic_round_refresh_white = 2131230948;
        public static int ic_serivce = 2131230950;
        public static int ic_settings_red = 2131230951;
        public static int ic_spark = 2131230952;
        public static int ic_terminal = 2131230953;
        public static int ic_test = 2131230954;
        public static int ic_theme = 2131230955;
        public static int ic_warning = 2131230956;
        public static int ic_wifi = 2131230957;
        public static int imgline_chart = 2131230958;
        public static int live_chart = 2131230960;
        public static int locked = 2131230961;
        public static int locked_36 = 2131230962;
        public static int no_ads = 2131231121;
        public static int no_limits = 2131231122;
        public static int plus = 2131231137;
        public static int ripple_effect = 2131231138;
        public static int round_playlist_add_check_white_48 = 2131231139;
        public static int rounded_square = 2131231140;
        public static int settings_bar = 2131231141;
        public static int settings_bar_red = 2131231142;
        public static int shopping_cart = 2131231143;
        public static int square_border = 2131231144;
        public static int units = 2131231149;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto = 2131296265;
        public static int roboto_bold = 2131296266;
        public static int roboto_light = 2131296267;
        public static int roboto_medium = 2131296268;
        public static int roboto_regular = 2131296269;

        private font() {
        }
    }

    public static final class id {
        public static int aboutSection = 2131361806;
        public static int ad_container_view = 2131361860;
        public static int blockRange = 2131361890;
        public static int bluetoothDevBlock = 2131361892;
        public static int btnAllCodes = 2131361897;
        public static int btnBuyFull = 2131361898;
        public static int btnCancel = 2131361899;
        public static int btnClearCodes = 2131361900;
        public static int btnLater = 2131361901;
        public static int btnNextFrame = 2131361902;
        public static int btnPositive = 2131361903;
        public static int btnPrevFrame = 2131361904;
        public static int btnRate = 2131361905;
        public static int btnSend = 2131361906;
        public static int cbItem = 2131361910;
        public static int cbOption1 = 2131361911;
        public static int cbParam = 2131361912;
        public static int cbSupported = 2131361913;
        public static int chart1 = 2131361921;
        public static int connectionBlock = 2131361934;
        public static int connectionControls = 2131361935;
        public static int connectionSection = 2131361936;
        public static int contactDev = 2131361937;
        public static int deviceString = 2131361962;
        public static int displayControls = 2131361970;
        public static int displaySection = 2131361971;
        public static int edBrand = 2131362001;
        public static int edDescr = 2131362002;
        public static int edModel = 2131362003;
        public static int edTerminalCmd = 2131362004;
        public static int edWifiAddress = 2131362005;
        public static int edWifiPort = 2131362006;
        public static int edYear = 2131362007;
        public static int fabAddParams = 2131362021;
        public static int fabConnect = 2131362022;
        public static int fabRefresh = 2131362023;
        public static int frag_container = 2131362041;
        public static int fragmentTitle = 2131362042;
        public static int gvParams = 2131362052;
        public static int imgBtnConnIcon = 2131362070;
        public static int imgChartsLocked = 2131362071;
        public static int imgCopyCode = 2131362072;
        public static int imgCopyVIN = 2131362073;
        public static int imgECUList = 2131362074;
        public static int imgFreezeLocked = 2131362075;
        public static int imgFuelLevel = 2131362076;
        public static int imgFuelType = 2131362077;
        public static int imgIgnitionType = 2131362078;
        public static int imgLivePause = 2131362079;
        public static int imgLivePlay = 2131362080;
        public static int imgMIL = 2131362081;
        public static int imgO24Sensors = 2131362082;
        public static int imgO2Sensors = 2131362083;
        public static int imgProtocol = 2131362084;
        public static int imgStatus = 2131362085;
        public static int imgToolbarConnect = 2131362086;
        public static int imgTroubleCodes = 2131362087;
        public static int imgVIN = 2131362088;
        public static int listItems = 2131362128;
        public static int lstDTC = 2131362133;
        public static int lstFreeze = 2131362134;
        public static int lstItems = 2131362135;
        public static int lstMonitors = 2131362136;
        public static int lstPendDTC = 2131362137;
        public static int lstPermDTC = 2131362138;
        public static int ltApplication = 2131362139;
        public static int ltBtnConn = 2131362140;
        public static int ltBuyFull = 2131362141;
        public static int ltCarInfo = 2131362142;
        public static int ltCarSensors = 2131362143;
        public static int ltCharts = 2131362144;
        public static int ltContent = 2131362145;
        public static int ltDTC = 2131362146;
        public static int ltDashboard = 2131362147;
        public static int ltDistUnits = 2131362148;
        public static int ltEmpty = 2131362149;
        public static int ltFreeFrame = 2131362150;
        public static int ltFreeseCodes = 2131362151;
        public static int ltInfo = 2131362152;
        public static int ltLists = 2131362153;
        public static int ltMIL = 2131362154;
        public static int ltMenu = 2131362155;
        public static int ltParameter = 2131362156;
        public static int ltParams = 2131362157;
        public static int ltParamsBlock = 2131362158;
        public static int ltPendDTC = 2131362159;
        public static int ltPermDTC = 2131362160;
        public static int ltPressureUnits = 2131362161;
        public static int ltRoot = 2131362162;
        public static int ltSettings = 2131362163;
        public static int ltSpeedUnits = 2131362164;
        public static int ltStoredDTC = 2131362165;
        public static int ltTempUnits = 2131362166;
        public static int ltTerminal = 2131362167;
        public static int ltTests = 2131362168;
        public static int ltTroubleCodes = 2131362169;
        public static int ltValue = 2131362170;
        public static int mainProgress = 2131362172;
        public static int mainrootView = 2131362173;
        public static int mnu_bottom_Home = 2131362205;
        public static int mnu_bottom_info = 2131362206;
        public static int mnu_items_format = 2131362207;
        public static int navBottomMenu = 2131362239;
        public static int nvParams = 2131362255;
        public static int paramsPanel = 2131362277;
        public static int progressBar = 2131362293;
        public static int rateApp = 2131362299;
        public static int rootProgress = 2131362314;
        public static int rootView = 2131362315;
        public static int rvParams = 2131362319;
        public static int searchView = 2131362330;
        public static int swAutoConn = 2131362380;
        public static int swBlack = 2131362381;
        public static int swBlue = 2131362382;
        public static int swDisplayOn = 2131362383;
        public static int swLight = 2131362384;
        public static int swRed = 2131362385;
        public static int textView = 2131362409;
        public static int textView4 = 2131362410;
        public static int textView5 = 2131362411;
        public static int themeControls = 2131362421;
        public static int themeSection = 2131362422;
        public static int toolbar = 2131362430;
        public static int toolbar_subtitle = 2131362433;
        public static int toolbar_title = 2131362434;
        public static int ttable = 2131362451;
        public static int tv_disconnect = 2131362452;
        public static int txtAuxStatus = 2131362453;
        public static int txtAuxTitle = 2131362454;
        public static int txtBank1 = 2131362455;
        public static int txtBank1S1 = 2131362456;
        public static int txtBank1S2 = 2131362457;
        public static int txtBank1S3 = 2131362458;
        public static int txtBank1S4 = 2131362459;
        public static int txtBank2 = 2131362460;
        public static int txtBank2S1 = 2131362461;
        public static int txtBank2S2 = 2131362462;
        public static int txtBank2S3 = 2131362463;
        public static int txtBank2S4 = 2131362464;
        public static int txtBank4_1 = 2131362465;
        public static int txtBank4_1S1 = 2131362466;
        public static int txtBank4_1S2 = 2131362467;
        public static int txtBank4_2 = 2131362468;
        public static int txtBank4_2S1 = 2131362469;
        public static int txtBank4_2S2 = 2131362470;
        public static int txtBank4_3 = 2131362471;
        public static int txtBank4_3S1 = 2131362472;
        public static int txtBank4_3S2 = 2131362473;
        public static int txtBank4_4 = 2131362474;
        public static int txtBank4_4S1 = 2131362475;
        public static int txtBank4_4S2 = 2131362476;
        public static int txtBlack = 2131362477;
        public static int txtBlue = 2131362478;
        public static int txtBlueDeviceLabel = 2131362479;
        public static int txtBlueDeviceName = 2131362480;
        public static int txtCarSensors = 2131362481;
        public static int txtCharts = 2131362482;
        public static int txtClearedDTCTime = 2131362483;
        public static int txtClearedDist = 2131362484;
        public static int txtCodeDescr = 2131362485;
        public static int txtCodeName = 2131362486;
        public static int txtConnBtnAdapter = 2131362487;
        public static int txtConnBtnTitle = 2131362488;
        public static int txtConnecionType = 2131362489;
        public static int txtConnectionAuto = 2131362490;
        public static int txtConnectionAutoDescr = 2131362491;
        public static int txtConnectionTypeLabel = 2131362492;
        public static int txtDTC = 2131362493;
        public static int txtDescription = 2131362494;
        public static int txtDisplayOn = 2131362495;
        public static int txtDisplayOnDescr = 2131362496;
        public static int txtDistUnitName = 2131362497;
        public static int txtDistUnitsLabel = 2131362498;
        public static int txtDtcCount = 2131362499;
        public static int txtEcuList = 2131362500;
        public static int txtEcuListTitle = 2131362501;
        public static int txtEcuName = 2131362502;
        public static int txtEdition = 2131362503;
        public static int txtFrameNum = 2131362504;
        public static int txtFreezeFrame = 2131362505;
        public static int txtFuelLvl = 2131362506;
        public static int txtFuelType = 2131362507;
        public static int txtIgnitionType = 2131362508;
        public static int txtInfo = 2131362509;
        public static int txtLight = 2131362510;
        public static int txtMIL = 2131362511;
        public static int txtMilDist = 2131362512;
        public static int txtMilTime = 2131362513;
        public static int txtName = 2131362514;
        public static int txtPID = 2131362515;
        public static int txtParamRange = 2131362516;
        public static int txtParamTitle = 2131362517;
        public static int txtParamUnit = 2131362518;
        public static int txtParamValue = 2131362519;
        public static int txtPendDTC = 2131362520;
        public static int txtPermDTC = 2131362521;
        public static int txtPid13 = 2131362522;
        public static int txtPid1d = 2131362523;
        public static int txtPidNum = 2131362524;
        public static int txtPressureUnitName = 2131362525;
        public static int txtPressureUnitsLabel = 2131362526;
        public static int txtPrice = 2131362527;
        public static int txtProtocol = 2131362528;
        public static int txtRate = 2131362529;
        public static int txtReadCodes = 2131362530;
        public static int txtRed = 2131362531;
        public static int txtSettings = 2131362532;
        public static int txtSpeedUnitName = 2131362533;
        public static int txtSpeedUnitsLabel = 2131362534;
        public static int txtStoredDTC = 2131362535;
        public static int txtSupported = 2131362536;
        public static int txtTempUnitName = 2131362537;
        public static int txtTempUnitsLabel = 2131362538;
        public static int txtTerminal = 2131362539;
        public static int txtTerminalShow = 2131362540;
        public static int txtTestResult = 2131362541;
        public static int txtTestTitle = 2131362542;
        public static int txtTitle = 2131362543;
        public static int txtTroubleCodes = 2131362544;
        public static int txtTstMonitors = 2131362545;
        public static int txtVIN = 2131362546;
        public static int txtValue = 2131362547;
        public static int txtVehicleInfo = 2131362548;
        public static int txtVersion = 2131362549;
        public static int txtWarmsCount = 2131362550;
        public static int txtWifiDeviceLabel = 2131362551;
        public static int txtprogressTitle = 2131362552;
        public static int unitsSection = 2131362555;
        public static int untisControls = 2131362557;
        public static int viewRootItem = 2131362567;
        public static int viewToolbarEcu = 2131362568;
        public static int wifiDevBlock = 2131362579;

        private id() {
        }
    }

    public static final class layout {
        public static int about_app_fragment = 2131558428;
        public static int bluetooth_device_item = 2131558430;
        public static int charts_fragment = 2131558431;
        public static int charts_param_list_item = 2131558432;
        public static int checkbox_dialog_item = 2131558433;
        public static int contactdec_fragment = 2131558434;
        public static int dashboard_fragment = 2131558436;
        public static int dialog_option = 2131558461;
        public static int fab_custom = 2131558462;
        public static int freeze_frame_fragment = 2131558463;
        public static int freeze_item = 2131558464;
        public static int live_param_item = 2131558467;
        public static int live_param_list_item = 2131558468;
        public static int live_param_vertical_item = 2131558469;
        public static int livedata_fragment = 2131558470;
        public static int main_activity = 2131558476;
        public static int main_info_fragment = 2131558477;
        public static int main_live_fragment = 2131558478;
        public static int main_menu_fragment = 2131558479;
        public static int progress_fragment = 2131558553;
        public static int rate_dialog = 2131558554;
        public static int readcodes_fragment = 2131558555;
        public static int settings_fragment = 2131558559;
        public static int terminate_fragment = 2131558561;
        public static int test_monitor_item = 2131558562;
        public static int testmonitors_fragment = 2131558563;
        public static int toolbar = 2131558564;
        public static int trouble_code_item = 2131558565;
        public static int troublecodes_fragment = 2131558566;
        public static int ttt = 2131558567;
        public static int vehicleinfo_fragment = 2131558568;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_nav_menu = 2131689472;
        public static int live_params_mnu = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class string {
        public static int Igntype_Diesel = 2131951616;
        public static int Igntype_Spark = 2131951617;
        public static int SecAirStatus_downstream = 2131951618;
        public static int SecAirStatus_outside = 2131951619;
        public static int SecAirStatus_pump = 2131951620;
        public static int SecAirStatus_upstream = 2131951621;
        public static int about_app = 2131951649;
        public static int active = 2131951650;
        public static int ad_mob_id = 2131951651;
        public static int app_descriptoin = 2131951658;
        public static int app_email = 2131951659;
        public static int app_err_report_subject = 2131951660;
        public static int app_fullversion_purchased_thanks = 2131951661;
        public static int app_name = 2131951662;
        public static int app_send_email_title = 2131951664;
        public static int app_support = 2131951665;
        public static int app_version = 2131951666;
        public static int are_you_sure = 2131951669;
        public static int bank1 = 2131951670;
        public static int bank2 = 2131951671;
        public static int bank3 = 2131951672;
        public static int bank4 = 2131951673;
        public static int btn_clear_codes = 2131951680;
        public static int button_Cancel = 2131951681;
        public static int button_DISCONNECT = 2131951682;
        public static int button_OK = 2131951683;
        public static int button_ReadCodes = 2131951684;
        public static int button_Restart = 2131951685;
        public static int button_agree = 2131951686;
        public static int button_connect = 2131951687;
        public static int buy_full = 2131951688;
        public static int buy_full_version = 2131951689;
        public static int clear_codes = 2131951700;
        public static int cleared_distance = 2131951702;
        public static int cleared_tr_time = 2131951703;
        public static int cleared_warmsups = 2131951704;
        public static int code_description_in_fullversion = 2131951705;
        public static int codes_descr = 2131951706;
        public static int completed = 2131951725;
        public static int confirmed_trouble_codes = 2131951727;
        public static int connect_first = 2131951728;
        public static int connection = 2131951729;
        public static int connectiontype_bluetooth = 2131951730;
        public static int connectiontype_wifi = 2131951731;
        public static int contact_dev = 2131951732;
        public static int curent_protocol = 2131951733;
        public static int default_web_client_id = 2131951736;
        public static int dialogtidialogtitle_selectOBDtle_bluetooth = 2131951737;
        public static int dialogtitle_available_ecu = 2131951738;
        public static int dialogtitle_bluetooth = 2131951739;
        public static int dialogtitle_chooseconnection = 2131951740;
        public static int dialogtitle_selDistUnit = 2131951741;
        public static int dialogtitle_selSpeedUnit = 2131951742;
        public static int dialogtitle_selTempUnit = 2131951743;
        public static int dialogtitle_selectOBD = 2131951744;
        public static int disconnect_adapter = 2131951746;
        public static int dtc_count = 2131951750;
        public static int ecu_supported_pids = 2131951751;
        public static int engine_mil = 2131951753;
        public static int engine_mil_info = 2131951754;
        public static int err_codes_more_fullversion = 2131951755;
        public static int firebase_database_url = 2131951762;
        public static int free_version = 2131951763;
        public static int freeze_frame = 2131951764;
        public static int freeze_frame_dtc = 2131951765;
        public static int freeze_frame_no_dtc = 2131951766;
        public static int freeze_frame_num = 2131951767;
        public static int fuel_level = 2131951768;
        public static int fuel_type = 2131951769;
        public static int fueltype_BiCNG = 2131951770;
        public static int fueltype_BiDiesel = 2131951771;
        public static int fueltype_BiElectricity = 2131951772;
        public static int fueltype_BiElectricityCumb = 2131951773;
        public static int fueltype_BiEthanol = 2131951774;
        public static int fueltype_BiGasoline = 2131951775;
        public static int fueltype_BiLPG = 2131951776;
        public static int fueltype_BiMethanol = 2131951777;
        public static int fueltype_BiPropane = 2131951778;
        public static int fueltype_CNG = 2131951779;
        public static int fueltype_Diesel = 2131951780;
        public static int fueltype_Electric = 2131951781;
        public static int fueltype_Ethanol = 2131951782;
        public static int fueltype_Gasoline = 2131951783;
        public static int fueltype_HybridDiesel = 2131951784;
        public static int fueltype_HybridElectric = 2131951785;
        public static int fueltype_HybridElectricCumb = 2131951786;
        public static int fueltype_HybridEthanol = 2131951787;
        public static int fueltype_HybridRegenerative = 2131951788;
        public static int fueltype_Hybridgasoline = 2131951789;
        public static int fueltype_LPG = 2131951790;
        public static int fueltype_Methanol = 2131951791;
        public static int fueltype_Propane = 2131951792;
        public static int fueltype_notavailable = 2131951793;
        public static int full_version = 2131951794;
        public static int full_version_purchase_title = 2131951795;
        public static int gcm_defaultSenderId = 2131951796;
        public static int get_data = 2131951797;
        public static int google_api_key = 2131951798;
        public static int google_app_id = 2131951799;
        public static int google_crash_reporting_api_key = 2131951800;
        public static int google_storage_bucket = 2131951801;
        public static int ignition_type = 2131951806;
        public static int info_settings = 2131951807;
        public static int init_adapter = 2131951808;
        public static int km = 2131951814;
        public static int later = 2131951815;
        public static int live_supported_params = 2131951816;
        public static int mainmenu_Charts = 2131951835;
        public static int mainmenu_dashboard = 2131951836;
        public static int mainmenu_freezeframe = 2131951837;
        public static int mainmenu_live_data = 2131951838;
        public static int mainmenu_onboard_tests = 2131951839;
        public static int mainmenu_read_codes = 2131951840;
        public static int mainmenu_sensors = 2131951841;
        public static int mainmenu_vehicleinfo = 2131951842;
        public static int mil_distance = 2131951865;
        public static int mil_on_time = 2131951866;
        public static int mnu_bottom_diagnostic = 2131951868;
        public static int mnu_bottom_live = 2131951869;
        public static int mnu_bottom_main = 2131951870;
        public static int mnu_bottom_more = 2131951871;
        public static int mnu_bottom_settings = 2131951872;
        public static int msg_Bluetooth_is_off = 2131951907;
        public static int msg_Rate_question = 2131951908;
        public static int msg_Wifi_incorrect_params = 2131951909;
        public static int msg_Wifi_is_off = 2131951910;
        public static int msg_back_again_to_exit = 2131951911;
        public static int msg_cant_clearcodes = 2131951912;
        public static int msg_codes_cleared = 2131951913;
        public static int msg_custom_cmd_error = 2131951914;
        public static int msg_err_cant_connect = 2131951915;
        public static int msg_err_init_adapter = 2131951916;
        public static int msg_err_no_adapterconnection = 2131951917;
        public static int msg_err_no_bluetooth_device_selected = 2131951918;
        public static int msg_err_no_connectionType = 2131951919;
        public static int msg_err_no_wifi_adapterconnection = 2131951920;
        public static int msg_errors_db_failed = 2131951921;
        public static int msg_field_cant_be_empty = 2131951922;
        public static int msg_free_live_params_limit = 2131951923;
        public static int msg_full_version_feature = 2131951924;
        public static int msg_no_freeze_data = 2131951925;
        public static int msg_no_seladapter = 2131951926;
        public static int msg_set_permissions = 2131951927;
        public static int no = 2131951990;
        public static int no_active = 2131951991;
        public static int no_ads = 2131951992;
        public static int no_data = 2131951993;
        public static int no_ecu = 2131951994;
        public static int no_limits = 2131951995;
        public static int no_rate = 2131951996;
        public static int not_available = 2131951998;
        public static int not_completed = 2131951999;
        public static int not_free = 2131952000;
        public static int not_supported = 2131952002;
        public static int off = 2131952003;
        public static int on = 2131952005;
        public static int param_pid_num = 2131952006;
        public static int pending_dtc = 2131952012;
        public static int pending_dtc_count = 2131952013;
        public static int permanent_dtc = 2131952014;
        public static int permanent_dtc_count = 2131952015;
        public static int privacy_policy = 2131952016;
        public static int project_id = 2131952150;
        public static int purchase_unknown_err = 2131952152;
        public static int purchase_unsuccess = 2131952153;
        public static int rangeInfo = 2131952154;
        public static int rate = 2131952155;
        public static int rate_app = 2131952156;
        public static int rate_now = 2131952157;
        public static int search_param_hint = 2131952162;
        public static int send_email = 2131952166;
        public static int sensor = 2131952167;
        public static int sensor_short = 2131952168;
        public static int service_active = 2131952169;
        public static int set_app_permissions = 2131952170;
        public static int settings_WifiDevice = 2131952171;
        public static int settings_autoconnect = 2131952172;
        public static int settings_autoconnectDescr = 2131952173;
        public static int settings_bluetoothDevice = 2131952174;
        public static int settings_connectType = 2131952175;
        public static int settings_connectTypeBluetooth = 2131952176;
        public static int settings_connectTypeNone = 2131952177;
        public static int settings_connectTypeWifi = 2131952178;
        public static int settings_connection = 2131952179;
        public static int settings_display = 2131952180;
        public static int settings_display_alwaysOn = 2131952181;
        public static int settings_display_alwaysOnDesct = 2131952182;
        public static int settings_dist_km = 2131952183;
        public static int settings_dist_miles = 2131952184;
        public static int settings_distanceUnits = 2131952185;
        public static int settings_no_bluetoothDevice = 2131952186;
        public static int settings_pressureUnits = 2131952187;
        public static int settings_pressure_kPa = 2131952188;
        public static int settings_pressure_psi = 2131952189;
        public static int settings_speedUnits = 2131952190;
        public static int settings_speed_kmh = 2131952191;
        public static int settings_speed_mph = 2131952192;
        public static int settings_tempUnits = 2131952193;
        public static int settings_temp_C = 2131952194;
        public static int settings_temp_F = 2131952195;
        public static int settings_theme = 2131952196;
        public static int settings_theme_black = 2131952197;
        public static int settings_theme_blue = 2131952198;
        public static int settings_theme_light = 2131952199;
        public static int settings_theme_red = 2131952200;
        public static int settings_theme_restart = 2131952201;
        public static int settings_units = 2131952202;
        public static int settings_wifi_address = 2131952203;
        public static int settings_wifi_port = 2131952204;
        public static int shared_connBluetooth = 2131952205;
        public static int shared_connNone = 2131952206;
        public static int shared_connWifi = 2131952207;
        public static int snack_send_report = 2131952210;
        public static int snack_set_parameters = 2131952211;
        public static int stored_dtc = 2131952213;
        public static int stored_dtc_count = 2131952214;
        public static int support_Brand = 2131952215;
        public static int support_Descr = 2131952216;
        public static int support_Model = 2131952217;
        public static int support_Year = 2131952218;
        public static int support_email_template = 2131952219;
        public static int support_email_template_subject = 2131952220;
        public static int teriminal_send = 2131952223;
        public static int tool_terminal = 2131952224;
        public static int toolbar_connected = 2131952225;
        public static int toolbar_connecting = 2131952226;
        public static int toolbar_disconnect = 2131952227;
        public static int toolbar_disconnected = 2131952228;
        public static int toolbar_ecu = 2131952229;
        public static int toolbar_ecu_notselected = 2131952230;
        public static int trim_sec_oxygen_sensor13 = 2131952231;
        public static int trim_sec_oxygen_sensor24 = 2131952232;
        public static int turnOn = 2131952233;
        public static int unknown_error = 2131952234;
        public static int vehicle_general_info = 2131952236;
        public static int vin_info = 2131952237;
        public static int yes = 2131952242;

        private string() {
        }
    }

    public static final class style {
        public static int AppBlackTheme = 2132017163;
        public static int AppBlueTheme = 2132017164;
        public static int AppLightTheme = 2132017165;
        public static int AppTheme = 2132017166;
        public static int fragmentHeaderColor = 2132018315;
        public static int layoutItem = 2132018316;
        public static int mainSectionCaption = 2132018317;
        public static int parameterBlock = 2132018318;
        public static int parameterTitle = 2132018319;
        public static int parameterValue = 2132018320;
        public static int settingsPrimary = 2132018321;
        public static int settingsPrimary_Title = 2132018322;
        public static int settingsSecondary = 2132018323;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] MaterialProgressBar = {R.attr.backgroundColour, R.attr.duration, R.attr.progressColour, R.attr.secondaryProgressColour};
        public static int MaterialProgressBar_backgroundColour = 0;
        public static int MaterialProgressBar_duration = 1;
        public static int MaterialProgressBar_progressColour = 2;
        public static int MaterialProgressBar_secondaryProgressColour = 3;

        private styleable() {
        }
    }

    public static final class xml {
        public static int searchable_live_params = 2132148227;

        private xml() {
        }
    }

    private R() {
    }
}
