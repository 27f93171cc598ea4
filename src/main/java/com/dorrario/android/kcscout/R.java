package com.dorrario.android.kcscout;

/**
 * Application resource identifiers.
 */
public final class R {
    private R() {
    }

    /**
     * Resource IDs for arrays.
     */
    public static final class array {
        private array() {
        }

        /**
         * Resource ID for "AlertListItems" array.
         */
        public static int AlertListItems = 0x7f030000;

        /**
         * Resource ID for "AvailableMapLayers" array.
         */
        public static int AvailableMapLayers = 0x7f030001;

        /**
         * Resource ID for "ConditionsLayers" array.
         */
        public static int ConditionsLayers = 0x7f030002;

        /**
         * Resource ID for "Fragments" array.
         */
        public static int Fragments = 0x7f030003;

        /**
         * Resource ID for "LayerGroups" array.
         */
        public static int LayerGroups = 0x7f030004;

        /**
         * Resource ID for "LayersEnabledByDefault" array.
         */
        public static int LayersEnabledByDefault = 0x7f030005;

        /**
         * Resource ID for "LocationsWithCustomLocation" array.
         */
        public static int LocationsWithCustomLocation = 0x7f030006;

        /**
         * Resource ID for "LocationsWithoutCustomLocation" array.
         */
        public static int LocationsWithoutCustomLocation = 0x7f030007;

        /**
         * Resource ID for "MapViewController_RegionLocations" array.
         */
        public static int MapViewController_RegionLocations = 0x7f030008;

        /**
         * Resource ID for "TrafficLayers" array.
         */
        public static int TrafficLayers = 0x7f030009;
    }

    /**
     * Resource IDs for booleans.
     */
    public static final class bool {
        private bool() {
        }

        /**
         * Resource ID for feature availability boolean.
         */
        public static int FeatureAvailable_Unlock = 0x7f050000;
    }

    /**
     * Resource IDs for colors.
     */
    public static final class color {
        private color() {
        }

        public static int balloon_overlay_text = 0x7f060021;

        public static int dark_text = 0x7f06003b;

        public static int data_value = 0x7f06003c;

        public static int gray = 0x7f060072;

        public static int gray_text = 0x7f060073;

        public static int green = 0x7f060074;

        public static int light_text = 0x7f060077;

        public static int list_background_normal = 0x7f060078;

        public static int list_background_pressed = 0x7f060079;

        public static int list_background_selected = 0x7f06007a;

        public static int list_item_text = 0x7f06007b;

        public static int list_item_text2 = 0x7f06007c;

        public static int map_layer_group_button_background_active = 0x7f0602db;

        public static int map_layer_group_button_background_enabled = 0x7f0602dc;

        public static int map_layer_group_button_background_pressed = 0x7f0602dd;

        public static int map_layer_group_button_text_color = 0x7f0602de;

        public static int road_completely_covered = 0x7f0603c6;

        public static int road_impassable = 0x7f0603c7;

        public static int road_normal_or_wet = 0x7f0603c8;

        public static int road_partly_covered = 0x7f0603c9;

        public static int road_travel_not_advised = 0x7f0603ca;

        public static int seasonal_road_closed = 0x7f0603cb;

        public static int seasonal_road_open = 0x7f0603cc;

        public static int settings_background = 0x7f0603d1;

        public static int settings_list_background = 0x7f0603d2;

        public static int settings_text = 0x7f0603d3;

        public static int splash_screen_background = 0x7f0603d4;

        public static int top_bar_background = 0x7f0603dd;

        public static int top_bar_border = 0x7f0603de;

        public static int top_bar_title = 0x7f0603df;

        public static int white = 0x7f0603e2;
    }

    /**
     * Resource IDs for drawables.
     */
    public static final class drawable {
        private drawable() {
        }

        public static int agency_logo = 0x7f080078;

        public static int aims_icon = 0x7f080079;

        public static int alert_icon = 0x7f08007a;

        public static int alerts_list_icon = 0x7f08007b;

