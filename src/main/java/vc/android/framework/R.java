package vc.android.framework;

public final class R {
	private R() {}

	public static final class anim {
		private anim() {}

		public static final int anim_left_in = 2130771980;
		public static final int anim_left_out = 2130771981;
		public static final int anim_popup_show = 2130771982;
		public static final int anim_right_in = 2130771983;
		public static final int anim_right_out = 2130771984;
		public static final int phone_anim_mapview_popup_showup = 2130771997;
		public static final int qa_disappear = 2130771998;
		public static final int qa_grow_from_bottom = 2130771999;
		public static final int qa_grow_from_bottomleft_to_topright = 2130772000;
		public static final int qa_grow_from_bottomright_to_topleft = 2130772001;
		public static final int qa_grow_from_top = 2130772002;
		public static final int qa_grow_from_topleft_to_bottomright = 2130772003;
		public static final int qa_grow_from_topright_to_bottomleft = 2130772004;
		public static final int qa_pump_bottom = 2130772005;
		public static final int qa_pump_top = 2130772006;
		public static final int qa_rail = 2130772007;
		public static final int qa_shrink_from_bottom = 2130772008;
		public static final int qa_shrink_from_bottomleft_to_topright = 2130772009;
		public static final int qa_shrink_from_bottomright_to_topleft = 2130772010;
		public static final int qa_shrink_from_top = 2130772011;
		public static final int qa_shrink_from_topleft_to_bottomright = 2130772012;
		public static final int qa_shrink_from_topright_to_bottomleft = 2130772013;
		public static final int shaking = 2130772014;
		public static final int wheel_dismiss_bg = 2130772015;
		public static final int wheel_dismiss_wheel = 2130772016;
		public static final int wheel_show_bg = 2130772017;
		public static final int wheel_show_wheel = 2130772018;
	}

	public static final class array {
		private array() {}

		public static final int ampm = 2130837504;
		public static final int month_full_name = 2130837508;
		public static final int month_short_name = 2130837509;
	}

	public static final class attr {
		private attr() {}

		public static final int behindOffset = 2130903098;
		public static final int behindScrollScale = 2130903099;
		public static final int behindWidth = 2130903100;
		public static final int digitNumber = 2130903159;
		public static final int fadeDegree = 2130903185;
		public static final int fadeEnabled = 2130903186;
		public static final int haveEnglish = 2130903206;
		public static final int imageHeight = 2130903218;
		public static final int imageReflectionRatio = 2130903219;
		public static final int imageWidth = 2130903220;
		public static final int mode = 2130903271;
		public static final int reflectionGap = 2130903300;
		public static final int selectorDrawable = 2130903315;
		public static final int selectorEnabled = 2130903316;
		public static final int shadowDrawable = 2130903317;
		public static final int shadowWidth = 2130903318;
		public static final int touchModeAbove = 2130903382;
		public static final int touchModeBehind = 2130903383;
		public static final int tvColor = 2130903388;
		public static final int tvHeight = 2130903389;
		public static final int tvNeedBlank = 2130903390;
		public static final int tvNeedGradient = 2130903391;
		public static final int tvSize = 2130903392;
		public static final int tvWidth = 2130903393;
		public static final int vcExListHoldOnClickColor = 2130903403;
		public static final int vcListHoldOnClickColor = 2130903404;
		public static final int viewAbove = 2130903405;
		public static final int viewBehind = 2130903406;
		public static final int withReflection = 2130903419;
		public static final int wvJsInterfaceName = 2130903420;
	}

	public static final class color {
		private color() {}

		public static final int base_library_black = 2131034146;
		public static final int base_library_blue = 2131034147;
		public static final int base_library_green = 2131034148;
		public static final int base_library_red = 2131034149;
		public static final int base_library_transparent_background = 2131034150;
		public static final int base_library_white = 2131034151;
		public static final int base_library_yellow = 2131034152;
		public static final int color_cornflowerblue = 2131034170;
		public static final int color_gray = 2131034171;
		public static final int color_light_gray = 2131034172;
		public static final int color_light_transparent_gray = 2131034173;
		public static final int color_transparent_bg = 2131034174;
		public static final int list_exlistview_child_selected_blue = 2131034197;
		public static final int list_exlistview_group_selected_blue = 2131034198;
		public static final int list_listview_selected_blue = 2131034199;
		public static final int phone_dialog_color_transparent_bg = 2131034217;
		public static final int radio_colors = 2131034228;
		public static final int tabbar_dark = 2131034245;
		public static final int tabbar_medium = 2131034246;
		public static final int tabbar_transparent = 2131034247;
	}

	public static final class dimen {
		private dimen() {}