        public static int animated_spinner = 0x7f08007e;

        public static int arrow_right = 0x7f08007f;

        public static int atmsapp_icon = 0x7f080080;

        public static int atmsapp_icon_114x114 = 0x7f080081;

        public static int atmsapp_icon_57x57 = 0x7f080082;

        public static int atmsapp_icon_72x72 = 0x7f080083;

        public static int atmsapp_icon_splashscreen = 0x7f080084;

        public static int back_button = 0x7f080087;

        public static int balloon_overlay_bg_selector = 0x7f080088;

        public static int balloon_overlay_close = 0x7f080089;

        public static int balloon_overlay_focused = 0x7f08008a;

        public static int balloon_overlay_unfocused = 0x7f08008b;

        public static int browser_icon = 0x7f08008c;

        public static int camera_e_icon = 0x7f080095;

        public static int camera_map_layer_icon = 0x7f080096;

        public static int camera_n_icon = 0x7f080097;

        public static int camera_s_icon = 0x7f080098;

        public static int camera_w_icon = 0x7f080099;

        public static int construction_alert_icon = 0x7f0800af;

        public static int construction_map_layer_icon = 0x7f0800b0;

        public static int construction_map_layer_icon1 = 0x7f0800b1;

        public static int controller_comm_fail = 0x7f0800b2;

        public static int controller_comm_ok = 0x7f0800b3;

        public static int controller_map_layer_icon = 0x7f0800b4;

        public static int controller_mismatch = 0x7f0800b5;

        public static int controller_offline = 0x7f0800b6;

        public static int controller_poor_comm = 0x7f0800b7;

        public static int controller_unknown = 0x7f0800b8;

        public static int default_image = 0x7f0800b9;

        public static int default_landscape = 0x7f0800ba;

        public static int default_portrait = 0x7f0800bb;

        public static int detector_bad = 0x7f0800c1;

        public static int detector_offline = 0x7f0800c2;

        public static int detector_ok = 0x7f0800c3;

        public static int detector_reduced = 0x7f0800c4;

        public static int detector_station_map_layer_icon = 0x7f0800c5;

        public static int detector_unknown = 0x7f0800c6;

        public static int emergency_alert_icon = 0x7f0800c7;

        public static int event_construction_icon = 0x7f0800c8;

        public static int event_construction_layer_icon = 0x7f0800c9;

        public static int event_incident_icon = 0x7f0800ca;

        public static int event_incident_layer_icon = 0x7f0800cb;

        public static int event_map_layer_icon = 0x7f0800cc;

        public static int event_planned_event_icon = 0x7f0800cd;

        public static int event_planned_event_layer_icon = 0x7f0800ce;

        public static int family_restroom = 0x7f080120;

        public static int favorites_layer_selection = 0x7f080121;

        public static int forecast_icon = 0x7f080122;

        public static int forecast_map_layer_icon = 0x7f080123;

        public static int forward_button = 0x7f080124;

        public static int home = 0x7f080127;

        public static int home_2x = 0x7f080128;

        public static int ic_action_search = 0x7f080129;

        public static int ic_launcher_background = 0x7f080136;

        public static int ic_launcher_foreground = 0x7f080137;

        public static int ic_scout_app_splash = 0x7f080140;

        public static int ic_scout_app_splash_screen = 0x7f080141;

        public static int ic_tab_alerts = 0x7f080143;

        public static int ic_tab_alerts_selected = 0x7f080144;

        public static int ic_tab_alerts_unselected = 0x7f080145;

        public static int ic_tab_map = 0x7f080146;

        public static int ic_tab_map_selected = 0x7f080147;

        public static int ic_tab_map_unselected = 0x7f080148;

        public static int ic_tab_mountainpass = 0x7f080149;

        public static int ic_tab_mountainpass_selected = 0x7f08014a;

        public static int ic_tab_mountainpass_unselected = 0x7f08014b;

        public static int ic_tab_rest_area = 0x7f08014c;

        public static int ic_tab_rest_area_selected = 0x7f08014d;

        public static int ic_tab_rest_area_unselected = 0x7f08014e;

        public static int ic_tab_weather = 0x7f08014f;

        public static int ic_tab_weather_selected = 0x7f080150;

        public static int ic_tab_weather_unselected = 0x7f080151;

        public static int legend_button = 0x7f080153;

        public static int location_for_location = 0x7f080154;

        public static int maintenance_forecast_annotation_icon = 0x7f080161;

        public static int maintenance_forecast_layer_icon = 0x7f080162;

        public static int map_icon = 0x7f080163;

        public static int mountain_pass_icon = 0x7f08016e;

        public static int nw_weathernet_logo = 0x7f0801a2;

        public static int nw_weathernet_logo_57x80 = 0x7f0801a3;

        public static int outline_arrow_back_ios_new_24 = 0x7f0801a4;

        public static int outline_fullscreen_24 = 0x7f0801a5;

        public static int parking_only_e_w = 0x7f0801a6;

        public static int parking_only_eb = 0x7f0801a7;

        public static int parking_only_n_s = 0x7f0801a8;

        public static int parking_only_nb = 0x7f0801a9;

        public static int parking_only_sb = 0x7f0801aa;

        public static int parking_only_wb = 0x7f0801ab;

        public static int pet_area = 0x7f0801ac;

        public static int phone = 0x7f0801ad;

        public static int picnic = 0x7f0801ae;

        public static int planned_event_map_layer_icon = 0x7f0801af;

        public static int r_v_dump = 0x7f0801b0;

        public static int refresh = 0x7f0801b1;

        public static int rest_area_e_w = 0x7f0801b2;

        public static int rest_area_eb = 0x7f0801b3;

        public static int rest_area_n_s = 0x7f0801b4;

        public static int rest_area_nb = 0x7f0801b5;

        public static int rest_area_refresh_icon = 0x7f0801b6;

        public static int rest_area_sb = 0x7f0801b7;

        public static int rest_area_wb = 0x7f0801b8;

        public static int restrictions_map_layer_icon = 0x7f0801b9;

        public static int restroom = 0x7f0801ba;

        public static int road_condition_alert_icon = 0x7f0801bb;

        public static int rwis_icon = 0x7f0801bc;

        public static int rwis_map_layer_icon = 0x7f0801bd;

        public static int scout_app_icon_splash = 0x7f0801be;

        public static int seasonal_road_closure_alert_icon = 0x7f0801bf;

        public static int settings_for_settings = 0x7f0801c0;

        public static int sign_e_blank_icon = 0x7f0801c1;

        public static int sign_e_icon = 0x7f0801c2;

        public static int sign_map_layer_icon = 0x7f0801c3;

        public static int sign_n_blank_icon = 0x7f0801c4;

        public static int sign_n_icon = 0x7f0801c5;

        public static int sign_s_blank_icon = 0x7f0801c6;

        public static int sign_s_icon = 0x7f0801c7;

        public static int sign_w_blank_icon = 0x7f0801c8;

        public static int sign_w_icon = 0x7f0801c9;

        public static int special_event_alert_icon = 0x7f0801ca;

        public static int tdd = 0x7f0801cb;

        public static int traffic_icon = 0x7f0801cf;

        public static int travel_advisory_map_layer_icon = 0x7f0801d0;

        public static int travel_time_map_layer_icon = 0x7f0801d1;

        public static int traveladvisory_blowing_snow = 0x7f0801d2;

        public static int traveladvisory_clear = 0x7f0801d3;

        public static int traveladvisory_fog = 0x7f0801d4;

        public static int traveladvisory_mixed_rain_snow = 0x7f0801d5;

        public static int traveladvisory_overcast = 0x7f0801d6;

        public static int traveladvisory_rain = 0x7f0801d7;

        public static int traveladvisory_snow = 0x7f0801d8;

        public static int travelwise_alert_icon = 0x7f0801d9;