		public static final int add_block_margin_bottom = 2131099728;
		public static final int base_lib_listitem_arrow_height = 2131099729;
		public static final int base_lib_listitem_arrow_width = 2131099730;
		public static final int base_lib_listitem_default_height = 2131099731;
		public static final int base_lib_listitem_default_pinching_width = 2131099732;
		public static final int mainmenu_indicator_margin_bottom = 2131099756;
		public static final int mainmenu_inner_padding_bottom = 2131099757;
		public static final int mainmenu_inner_padding_bottom_large = 2131099758;
		public static final int mainmenu_inner_padding_left = 2131099759;
		public static final int mainmenu_inner_padding_left_large = 2131099760;
		public static final int mainmenu_inner_padding_right = 2131099761;
		public static final int mainmenu_inner_padding_right_large = 2131099762;
		public static final int mainmenu_inner_padding_top = 2131099763;
		public static final int mainmenu_inner_padding_top_large = 2131099764;
		public static final int popupwindow_folder_padding_bottom = 2131099780;
		public static final int popupwindow_folder_padding_left = 2131099781;
		public static final int popupwindow_folder_padding_right = 2131099782;
		public static final int popupwindow_folder_padding_top = 2131099783;
		public static final int popupwindow_indicator_margin_bottom = 2131099784;
		public static final int popupwindow_inner_padding_bottom = 2131099785;
		public static final int popupwindow_inner_padding_left = 2131099786;
		public static final int popupwindow_inner_padding_right = 2131099787;
		public static final int popupwindow_inner_padding_top = 2131099788;
		public static final int slidingmenu_default_width_large = 2131099791;
		public static final int slidingmenu_default_width_medium = 2131099792;
		public static final int slidingmenu_default_width_small = 2131099793;
		public static final int tabbar_corner_radius = 2131099798;
		public static final int tabbar_space = 2131099799;
		public static final int tabbar_space_bottom_line = 2131099800;
		public static final int tabbar_space_plus1 = 2131099801;
		public static final int tabbar_space_top = 2131099802;
		public static final int tabbar_space_unselected_top = 2131099803;
		public static final int wobble_icon_height = 2131099812;
		public static final int wobble_icon_width = 2131099813;
	}

	public static final class drawable {
		private drawable() {}