        public static int vending = 0x7f0801da;

        public static int weather_icon = 0x7f0801db;

        public static int weather_kiosk = 0x7f0801dc;

        public static int wifi = 0x7f0801dd;
    }

    /**
     * Resource IDs for IDs.
     */
    public static final class id {
        private id() {
        }

        public static int bottomAppBar = 0x7f0a006b;

        public static int bottom_layers = 0x7f0a006d;

        public static int bottom_locations = 0x7f0a006e;

        public static int bottom_settings = 0x7f0a006f;
    }

    /**
     * Resource IDs for integers.
     */
    public static final class integer {
        private integer() {
        }

        public static int CameraMapLayer_MaxCacheAgeSeconds = 0x7f0b0000;

        public static int CameraMapLayer_RefreshIntervalSeconds = 0x7f0b0001;

        public static int ConstructionAlerts_MaxCacheAgeSeconds = 0x7f0b0002;

        public static int ConstructionAlerts_RefreshIntervalSeconds = 0x7f0b0003;

        public static int ControllerMapLayer_MaxCacheAgeSeconds = 0x7f0b0004;

        public static int ControllerMapLayer_RefreshIntervalSeconds = 0x7f0b0005;

        public static int DetectorStationMapLayer_MaxCacheAgeSeconds = 0x7f0b0006;

        public static int DetectorStationMapLayer_RefreshIntervalSeconds = 0x7f0b0007;

        public static int EmergencyAlerts_MaxCacheAgeSeconds = 0x7f0b0008;

        public static int EmergencyAlerts_RefreshIntervalSeconds = 0x7f0b0009;

        public static int EventMapLayer_MaxCacheAgeSeconds = 0x7f0b000a;

        public static int EventMapLayer_RefreshIntervalSeconds = 0x7f0b000b;

        public static int ForecastCurrent_MaxCacheAgeSeconds = 0x7f0b000c;

        public static int ForecastCurrent_RefreshIntervalSeconds = 0x7f0b000d;

        public static int IMSEvent_MaxCacheAgeSeconds = 0x7f0b000e;

        public static int IMSEvent_RefreshIntervalSeconds = 0x7f0b000f;

        public static int IowaCarsEvent_MaxCacheAgeSeconds = 0x7f0b0010;

        public static int IowaCarsEvent_RefreshIntervalSeconds = 0x7f0b0011;

        public static int Location_DistanceInterval = 0x7f0b0012;

        public static int Location_TimeInterval = 0x7f0b0013;

        public static int MaintenanceForecastMapLayer_MaxCacheAgeSeconds = 0x7f0b0014;

        public static int MaintenanceForecastMapLayer_RefreshIntervalSeconds = 0x7f0b0015;

        public static int MountainPassMapLayer_MaxCacheAgeSeconds = 0x7f0b0016;

        public static int MountainPassMapLayer_RefreshIntervalSeconds = 0x7f0b0017;

        public static int RWISMapLayer_MaxCacheAgeSeconds = 0x7f0b0018;

        public static int RWISMapLayer_RefreshIntervalSeconds = 0x7f0b0019;

        public static int RestArea_MaxCacheAgeSeconds = 0x7f0b001a;

        public static int RestArea_RefreshIntervalSeconds = 0x7f0b001b;

        public static int RoadConditionAlerts_MaxCacheAgeSeconds = 0x7f0b001c;

        public static int RoadConditionAlerts_RefreshIntervalSeconds = 0x7f0b001d;

        public static int RoadConditions_MaxCacheAgeSeconds = 0x7f0b001e;

        public static int RoadConditions_RefreshIntervalSeconds = 0x7f0b001f;

        public static int SeasonalRoadClosures_MaxCacheAgeSeconds = 0x7f0b0020;

        public static int SeasonalRoadClosures_RefreshIntervalSeconds = 0x7f0b0021;

        public static int SignMapLayer_MaxCacheAgeSeconds = 0x7f0b0022;

        public static int SignMapLayer_RefreshIntervalSeconds = 0x7f0b0023;