		public static final int add_mainmenu_bg = 2131165385;
		public static final int add_popupwindow_bg = 2131165386;
		public static final int badge_red_ball_bg = 2131165390;
		public static final int base_lib_app_background_white = 2131165392;
		public static final int base_lib_arrow_right_blue = 2131165393;
		public static final int base_lib_arrow_right_gray = 2131165394;
		public static final int base_lib_arrow_right_white = 2131165395;
		public static final int base_lib_border_bg_white_radius_10_stroke_gray_width_1 = 2131165396;
		public static final int base_lib_border_bg_white_stroke_gray_width_1 = 2131165397;
		public static final int base_lib_checked_icon = 2131165398;
		public static final int base_lib_dialog_bg_transparent_radius_10_stroke_gray_width_1 = 2131165399;
		public static final int base_lib_hook_blue = 2131165400;
		public static final int base_lib_phone_glass_button_pressed = 2131165401;
		public static final int base_lib_phone_list_title_bg_gray = 2131165402;
		public static final int border_bg_white_radius_10_stroke_gray_width_1 = 2131165404;
		public static final int border_bg_white_radius_10_stroke_width_1_popup = 2131165405;
		public static final int btn_green = 2131165414;
		public static final int btn_red = 2131165419;
		public static final int cf_image = 2131165428;
		public static final int cf_image_center = 2131165429;
		public static final int checked_icon = 2131165434;
		public static final int delete = 2131165454;
		public static final int down_arrow = 2131165455;
		public static final int ellipsis = 2131165456;
		public static final int folder_icon = 2131165459;
		public static final int folder_icon_circle = 2131165460;
		public static final int gcm_push_red_ball_22x22 = 2131165461;
		public static final int gcm_push_red_ball_32x32 = 2131165462;
		public static final int googlemap_default_bg = 2131165465;
		public static final int ic_launcher = 2131165474;
		public static final int ic_launcher_circle = 2131165475;
		public static final int ic_options_off = 2131165476;
		public static final int ic_options_on = 2131165477;
		public static final int icon_default = 2131165484;
		public static final int icon_default_circle = 2131165485;
		public static final int mainmenu_add_block_bg = 2131165569;
		public static final int mainmenu_bg = 2131165570;
		public static final int mapview_arrow_right = 2131165575;
		public static final int mapview_pin_blue = 2131165576;
		public static final int mapview_pin_my_location_blue = 2131165577;
		public static final int mapview_pin_purple = 2131165578;
		public static final int mapview_pin_red = 2131165579;
		public static final int mapview_popup_bg = 2131165580;
		public static final int mapview_popup_my_bg = 2131165581;
		public static final int marquee_default = 2131165582;
		public static final int navbar_bg = 2131165588;
		public static final int navbar_left_btn_bg_black = 2131165589;
		public static final int navbar_left_btn_bg_pressed = 2131165590;
		public static final int navbar_left_btn_bg_selected = 2131165591;
		public static final int navbar_left_btn_bg_selector = 2131165592;
		public static final int navbar_left_btn_bg_transparent = 2131165593;
		public static final int navbar_left_sharp_bg_black = 2131165594;
		public static final int navbar_left_sharp_bg_pressed = 2131165595;
		public static final int navbar_left_sharp_btn_bg_selector = 2131165596;
		public static final int navbar_right_btn_bg_black = 2131165597;
		public static final int navbar_right_btn_bg_pressed = 2131165598;
		public static final int navbar_right_btn_bg_selected = 2131165599;
		public static final int navbar_right_btn_bg_selector = 2131165600;
		public static final int navbar_right_btn_bg_transparent = 2131165601;
		public static final int navbar_right_icon = 2131165602;
		public static final int phone_btn_glass_pressed = 2131165615;
		public static final int phone_btn_selector_green = 2131165616;
		public static final int phone_btn_selector_red = 2131165617;
		public static final int phone_dialog_bg = 2131165618;
		public static final int phone_dialog_blue_button_focus = 2131165619;
		public static final int phone_dialog_blue_button_normal = 2131165620;
		public static final int phone_dialog_blue_button_pressed = 2131165621;
		public static final int phone_dialog_blue_button_selector = 2131165622;
		public static final int phone_dialog_blue_light_button_focus = 2131165623;
		public static final int phone_dialog_blue_light_button_normal = 2131165624;
		public static final int phone_dialog_blue_light_button_pressed = 2131165625;
		public static final int phone_dialog_blue_light_button_selector = 2131165626;
		public static final int phone_exlist_selector_child_light_blue = 2131165627;
		public static final int phone_exlist_selector_group_blue = 2131165628;
		public static final int phone_list_selector_blue = 2131165629;
		public static final int phone_list_selector_light_orange = 2131165630;
		public static final int phone_list_selector_light_orange_inset = 2131165631;
		public static final int phone_mandatory_progress_medium = 2131165632;
		public static final int phone_non_mandatory_progress_medium = 2131165633;
		public static final int phone_zero_divider_horizontal_gray = 2131165634;
		public static final int popupwindow_add_block_bg = 2131165641;
		public static final int popupwindow_bg = 2131165642;
		public static final int progressbar_style = 2131165643;
		public static final int qa_action_item_btn = 2131165646;
		public static final int qa_action_item_selected = 2131165647;
		public static final int qa_arrow_down = 2131165648;
		public static final int qa_arrow_up = 2131165649;
		public static final int qa_popup = 2131165650;
		public static final int quick_bar_add = 2131165651;
		public static final int quick_bar_refresh_2_default = 2131165652;
		public static final int sd_u2d_content_bg = 2131165656;
		public static final int sd_u2d_handle_close = 2131165657;
		public static final int sd_u2d_handle_open = 2131165658;
		public static final int segment_button_normal = 2131165659;
		public static final int segment_button_pressed = 2131165660;
		public static final int segment_button_selected = 2131165661;
		public static final int segment_button_selector = 2131165662;
		public static final int segment_radio_left_normal = 2131165663;
		public static final int segment_radio_left_pressed = 2131165664;
		public static final int segment_radio_left_selected = 2131165665;
		public static final int segment_radio_left_selector = 2131165666;
		public static final int segment_radio_middle_normal = 2131165667;
		public static final int segment_radio_middle_pressed = 2131165668;
		public static final int segment_radio_middle_selected = 2131165669;
		public static final int segment_radio_middle_selector = 2131165670;
		public static final int segment_radio_right_normal = 2131165671;
		public static final int segment_radio_right_pressed = 2131165672;
		public static final int segment_radio_right_selected = 2131165673;
		public static final int segment_radio_right_selector = 2131165674;
		public static final int switch_button_toggle_close = 2131165682;
		public static final int switch_button_toggle_open = 2131165683;
		public static final int switch_button_toggle_selector = 2131165684;
		public static final int tab_slidingmenu_content_background = 2131165685;
		public static final int tab_slidingmenu_header_background = 2131165686;
		public static final int tabbar_default_normal = 2131165687;
		public static final int tabbar_default_selected = 2131165688;
		public static final int tabbar_default_selector = 2131165689;
		public static final int tabbar_indicator = 2131165690;
		public static final int tabbar_indicator_focus = 2131165691;
		public static final int tabbar_indicator_press = 2131165692;
		public static final int tabbar_indicator_selected = 2131165693;
		public static final int tabbar_indicator_unselected = 2131165694;
		public static final int up_arrow = 2131165699;
		public static final int vc_gradient_numerical_txt_border = 2131165700;
		public static final int wheel_bg = 2131165702;
		public static final int wheel_btn_cancel_bg = 2131165703;
		public static final int wheel_btn_done_bg = 2131165704;
		public static final int wheel_content_bg = 2131165705;
		public static final int wheel_title_bg = 2131165706;
		public static final int wheel_val = 2131165707;
	}

	public static final class id {
		private id() {}

		public static final int add_list_inner_listview_container = 2131230787;
		public static final int add_parent = 2131230788;
		public static final int arrow_down = 2131230797;
		public static final int arrow_up = 2131230798;
		public static final int btnCancel = 2131230806;
		public static final int btnOK = 2131230808;
		public static final int btn_container = 2131230815;
		public static final int center_text = 2131230849;
		public static final int custom_dialog_2_layout_edt_1 = 2131230863;
		public static final int custom_dialog_2_layout_edt_2 = 2131230864;
		public static final int custom_dialog_2_layout_txt_1 = 2131230865;
		public static final int custom_dialog_2_layout_txt_2 = 2131230866;
		public static final int custom_dialog_button = 2131230867;
		public static final int custom_dialog_content = 2131230868;
		public static final int custom_dialog_content_line = 2131230869;
		public static final int custom_dialog_edt_content = 2131230870;
		public static final int custom_dialog_message = 2131230871;
		public static final int custom_dialog_negativeButton = 2131230872;
		public static final int custom_dialog_positiveButton = 2131230873;
		public static final int custom_dialog_title = 2131230874;
		public static final int custom_dialog_title_container = 2131230875;
		public static final int custom_dialog_title_line = 2131230876;
		public static final int custom_dialog_txt_content = 2131230877;
		public static final int custom_dialog_txt_line = 2131230878;
		public static final int date_ym_month = 2131230880;
		public static final int date_ym_wheel_background = 2131230881;
		public static final int date_ym_wheel_body = 2131230882;
		public static final int date_ym_wheel_btn_cancel = 2131230883;
		public static final int date_ym_wheel_btn_done = 2131230884;
		public static final int date_ym_wheel_content = 2131230885;
		public static final int date_ym_wheel_title = 2131230886;
		public static final int date_ym_wheel_txt_title = 2131230887;
		public static final int date_ym_year = 2131230888;
		public static final int date_ymd_day = 2131230889;
		public static final int date_ymd_month = 2131230890;
		public static final int date_ymd_wheel_background = 2131230891;
		public static final int date_ymd_wheel_body = 2131230892;
		public static final int date_ymd_wheel_btn_cancel = 2131230893;
		public static final int date_ymd_wheel_btn_done = 2131230894;
		public static final int date_ymd_wheel_content = 2131230895;
		public static final int date_ymd_wheel_title = 2131230896;
		public static final int date_ymd_wheel_txt_title = 2131230897;
		public static final int date_ymd_year = 2131230898;
		public static final int date_ymdhm_hour = 2131230899;
		public static final int date_ymdhm_minute = 2131230900;
		public static final int date_ymdhm_month_day_week = 2131230901;
		public static final int date_ymdhm_wheel_background = 2131230902;
		public static final int date_ymdhm_wheel_body = 2131230903;
		public static final int date_ymdhm_wheel_btn_cancel = 2131230904;
		public static final int date_ymdhm_wheel_btn_done = 2131230905;
		public static final int date_ymdhm_wheel_content = 2131230906;
		public static final int date_ymdhm_wheel_title = 2131230907;
		public static final int date_ymdhm_wheel_txt_title = 2131230908;
		public static final int date_ymdhm_year = 2131230909;
		public static final int draggable_add_progressbar = 2131230918;
		public static final int draggable_grid_view_pager = 2131230919;
		public static final int draggable_grid_view_pager_indicator = 2131230920;
		public static final int elv_add_container = 2131230925;
		public static final int fragment_root = 2131230939;
		public static final int fullscreen = 2131230940;
		public static final int icon = 2131230949;
		public static final int img_go_to_detail = 2131230965;
		public static final int indicator_off = 2131230968;
		public static final int indicator_on = 2131230969;
		public static final int iv_icon = 2131230976;
		public static final int left = 2131231004;
		public static final int left_button = 2131231005;
		public static final int left_button_2 = 2131231006;
		public static final int left_sharp_button = 2131231007;
		public static final int lib_item_divider = 2131231008;
		public static final int lib_iti_list_item_content = 2131231009;
		public static final int lib_iti_list_item_content_container = 2131231010;
		public static final int lib_iti_list_item_content_devider = 2131231011;
		public static final int lib_iti_list_item_icon_01 = 2131231012;
		public static final int lib_iti_list_item_icon_02 = 2131231013;
		public static final int lib_iti_list_item_parent = 2131231014;
		public static final int lib_iti_list_item_parent_pinching = 2131231015;
		public static final int lib_iti_list_item_txt = 2131231016;
		public static final int lib_iti_p_list_item_content = 2131231017;
		public static final int lib_iti_p_list_item_content_containner = 2131231018;
		public static final int lib_iti_p_list_item_icon_01 = 2131231019;
		public static final int lib_iti_p_list_item_icon_02 = 2131231020;
		public static final int lib_iti_p_list_item_parent = 2131231021;
		public static final int lib_iti_p_list_item_pinching = 2131231022;
		public static final int lib_iti_p_list_item_txt = 2131231023;
		public static final int lib_itig_list_item_badge_number_count = 2131231024;
		public static final int lib_itig_list_item_badge_number_txt = 2131231025;
		public static final int lib_itig_list_item_content = 2131231026;
		public static final int lib_itig_list_item_icon_01 = 2131231027;
		public static final int lib_itig_list_item_icon_02 = 2131231028;
		public static final int lib_itig_list_item_parent = 2131231029;
		public static final int lib_itig_list_item_pushcount_content = 2131231030;
		public static final int lib_itig_list_item_txt = 2131231031;
		public static final int lib_itig_p_list_item_badge_number_count = 2131231032;
		public static final int lib_itig_p_list_item_badge_number_txt = 2131231033;
		public static final int lib_itig_p_list_item_content = 2131231034;
		public static final int lib_itig_p_list_item_content_containner = 2131231035;
		public static final int lib_itig_p_list_item_icon_01 = 2131231036;
		public static final int lib_itig_p_list_item_icon_02 = 2131231037;
		public static final int lib_itig_p_list_item_parent = 2131231038;
		public static final int lib_itig_p_list_item_pinching = 2131231039;
		public static final int lib_itig_p_list_item_pushcount_content = 2131231040;
		public static final int lib_itig_p_list_item_txt = 2131231041;
		public static final int lib_ti_list_item_content = 2131231042;
		public static final int lib_ti_list_item_icon = 2131231043;
		public static final int lib_ti_list_item_parent = 2131231044;
		public static final int lib_ti_list_item_txt_01 = 2131231045;
		public static final int lib_tti2_list_item_content = 2131231046;
		public static final int lib_tti2_list_item_icon = 2131231047;
		public static final int lib_tti2_list_item_parent = 2131231048;
		public static final int lib_tti2_list_item_txt_01 = 2131231049;
		public static final int lib_tti2_list_item_txt_02 = 2131231050;
		public static final int lib_tti_list_item_content = 2131231051;
		public static final int lib_tti_list_item_icon = 2131231052;
		public static final int lib_tti_list_item_parent = 2131231053;
		public static final int lib_tti_list_item_txt_01 = 2131231054;
		public static final int lib_tti_list_item_txt_02 = 2131231055;
		public static final int lib_tti_p_list_item_content = 2131231056;
		public static final int lib_tti_p_list_item_content_containner = 2131231057;
		public static final int lib_tti_p_list_item_icon = 2131231058;
		public static final int lib_tti_p_list_item_parent = 2131231059;
		public static final int lib_tti_p_list_item_pinching = 2131231060;
		public static final int lib_tti_p_list_item_txt_01 = 2131231061;
		public static final int lib_tti_p_list_item_txt_02 = 2131231062;
		public static final int lib_ttti_list_item_content = 2131231063;
		public static final int lib_ttti_list_item_icon = 2131231064;
		public static final int lib_ttti_list_item_parent = 2131231065;
		public static final int lib_ttti_list_item_txt_01 = 2131231066;
		public static final int lib_ttti_list_item_txt_02 = 2131231067;
		public static final int lib_ttti_list_item_txt_03 = 2131231068;
		public static final int mandatory_dialog_button = 2131231088;
		public static final int mandatory_dialog_content = 2131231089;
		public static final int mandatory_dialog_message = 2131231090;
		public static final int mandatory_dialog_negativeButton = 2131231091;
		public static final int mandatory_dialog_positiveButton = 2131231092;
		public static final int mandatory_dialog_title = 2131231093;
		public static final int mapview_my_popup_text_1 = 2131231094;
		public static final int mapview_popup_text_1 = 2131231095;
		public static final int mapview_popup_text_2 = 2131231096;
		public static final int margin = 2131231097;
		public static final int marquee_item = 2131231098;
		public static final int oi_wheel_background = 2131231112;
		public static final int oi_wheel_body = 2131231113;
		public static final int oi_wheel_btn_cancel = 2131231114;
		public static final int oi_wheel_btn_done = 2131231115;
		public static final int oi_wheel_content = 2131231116;
		public static final int oi_wheel_title = 2131231117;
		public static final int oi_wheel_txt_title = 2131231118;
		public static final int phone_mandatory_progress = 2131231123;
		public static final int phone_non_mandatory_progress = 2131231124;
		public static final int popup_draggable_add_progressbar = 2131231134;
		public static final int popup_draggable_grid_view_pager = 2131231135;
		public static final int popup_draggable_grid_view_pager_indicator = 2131231136;
		public static final int popup_view_pager_more = 2131231137;
		public static final int popup_view_pager_more_add = 2131231138;
		public static final int popup_view_pager_more_btn_container = 2131231139;
		public static final int popup_view_pager_more_default = 2131231140;
		public static final int popup_view_pager_more_switch = 2131231141;
		public static final int popupwindow_inner_viewpager_container = 2131231142;
		public static final int right = 2131231151;
		public static final int right_button = 2131231152;
		public static final int right_button_2 = 2131231153;
		public static final int right_icon = 2131231154;
		public static final int scroller = 2131231162;
		public static final int selected_view = 2131231175;
		public static final int slidingmenu_center_text = 2131231186;
		public static final int slidingmenu_left_button = 2131231187;
		public static final int slidingmenu_right_button = 2131231188;
		public static final int slidingmenumain = 2131231189;
		public static final int ti_wheel_background = 2131231230;
		public static final int ti_wheel_body = 2131231231;
		public static final int ti_wheel_btn_cancel = 2131231232;
		public static final int ti_wheel_btn_done = 2131231233;
		public static final int ti_wheel_content = 2131231234;
		public static final int ti_wheel_title = 2131231235;
		public static final int ti_wheel_txt_title = 2131231236;
		public static final int time_hms_ampm = 2131231238;
		public static final int time_hms_hour = 2131231239;
		public static final int time_hms_minute = 2131231240;
		public static final int time_hms_second = 2131231241;
		public static final int time_hms_wheel_background = 2131231242;
		public static final int time_hms_wheel_body = 2131231243;
		public static final int time_hms_wheel_btn_cancel = 2131231244;
		public static final int time_hms_wheel_btn_done = 2131231245;
		public static final int time_hms_wheel_content = 2131231246;
		public static final int time_hms_wheel_title = 2131231247;
		public static final int time_hms_wheel_txt_title = 2131231248;
		public static final int title = 2131231249;
		public static final int tracks = 2131231256;
		public static final int tv_title = 2131231332;
		public static final int vc_add_popup_container = 2131231347;
		public static final int vc_folder_icon = 2131231348;
		public static final int vc_folder_sub_icon_container = 2131231349;
		public static final int vc_folder_sub_icon_row1 = 2131231350;
		public static final int vc_folder_sub_icon_row1_1 = 2131231351;
		public static final int vc_folder_sub_icon_row1_2 = 2131231352;
		public static final int vc_folder_sub_icon_row2 = 2131231353;
		public static final int vc_folder_sub_icon_row2_1 = 2131231354;
		public static final int vc_folder_sub_icon_row2_2 = 2131231355;
		public static final int vc_folder_title = 2131231356;
		public static final int vc_function_badge = 2131231357;
		public static final int vc_function_delete = 2131231358;
		public static final int vc_function_icon = 2131231359;
		public static final int vc_function_title = 2131231360;
		public static final int vc_popup_container = 2131231361;
		public static final int vc_popup_context = 2131231362;
		public static final int vc_popup_title = 2131231363;
		public static final int vc_popup_title_line = 2131231364;
		public static final int vc_sd_u2d_content = 2131231365;
		public static final int vc_sd_u2d_content_listview = 2131231366;
		public static final int vc_sd_u2d_handle = 2131231367;
		public static final int vc_sd_u2d_img = 2131231368;
		public static final int vc_sd_u2d_img_close = 2131231369;
		public static final int vc_sd_u2d_img_open = 2131231370;
		public static final int vc_sd_u2d_slidingdrawer = 2131231371;
		public static final int vc_shaking_folder_container = 2131231372;
		public static final int vc_shaking_function_container = 2131231373;
		public static final int vc_shaking_icon_container = 2131231374;
		public static final int view_pager_more = 2131231376;
		public static final int view_pager_more_add = 2131231377;
		public static final int view_pager_more_btn_container = 2131231378;
		public static final int view_pager_more_default = 2131231379;
		public static final int view_pager_more_switch = 2131231380;
		public static final int wh_wheel_background = 2131231385;
		public static final int wh_wheel_body = 2131231386;
		public static final int wh_wheel_btn_cancel = 2131231387;
		public static final int wh_wheel_btn_done = 2131231388;
		public static final int wh_wheel_content = 2131231389;
		public static final int wh_wheel_title = 2131231390;
		public static final int wh_wheel_txt_title = 2131231391;
		public static final int wheel_item_content = 2131231392;
		public static final int wheel_item_img = 2131231393;
		public static final int wheel_oi_1 = 2131231394;
		public static final int wheel_ti_1 = 2131231395;
		public static final int wheel_ti_2 = 2131231396;
		public static final int wheel_ti_3 = 2131231397;
		public static final int wheel_wh_1 = 2131231398;
		public static final int wheel_wh_2 = 2131231399;
		public static final int wheel_wi_1 = 2131231400;
		public static final int wheel_wi_2 = 2131231401;
		public static final int wi_wheel_background = 2131231402;
		public static final int wi_wheel_body = 2131231403;
		public static final int wi_wheel_btn_cancel = 2131231404;
		public static final int wi_wheel_btn_done = 2131231405;
		public static final int wi_wheel_content = 2131231406;
		public static final int wi_wheel_title = 2131231407;
		public static final int wi_wheel_txt_title = 2131231408;
	}