        public static int SpecialEventAlerts_MaxCacheAgeSeconds = 0x7f0b0024;

        public static int SpecialEventAlerts_RefreshIntervalSeconds = 0x7f0b0025;

        public static int TcsArterialLink_MaxCacheAgeSeconds = 0x7f0b0026;

        public static int TcsArterialLink_RefreshIntervalSeconds = 0x7f0b0027;

        public static int TrafficLayer_MaxCacheAgeSeconds = 0x7f0b0028;

        public static int TrafficLayer_MaxZoomLevel = 0x7f0b0029;

        public static int TrafficLayer_MinZoomLevel = 0x7f0b002a;

        public static int TrafficLayer_RefreshIntervalSeconds = 0x7f0b002b;

        public static int TravelAdvisoryLinks_MaxCacheAgeSeconds = 0x7f0b002c;

        public static int TravelAdvisoryLinks_RefreshIntervalSeconds = 0x7f0b002d;

        public static int TravelAdvisoryLocations_MaxCacheAgeSeconds = 0x7f0b002e;

        public static int TravelAdvisoryLocations_RefreshIntervalSeconds = 0x7f0b002f;

        public static int TravelTimeMapLayer_MaxCacheAgeSeconds = 0x7f0b0030;

        public static int TravelTimeMapLayer_RefreshIntervalSeconds = 0x7f0b0031;

        public static int TravelWiseAlerts_MaxCacheAgeSeconds = 0x7f0b0032;

        public static int TravelWiseAlerts_RefreshIntervalSeconds = 0x7f0b0033;

        public static int WorkOrderMapLayer_MaxCacheAgeSeconds = 0x7f0b0034;

        public static int WorkOrderMapLayer_RefreshIntervalSeconds = 0x7f0b0035;

        public static int unlock_code_max_length = 0x7f0b0082;
    }

    /**
     * Resource IDs for layouts.
     */
    public static final class layout {
        private layout() {
        }

        public static int activity_main = 0x7f0d001c;
    }

    /**
     * Resource IDs for menus.
     */
    public static final class menu {
        private menu() {
        }

        public static int bottom_menu = 0x7f0f0000;
    }

    /**
     * Resource IDs for mipmaps.
     */
    public static final class mipmap {
        private mipmap() {
        }

        /**
         * Resource ID for default activity launcher icon.
         */
        public static int ic_launcher = 0x7f100000;

        /**
         * Resource ID for default round activity launcher icon.
         */
        public static int ic_launcher_round = 0x7f100001;
    }

    /**
     * Resource IDs for strings.
     */
    public static final class string {
        private string() {
        }

        /**
         * Resource ID for "About_info_paragraph_3".
         */
        public static int About_info_paragraph_3 = 0x7f120200;

        public static int About_this_app = 0x7f120000;

        /**
         * Resource ID for "About_this_app_description".
         */
        public static int About_this_app_description = 0x7f120201;

        /**
         * Resource ID for "Alerts".
         */
        public static int Alerts = 0x7f120001;

        public static int AlertsTab_Title = 0x7f120002;

        public static int Apache_Additional_Liability9 = 0x7f120003;

        public static int Apache_Additional_Liability9_definition = 0x7f120004;

        public static int Apache_Appendix_title = 0x7f120005;

        public static int Apache_CopyrightLicense2 = 0x7f120006;

        public static int Apache_CopyrightLicense2_definition = 0x7f120007;

        public static int Apache_Definitions_P1 = 0x7f120008;

        public static int Apache_Definitions_P10 = 0x7f120009;

        public static int Apache_Definitions_P2 = 0x7f12000a;

        public static int Apache_Definitions_P3 = 0x7f12000b;

        public static int Apache_Definitions_P4 = 0x7f12000c;

        public static int Apache_Definitions_P5 = 0x7f12000d;

        public static int Apache_Definitions_P6 = 0x7f12000e;

        public static int Apache_Definitions_P7 = 0x7f12000f;