	public static final class layout {
		private layout() {}

		public static final int add_list_inner_listview = 2131427372;
		public static final int add_list_item = 2131427373;
		public static final int add_list_view = 2131427374;
		public static final int base_lib_divider_height_1 = 2131427378;
		public static final int base_lib_image_text_image_list_liem_1 = 2131427379;
		public static final int base_lib_image_text_image_list_liem_1_pinching = 2131427380;
		public static final int base_lib_image_text_image_list_liem_push_1 = 2131427381;
		public static final int base_lib_image_text_image_list_liem_push_1_pinching = 2131427382;
		public static final int base_lib_text_image_list_liem_1 = 2131427383;
		public static final int base_lib_text_text_image_list_liem_1 = 2131427384;
		public static final int base_lib_text_text_image_list_liem_1_pinching = 2131427385;
		public static final int base_lib_text_text_image_list_liem_2 = 2131427386;
		public static final int base_lib_text_text_text_image_list_liem_1 = 2131427387;
		public static final int custom_phone_dialog = 2131427394;
		public static final int custom_phone_dialog_edittext_1 = 2131427395;
		public static final int custom_phone_dialog_edittext_2 = 2131427396;
		public static final int custom_phone_dialog_reverse = 2131427397;
		public static final int custom_phone_dialog_textview_include_line = 2131427398;
		public static final int ic_indicator = 2131427415;
		public static final int kankan_date_wheel_ym = 2131427422;
		public static final int kankan_date_wheel_ym_reverse = 2131427423;
		public static final int kankan_date_wheel_ymd = 2131427424;
		public static final int kankan_date_wheel_ymd_reverse = 2131427425;
		public static final int kankan_datetime_ymdhm_wheel = 2131427426;
		public static final int kankan_datetime_ymdhm_wheel_reverse = 2131427427;
		public static final int kankan_one_independent_wheel = 2131427428;
		public static final int kankan_one_independent_wheel_reverse = 2131427429;
		public static final int kankan_three_independent_wheel = 2131427430;
		public static final int kankan_three_independent_wheel_reverse = 2131427431;
		public static final int kankan_time_wheel_hms = 2131427432;
		public static final int kankan_time_wheel_hms_reverse = 2131427433;
		public static final int kankan_two_hierarchy_wheel = 2131427434;
		public static final int kankan_two_hierarchy_wheel_reverse = 2131427435;
		public static final int kankan_two_independent_wheel = 2131427436;
		public static final int kankan_two_independent_wheel_reverse = 2131427437;
		public static final int mainmenu_inner_viewpager = 2131427442;
		public static final int mainmenu_inner_viewpager_large = 2131427443;
		public static final int map_v1_containerfragment = 2131427445;
		public static final int mapview_my_location_popup_message = 2131427446;
		public static final int mapview_popup_message = 2131427447;
		public static final int marquee_item = 2131427448;
		public static final int navigationbar_main = 2131427453;
		public static final int phone_mandatory_dialog = 2131427472;
		public static final int phone_mandatory_dialog_reverse = 2131427473;
		public static final int phone_mandatory_progress_center = 2131427474;
		public static final int phone_non_mandatory_progress_center = 2131427475;
		public static final int phone_zero_divider_horizontal_gray = 2131427476;
		public static final int popupwindow_folder_view = 2131427478;
		public static final int popupwindow_inner_viewpager = 2131427479;
		public static final int qa_action_item_horizontal = 2131427480;
		public static final int qa_action_item_vertical = 2131427481;
		public static final int qa_horiz_separator = 2131427482;
		public static final int qa_popup_horizontal = 2131427483;
		public static final int qa_popup_vertical = 2131427484;
		public static final int qa_verti_separator = 2131427485;
		public static final int slidingdrawer_up_2_down = 2131427494;
		public static final int slidingdrawer_up_2_down_item = 2131427495;
		public static final int slidingmenumain = 2131427496;
		public static final int tab_slidingmenu_header_main = 2131427505;
		public static final int tabbar_fragment_root = 2131427506;
		public static final int tabbar_indicator = 2131427507;
		public static final int tabbar_main = 2131427508;
		public static final int wheel_items_layout = 2131427510;
		public static final int wobble_icon = 2131427514;
		public static final int wobble_icon_circle = 2131427515;
	}