        public static int Apache_Definitions_P8 = 0x7f120010;

        public static int Apache_Definitions_P9 = 0x7f120011;

        public static int Apache_End_of_Terms = 0x7f120012;

        public static int Apache_License = 0x7f120013;

        public static int Apache_License_2_0_Url = 0x7f120014;

        public static int Apache_License_Url = 0x7f120015;

        public static int Apache_License_title = 0x7f120016;

        public static int Apache_Licensed_under = 0x7f120017;

        public static int Apache_Limitation8 = 0x7f120018;

        public static int Apache_Limitation8_definition = 0x7f120019;

        public static int Apache_One_Definitions = 0x7f12001a;

        public static int Apache_Patent3 = 0x7f12001b;

        public static int Apache_Patent3_definition = 0x7f12001c;

        public static int Apache_Redistribution4 = 0x7f12001d;

        public static int Apache_Redistribution4_definition = 0x7f12001e;

        public static int Apache_Redistribution4_item1 = 0x7f12001f;

        public static int Apache_Redistribution4_item2 = 0x7f120020;

        public static int Apache_Redistribution4_item3 = 0x7f120021;

        public static int Apache_Redistribution4_item4 = 0x7f120022;

        public static int Apache_Submission5 = 0x7f120023;

        public static int Apache_Submission5_definition = 0x7f120024;

        public static int Apache_Trademarks6 = 0x7f120025;

        public static int Apache_Trademarks6_definition = 0x7f120026;

        public static int Apache_Unless_required = 0x7f120027;

        public static int Apache_Warranty_Disclaimer7 = 0x7f120028;

        public static int Apache_Warranty_Disclaimer7_definition = 0x7f120029;

        public static int Apache_apply_license = 0x7f12002a;

        public static int Apache_copyright_owner = 0x7f12002b;

        public static int Apache_terms_and_conditions = 0x7f12002c;

        public static int Apache_version = 0x7f12002d;

        public static int App_copyright = 0x7f12002e;

        public static int App_license = 0x7f12002f;

        public static int App_version = 0x7f120030;

        public static int Base64_Copyright = 0x7f120031;

        public static int By_CommonsWare = 0x7f120032;

        /**
         * Resource ID for "Back".
         */
        public static int Back = 0x7f12020b;

        public static int CANCEL = 0x7f120033;

        public static int CWAC_MergeAdapter = 0x7f120034;

        public static int CWAC_MergeAdapter_Url = 0x7f120035;

        public static int CWAC_SackOfViewsAdapter = 0x7f120036;

        public static int CWAC_SackOfViewsAdapter_URL = 0x7f120037;

        /**
         * Resource ID for CameraDetailDataClass.
         */
        public static int CameraDetailDataClass = 0x7f120038;

        /**
         * Resource ID for CameraMapLayerDataClass.
         */
        public static int CameraMapLayerDataClass = 0x7f120039;

        /**
         * Resource ID for CameraMapLayer_KML_URLString.
         */
        public static int CameraMapLayer_KML_URLString = 0x7f12003a;

        public static int ClearTime = 0x7f12003b;

        public static int ConfigureHome = 0x7f12003c;

        public static int ConstructionAlerts_XML_URLString = 0x7f12003d;

        public static int ConstructionMapLayer_KML_URLString = 0x7f12003e;

        public static int ControllerMapLayer_KML_URLString = 0x7f12003f;

        /**
         * Resource ID for "Copyright".
         */
        public static int Copyright = 0x7f120202;

        public static int CrossStreet = 0x7f120040;

        public static int CrossStreet2 = 0x7f120041;

        public static int CurrentLocation = 0x7f120042;

        public static int CurrentRoadwork = 0x7f120043;

        public static int CustomLocation = 0x7f120044;

        /**
         * Resource ID for data provider host string.
         */
        public static int DataProvider_Host = 0x7f120045;

        /**
         * Resource ID for data provider path string.
         */
        public static int DataProvider_Path = 0x7f120046;