	public static final class raw {
		private raw() {}

		public static final int add_function_list = 2131558400;
	}

	public static final class string {
		private string() {}

		public static final int add_dialog_no_check = 2131623969;
		public static final int add_dialog_no_data = 2131623970;
		public static final int adobe_reader_install_message = 2131623971;
		public static final int call_phone_error_content = 2131624009;
		public static final int call_phone_hint = 2131624010;
		public static final int callphone_dialog_cancel = 2131624011;
		public static final int callphone_dialog_confirm = 2131624012;
		public static final int callphone_dialog_title = 2131624013;
		public static final int check_email_regex = 2131624015;
		public static final int check_return_message_cattag = 2131624016;
		public static final int check_return_message_choice = 2131624017;
		public static final int check_return_message_creditcard = 2131624018;
		public static final int check_return_message_detail = 2131624019;
		public static final int check_return_message_email = 2131624020;
		public static final int check_return_message_float = 2131624021;
		public static final int check_return_message_id = 2131624022;
		public static final int check_return_message_id_tax = 2131624023;
		public static final int check_return_message_identity_card = 2131624024;
		public static final int check_return_message_input = 2131624025;
		public static final int check_return_message_integer = 2131624026;
		public static final int check_return_message_tax = 2131624027;
		public static final int dialog_msg_delete = 2131624059;
		public static final int dialog_msg_set_2_default = 2131624060;
		public static final int dialog_no = 2131624061;
		public static final int dialog_title = 2131624062;
		public static final int dialog_yes = 2131624063;
		public static final int gps_exception = 2131624091;
		public static final int gps_not_open = 2131624092;
		public static final int map_popup_window_current_location = 2131624156;
		public static final int my_badge_default = 2131624238;
		public static final int my_folder = 2131624239;
		public static final int my_folder_hint = 2131624240;
		public static final int my_function = 2131624241;
		public static final int phone_dialog_cancel = 2131624258;
		public static final int phone_dialog_confirm = 2131624259;
		public static final int phone_dialog_message = 2131624260;
		public static final int phone_dialog_no = 2131624261;
		public static final int phone_dialog_title = 2131624262;
		public static final int phone_dialog_yes = 2131624263;
		public static final int progressbar_loading = 2131624284;
		public static final int vc_exlist_child_data = 2131624321;
		public static final int vc_exlist_child_position_index = 2131624322;
		public static final int vc_exlist_child_position_text = 2131624323;
		public static final int vc_exlist_child_tag = 2131624324;
		public static final int vc_exlist_group_data = 2131624325;
		public static final int vc_exlist_group_position_index = 2131624326;
		public static final int vc_exlist_group_position_text = 2131624327;
		public static final int vc_exlist_group_tag = 2131624328;
		public static final int vc_list_data = 2131624329;
		public static final int vc_list_position_index = 2131624330;
		public static final int vc_list_position_text = 2131624331;
		public static final int vc_list_tag = 2131624332;
		public static final int vc_tag_1 = 2131624333;
		public static final int vc_tag_2 = 2131624334;
		public static final int vc_tag_3 = 2131624335;
		public static final int vc_tag_4 = 2131624336;
		public static final int vc_tag_holder = 2131624337;
		public static final int vc_tag_info = 2131624338;
		public static final int wheel_calendar_day = 2131624341;
		public static final int wheel_calendar_friday = 2131624342;
		public static final int wheel_calendar_monday = 2131624343;
		public static final int wheel_calendar_month = 2131624344;
		public static final int wheel_calendar_saturday = 2131624345;
		public static final int wheel_calendar_sunday = 2131624346;
		public static final int wheel_calendar_thursday = 2131624347;
		public static final int wheel_calendar_tuesday = 2131624348;
		public static final int wheel_calendar_wednesday = 2131624349;
		public static final int wheel_calendar_year = 2131624350;
		public static final int wheel_cancel = 2131624351;
		public static final int wheel_data_is_null = 2131624352;
		public static final int wheel_done = 2131624353;
	}

	public static final class style {
		private style() {}

		public static final int Animations = 2131689477;
		public static final int Animations_PopDownMenu = 2131689478;
		public static final int Animations_PopDownMenu_Center = 2131689479;
		public static final int Animations_PopDownMenu_Left = 2131689480;
		public static final int Animations_PopDownMenu_Reflect = 2131689481;
		public static final int Animations_PopDownMenu_Right = 2131689482;
		public static final int Animations_PopUpMenu = 2131689483;
		public static final int Animations_PopUpMenu_Center = 2131689484;
		public static final int Animations_PopUpMenu_Left = 2131689485;
		public static final int Animations_PopUpMenu_Reflect = 2131689486;
		public static final int Animations_PopUpMenu_Right = 2131689487;
		public static final int Base_Library_TextView_Black_13 = 2131689645;
		public static final int Base_Library_TextView_Black_15 = 2131689646;
		public static final int Base_Library_TextView_Black_17 = 2131689647;
		public static final int Base_Library_TextView_Black_Bold_13 = 2131689648;
		public static final int Base_Library_TextView_Black_Bold_15 = 2131689649;
		public static final int Base_Library_TextView_Black_Bold_17 = 2131689650;
		public static final int Base_Library_TextView_Red_13 = 2131689651;
		public static final int Base_Library_TextView_Red_15 = 2131689652;
		public static final int Base_Library_TextView_Red_17 = 2131689653;
		public static final int Base_Library_TextView_White_13 = 2131689654;
		public static final int Base_Library_TextView_White_15 = 2131689655;
		public static final int Base_Library_TextView_White_17 = 2131689656;
		public static final int Base_Library_Window_Transparent_Background = 2131689657;
		public static final int GCM_TextView_White_10_Push_22x22 = 2131689660;
		public static final int GCM_TextView_White_14_Push_32x32 = 2131689661;
		public static final int Mapview_Popup_TextView_White_13 = 2131689662;
		public static final int Mapview_Popup_TextView_White_Bold_15 = 2131689663;
		public static final int Marquee_TextView_Black_15 = 2131689664;
		public static final int NavigatorBar_Button = 2131689665;
		public static final int Phone_Dialog = 2131689669;
		public static final int Phone_DialogText = 2131689670;
		public static final int Phone_DialogText_Button = 2131689671;
		public static final int Phone_DialogText_Title = 2131689672;
		public static final int Wheel_Bg_Transparent = 2131689794;
		public static final int menu_phone_dialog = 2131689871;
	}