        public static int DateCreated = 0x7f120047;

        /**
         * Resource ID for "Description".
         */
        public static int Description = 0x7f120203;

        public static int Details = 0x7f120048;

        public static int DetectorStationMapLayer_KML_URLString = 0x7f120049;

        public static int Direction = 0x7f12004a;

        public static int Downtown = 0x7f12004b;

        public static int Duration = 0x7f12004c;

        public static int EmergencyAlerts_XML_URLString = 0x7f12004d;

        /**
         * Resource ID for "EventId" string.
         */
        public static int EventId = 0x7f12004e;

        public static int EventMapLayer_Image_URLRoot = 0x7f12004f;

        public static int EventMapLayer_KML_URLString = 0x7f120050;

        /**
         * Resource ID for "Events.includeImpactData" setting.
         */
        public static int Events_includeImpactData = 0x7f120051;

        /**
         * Resource ID for "FullScreen".
         */
        public static int FullScreen = 0x7f12020c;

        public static int FIND = 0x7f120052;

        public static int FindAddress = 0x7f120053;

        /**
         * Resource ID for the default state used by address search.
         */
        public static int FindAddress_DefaultState = 0x7f120054;

        public static int Four = 0x7f120055;

        public static int GoToLocation = 0x7f120056;

        public static int Home = 0x7f120057;

        /**
         * Resource ID for "HyperTrackLib".
         */
        public static int HyperTrackLib = 0x7f12020a;

        public static int IMSEvent_XML_URLString = 0x7f120058;

        public static int ITEM_NOT_FOUND = 0x7f120059;

        public static int IncidentMapLayerDataClass = 0x7f12005a;

        public static int KansasCityMetro = 0x7f12005b;

        public static int LaneCount = 0x7f12005c;

        public static int LanesAffected = 0x7f12005d;

        public static int LastUpdated = 0x7f12005e;

        public static int Layers = 0x7f12005f;

        public static int LegalDisclaimer = 0x7f120060;

        public static int LegalDisclaimerTitle = 0x7f120061;

        /**
         * Resource ID for "Licenses".
         */
        public static int Licenses = 0x7f120204;

        public static int Locations = 0x7f120062;

        public static int MainStreet = 0x7f120063;

        public static int Map = 0x7f120064;

        public static int MapTab_Title = 0x7f120065;

        public static int Map_FindAddressDialogTitle = 0x7f120066;

        public static int Map_LayersDialogTitle = 0x7f120067;

        public static int Map_SatelliteView = 0x7f120068;

        public static int Map_SettingsDialogTitle = 0x7f120069;

        public static int MiGBase64 = 0x7f12006a;

        public static int MiGBase64_URL = 0x7f12006b;

        public static int NameOfCity = 0x7f12006c;

        public static int NameOfState = 0x7f12006d;

        /**
         * Resource ID for "No_warranty_provided".
         */
        public static int No_warranty_provided = 0x7f120205;

        public static int Northeast_MO = 0x7f12006e;

        public static int Northwest_KS = 0x7f12006f;

        /**
         * Resource ID for "OK" string.
         */
        public static int OK = 0x7f120070;

        public static int One = 0x7f120071;

        public static int Open_source_title = 0x7f120072;

        public static int OtherInformation = 0x7f120073;

        public static int PlannedEventMapLayerDataClass = 0x7f120074;

        public static int PlannedEvents = 0x7f120075;

        /**
         * Resource ID for "Release_version".
         */
        public static int Release_version = 0x7f120206;

        public static int RoadworkMapLayerDataClass = 0x7f120076;

        public static int SetAsCustomLocation = 0x7f120077;

        public static int Settings = 0x7f120078;

        public static int ShowCameraSnapShot = 0x7f120079;

        /**
         * Resource ID for "SimpleFileChooser".
         */
        public static int SimpleFileChooser = 0x7f120209;

        /**
         * Resource ID for SignDetailsDataClass.
         */
        public static int SignDetailsDataClass = 0x7f12007a;

        /**
         * Resource ID for "SignId" string.
         */
        public static int SignId = 0x7f12007b;

        /**
         * Resource ID for SignMapLayerDataClass.
         */
        public static int SignMapLayerDataClass = 0x7f12007c;

        public static int SignMapLayer_KML_URLString = 0x7f12007d;

        public static int Southeast_MO = 0x7f12007e;

        public static int Southwest_KS = 0x7f12007f;

        public static int SpecialEventAlerts_XML_URLString = 0x7f120080;

        public static int StreetAddress = 0x7f120081;

        public static int Tap_here = 0x7f120082;

        public static int TcsArterialLinkLayer_XML_URLString = 0x7f120083;

        public static int Three = 0x7f120084;

        /**
         * Resource ID for traffic map layer KML URL format string.
         */
        public static int TrafficLayer_KML_URLString_Format = 0x7f120085;

        public static int TravelTime_XML_URLString = 0x7f120086;

        public static int Two = 0x7f120087;

        public static int Updated = 0x7f120088;

        public static int WowzaApplication = 0x7f120089;

        public static int WowzaDomainUrl = 0x7f12008a;

        public static int WowzaHashQueryPrefix = 0x7f12008b;

        public static int WowzaToken = 0x7f12008c;

        public static int alerts_category = 0x7f1200a8;

        public static int app_name = 0x7f1200ac;

        public static int app_titile_CameraDetails = 0x7f1200ad;

        public static int app_title_Alerts = 0x7f1200ae;

        public static int app_title_CurrentRoadwork = 0x7f1200af;

        public static int app_title_Map = 0x7f1200b0;

        public static int app_title_PlannedEvents = 0x7f1200b1;

        public static int app_title_SignDetails = 0x7f1200b2;

        public static int cameras = 0x7f1200c0;

        public static int close = 0x7f1200c5;

        public static int constructionAlerts = 0x7f1200e0;

        /**
         * Resource ID for "developed_using".
         */
        public static int developed_using = 0x7f120207;

        public static int emergencyAlerts = 0x7f1200e4;

        public static int google_maps_key = 0x7f12011e;

        /**
         * Resource ID for "incident_alert".
         */
        public static int incident_alert = 0x7f120208;

        public static int incidents = 0x7f120122;

        public static int incidentsAndPlannedEventsTitle = 0x7f120123;

        public static int loading = 0x7f120126;

        /**
         * Resource ID for "nav_close".
         */
        public static int nav_close = 0x7f1201d3;

        /**
         * Resource ID for "nav_open".
         */
        public static int nav_open = 0x7f1201d4;

        public static int none = 0x7f1201d8;

        public static int other_info_category = 0x7f1201da;

        public static int plannedEvents = 0x7f1201e0;

        public static int roadworkTitle = 0x7f1201e3;

        /**
         * Resource ID for "search_hint".
         */
        public static int search_hint = 0x7f1201e4;

        public static int selectionType_CameraDetails = 0x7f1201ea;

        public static int selectionType_CurrentRoadwork = 0x7f1201eb;

        public static int selectionType_Incidents = 0x7f1201ec;

        public static int selectionType_PlannedEvents = 0x7f1201ed;

        public static int selectionType_Signs = 0x7f1201ee;

        public static int signs = 0x7f1201f1;

        public static int specialEventAlerts = 0x7f1201f3;

        public static int tap_info = 0x7f1201fa;

        public static int trafficCongestion = 0x7f1201fe;

        public static int unknown = 0x7f1201ff;
    }

    /**
     * Resource IDs for styles.
     */
    public static final class style {
        private style() {
        }

        public static int Theme_ScoutSplashScreen = 0x7f1302e3;

        public static int Theme_ScoutTraffic = 0x7f1302e4;
    }

    /**
     * Resource IDs for XMLs.
     */
    public static final class xml {
        private xml() {
        }

        public static int backup_rules = 0x7f150000;

        public static int data_extraction_rules = 0x7f150001;
    }
}