	public static final class styleable {
		private styleable() {}

		public static final int CompoundButton_android_button = 0;
		public static final int CompoundButton_buttonCompat = 1;
		public static final int CompoundButton_buttonTint = 2;
		public static final int CompoundButton_buttonTintMode = 3;
		public static final int[] CompoundButton = {
			16843015, 2130903107, 2130903114, 2130903115
		};
		public static final int CoverFlow_imageHeight = 0;
		public static final int CoverFlow_imageReflectionRatio = 1;
		public static final int CoverFlow_imageWidth = 2;
		public static final int CoverFlow_reflectionGap = 3;
		public static final int CoverFlow_withReflection = 4;
		public static final int[] CoverFlow = {
			2130903218, 2130903219, 2130903220, 2130903300, 2130903419
		};
		public static final int SlidingMenu_behindOffset = 0;
		public static final int SlidingMenu_behindScrollScale = 1;
		public static final int SlidingMenu_behindWidth = 2;
		public static final int SlidingMenu_fadeDegree = 3;
		public static final int SlidingMenu_fadeEnabled = 4;
		public static final int SlidingMenu_mode = 5;
		public static final int SlidingMenu_selectorDrawable = 6;
		public static final int SlidingMenu_selectorEnabled = 7;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 10;
		public static final int SlidingMenu_touchModeBehind = 11;
		public static final int SlidingMenu_viewAbove = 12;
		public static final int SlidingMenu_viewBehind = 13;
		public static final int[] SlidingMenu = {
			2130903098, 2130903099, 2130903100, 2130903185, 2130903186, 2130903271, 2130903315,
			2130903316, 2130903317, 2130903318, 2130903382, 2130903383, 2130903405, 2130903406
		};
		public static final int vcExpandableListView_vcExListHoldOnClickColor = 0;
		public static final int[] vcExpandableListView = {
			2130903403
		};
		public static final int vcGradientNumericalTextView_digitNumber = 0;
		public static final int vcGradientNumericalTextView_haveEnglish = 1;
		public static final int vcGradientNumericalTextView_tvColor = 2;
		public static final int vcGradientNumericalTextView_tvHeight = 3;
		public static final int vcGradientNumericalTextView_tvNeedBlank = 4;
		public static final int vcGradientNumericalTextView_tvNeedGradient = 5;
		public static final int vcGradientNumericalTextView_tvSize = 6;
		public static final int vcGradientNumericalTextView_tvWidth = 7;
		public static final int[] vcGradientNumericalTextView = {
			2130903159, 2130903206, 2130903388, 2130903389, 2130903390, 2130903391, 2130903392,
			2130903393
		};
		public static final int vcListView_vcListHoldOnClickColor = 0;
		public static final int[] vcListView = {
			2130903404
		};
		public static final int vcWebView_wvJsInterfaceName = 0;
		public static final int[] vcWebView = {
			2130903420
		};
	}
}
