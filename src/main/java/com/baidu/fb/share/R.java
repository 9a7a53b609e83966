package com.baidu.fb.share;

public final class R {
    
    public static final class anim {
        
        public static final int bdsocialshare_sharedialog_in = 0x7f040014;
        
        public static final int bdsocialshare_sharedialog_out = 0x7f040015;
        
        public static final int bdsocialshare_sharemenu_in = 0x7f040016;
        
        public static final int bdsocialshare_sharemenu_out = 0x7f040017;
        
        public static final int fb_finish_alpha_help = 0x7f04002b;
        
        public static final int fb_finish_alpha_in = 0x7f04002c;
        
        public static final int fb_finish_exit_to_right = 0x7f04002d;
        
        public static final int share_menu_in = 0x7f040042;
        
        public static final int share_menu_out = 0x7f040043;
        
        public static final int slide_in_right = 0x7f040046;
        
        public static final int slide_out_right = 0x7f040048;
        
    }
    
    public static final class attr {
        
        public static final int SwipeBackLayoutStyle = 0x7f010000;
        
        public static final int edge_flag = 0x7f010247;
        
        public static final int edge_size = 0x7f010246;
        
        public static final int shadow_bottom = 0x7f01024a;
        
        public static final int shadow_left = 0x7f010248;
        
        public static final int shadow_right = 0x7f010249;
        
    }
    
    public static final class color {
        
        public static final int black_p50 = 0x7f0c0034;
        
        public static final int blue = 0x7f0c0035;
        
        public static final int carrier_4 = 0x7f0c0056;
        
        public static final int common_title = 0x7f0c0083;
        
        public static final int gray_font = 0x7f0c00c2;
        
        public static final int share_menu_background = 0x7f0c01d3;
        
        public static final int share_menu_background_dark = 0x7f0c01d4;
        
        public static final int share_menu_cancel_text = 0x7f0c01d5;
        
        public static final int share_menu_cancel_text_dark = 0x7f0c01d6;
        
        public static final int share_menu_divider = 0x7f0c01d7;
        
        public static final int share_menu_divider_dark = 0x7f0c01d8;
        
        public static final int share_menu_item_text = 0x7f0c01d9;
        
        public static final int share_menu_item_text_dark = 0x7f0c01da;
        
        public static final int share_menu_mask = 0x7f0c01db;
        
        public static final int transparent = 0x7f0c0218;
        
        public static final int whites = 0x7f0c0225;
        
        public static final int yellow_warning = 0x7f0c0228;
        
    }
    
    public static final class dimen {
        
        public static final int default_circle_indicator_radius = 0x7f060075;
        
        public static final int default_circle_indicator_stroke_width = 0x7f060076;
        
        public static final int share_menu_cancel_height = 0x7f06012c;
        
        public static final int share_menu_cancel_text_size = 0x7f06012d;
        
        public static final int share_menu_grid_bottom_margin = 0x7f06012e;
        
        public static final int share_menu_grid_horizon_margin = 0x7f06012f;
        
        public static final int share_menu_item_bottom = 0x7f060130;
        
        public static final int share_menu_item_top = 0x7f060131;
        
        public static final int share_menu_item_vertical_space = 0x7f060132;
        
        public static final int share_menu_top_margin = 0x7f060133;
        
    }
    
    public static final class drawable {
        
        public static final int bdsocialshare_baiduhi = 0x7f02005c;
        
        public static final int bdsocialshare_batchshare = 0x7f02005d;
        
        public static final int bdsocialshare_cancel_btn = 0x7f02005e;
        
        public static final int bdsocialshare_cancel_btn_black = 0x7f02005f;
        
        public static final int bdsocialshare_cancel_btn_black_mask = 0x7f020060;
        
        public static final int bdsocialshare_cancel_btn_mask = 0x7f020061;
        
        public static final int bdsocialshare_cancelbar_bg = 0x7f020062;
        
        public static final int bdsocialshare_copylink = 0x7f020063;
        
        public static final int bdsocialshare_custom1 = 0x7f020064;
        
        public static final int bdsocialshare_custom2 = 0x7f020065;
        
        public static final int bdsocialshare_custom3 = 0x7f020066;
        
        public static final int bdsocialshare_custom4 = 0x7f020067;
        
        public static final int bdsocialshare_custom5 = 0x7f020068;
        
        public static final int bdsocialshare_editor_bg = 0x7f020069;
        
        public static final int bdsocialshare_editor_bg_black = 0x7f02006a;
        
        public static final int bdsocialshare_email = 0x7f02006b;
        
        public static final int bdsocialshare_facebook = 0x7f02006c;
        
        public static final int bdsocialshare_facebook_gray = 0x7f02006d;
        
        public static final int bdsocialshare_frame_bg = 0x7f02006e;
        
        public static final int bdsocialshare_frame_bg_black = 0x7f02006f;
        
        public static final int bdsocialshare_icon_x = 0x7f020070;
        
        public static final int bdsocialshare_kaixin = 0x7f020071;
        
        public static final int bdsocialshare_kaixin_gray = 0x7f020072;
        
        public static final int bdsocialshare_list_divider = 0x7f020073;
        
        public static final int bdsocialshare_list_divider_black = 0x7f020074;
        
        public static final int bdsocialshare_location = 0x7f020075;
        
        public static final int bdsocialshare_location_enabled = 0x7f020076;
        
        public static final int bdsocialshare_others = 0x7f020077;
        
        public static final int bdsocialshare_qqdenglu = 0x7f020078;
        
        public static final int bdsocialshare_qqdenglu_gray = 0x7f020079;
        
        public static final int bdsocialshare_qqfriend = 0x7f02007a;
        
        public static final int bdsocialshare_qqweibo = 0x7f02007b;
        
        public static final int bdsocialshare_qqweibo_gray = 0x7f02007c;
        
        public static final int bdsocialshare_qrcode = 0x7f02007d;
        
        public static final int bdsocialshare_renren = 0x7f02007e;
        
        public static final int bdsocialshare_renren_gray = 0x7f02007f;
        
        public static final int bdsocialshare_selected = 0x7f020080;
        
        public static final int bdsocialshare_sharedialog_button = 0x7f020081;
        
        public static final int bdsocialshare_sharedialog_button_black = 0x7f020082;
        
        public static final int bdsocialshare_sharedialog_button_black_click = 0x7f020083;
        
        public static final int bdsocialshare_sharedialog_button_click = 0x7f020084;
        
        public static final int bdsocialshare_sharedialog_counter_bg = 0x7f020085;
        
        public static final int bdsocialshare_sharedialog_counter_bg_black = 0x7f020086;
        
        public static final int bdsocialshare_sharedialog_location_click = 0x7f020087;
        
        public static final int bdsocialshare_sharedialog_locationpreview_bg = 0x7f020088;
        
        public static final int bdsocialshare_sharedialog_locationpreview_bg_black = 0x7f020089;
        
        public static final int bdsocialshare_sharemenu_cancel_click = 0x7f02008a;
        
        public static final int bdsocialshare_sharemenu_cancel_click_black = 0x7f02008b;
        
        public static final int bdsocialshare_sharemenu_cancelbutton = 0x7f02008c;
        
        public static final int bdsocialshare_sharemenu_cancelbutton_black = 0x7f02008d;
        
        public static final int bdsocialshare_sharemenu_item_click = 0x7f02008e;
        
        public static final int bdsocialshare_sharemenu_item_click_black = 0x7f02008f;
        
        public static final int bdsocialshare_sinaweibo = 0x7f020090;
        
        public static final int bdsocialshare_sinaweibo_gray = 0x7f020091;
        
        public static final int bdsocialshare_sms = 0x7f020092;
        
        public static final int bdsocialshare_switch_background = 0x7f020093;
        
        public static final int bdsocialshare_switch_background_black = 0x7f020094;
        
        public static final int bdsocialshare_switch_frame = 0x7f020095;
        
        public static final int bdsocialshare_switch_frame_black = 0x7f020096;
        
        public static final int bdsocialshare_switch_mask = 0x7f020097;
        
        public static final int bdsocialshare_switch_round = 0x7f020098;
        
        public static final int bdsocialshare_tieba = 0x7f020099;
        
        public static final int bdsocialshare_tip_words = 0x7f02009a;
        
        public static final int bdsocialshare_tip_words_black = 0x7f02009b;
        
        public static final int bdsocialshare_titlebar_bg = 0x7f02009c;
        
        public static final int bdsocialshare_titlebar_bg_black = 0x7f02009d;
        
        public static final int bdsocialshare_titlebar_btn = 0x7f02009e;
        
        public static final int bdsocialshare_titlebar_btn_black = 0x7f02009f;
        
        public static final int bdsocialshare_titlebar_btn_mask = 0x7f0200a0;
        
        public static final int bdsocialshare_titlebar_btn_mask_black = 0x7f0200a1;
        
        public static final int bdsocialshare_twitter = 0x7f0200a2;
        
        public static final int bdsocialshare_twitter_gray = 0x7f0200a3;
        
        public static final int bdsocialshare_weixin = 0x7f0200a4;
        
        public static final int ic_launcher = 0x7f020202;
        
        public static final int ic_launcher_share = 0x7f020204;
        
        public static final int shadow_bottom = 0x7f0202c1;
        
        public static final int shadow_left = 0x7f0202c2;
        
        public static final int shadow_right = 0x7f0202c3;
        
        public static final int share_grid_selector = 0x7f0202c4;
        
        public static final int share_qq = 0x7f0202c8;
        
        public static final int share_qq_disabled = 0x7f0202c9;
        
        public static final int share_qzone = 0x7f0202ca;
        
        public static final int share_qzone_disabled = 0x7f0202cb;
        
        public static final int share_weibo = 0x7f0202cc;
        
        public static final int share_weibo_disabled = 0x7f0202cd;
        
        public static final int share_weixin_friend = 0x7f0202ce;
        
        public static final int share_weixin_friend_disabled = 0x7f0202cf;
        
        public static final int share_weixin_timeline = 0x7f0202d0;
        
        public static final int share_weixin_timeline_disabled = 0x7f0202d1;
        
    }
    
    public static final class id {
        
        public static final int all = 0x7f0d006c;
        
        public static final int bottom = 0x7f0d0068;
        
        public static final int left = 0x7f0d0069;
        
        public static final int line = 0x7f0d0118;
        
        public static final int right = 0x7f0d006a;
        
        public static final int share_cancel = 0x7f0d0724;
        
        public static final int share_grid_view = 0x7f0d0723;
        
        public static final int share_menu_image = 0x7f0d0725;
        
        public static final int share_menu_text = 0x7f0d0726;
        
        public static final int sharedialog_button_cancel = 0x7f0d0145;
        
        public static final int sharedialog_button_share = 0x7f0d0147;
        
        public static final int sharedialog_checkimage = 0x7f0d014a;
        
        public static final int sharedialog_contentlayout = 0x7f0d0148;
        
        public static final int sharedialog_edittext_content = 0x7f0d014b;
        
        public static final int sharedialog_imagepreview = 0x7f0d0149;
        
        public static final int sharedialog_location_delete = 0x7f0d0151;
        
        public static final int sharedialog_location_icon = 0x7f0d014f;
        
        public static final int sharedialog_location_text = 0x7f0d0150;
        
        public static final int sharedialog_locationpreview = 0x7f0d014d;
        
        public static final int sharedialog_medialistview = 0x7f0d014e;
        
        public static final int sharedialog_mediaitem_desview = 0x7f0d0154;
        
        public static final int sharedialog_mediaitem_iconview = 0x7f0d0152;
        
        public static final int sharedialog_mediaitem_nameview = 0x7f0d0153;
        
        public static final int sharedialog_mediaitem_switchbutton = 0x7f0d0155;
        
        public static final int sharedialog_rootlayout = 0x7f0d0143;
        
        public static final int sharedialog_textcounter = 0x7f0d014c;
        
        public static final int sharedialog_textview_title = 0x7f0d0146;
        
        public static final int sharedialog_titlebar = 0x7f0d0144;
        
        public static final int sharedialog_toastcontainer = 0x7f0d0156;
        
        public static final int sharedialog_toasttext = 0x7f0d0157;
        
        public static final int sharemenugrid_icontext = 0x7f0d0142;
        
        public static final int sharemenugrid_iconview = 0x7f0d0141;
        
        public static final int sharemenuindicator = 0x7f0d015b;
        
        public static final int sharemenulist_icontext = 0x7f0d015f;
        
        public static final int sharemenulist_iconview = 0x7f0d015e;
        
        public static final int sharemenulistcancelbar = 0x7f0d015c;
        
        public static final int sharemenulistcancelbutton = 0x7f0d015d;
        
        public static final int sharemenulistlinearlayout = 0x7f0d0159;
        
        public static final int sharemenulistrootlayout = 0x7f0d0158;
        
        public static final int sharemenulistview = 0x7f0d0160;
        
        public static final int sharemenuviewpager = 0x7f0d015a;
        
        public static final int sharemenuweixin_itemtext = 0x7f0d0161;
        
        public static final int socialoauthdialog_button_back = 0x7f0d0164;
        
        public static final int socialoauthdialog_button_refresh = 0x7f0d0166;
        
        public static final int socialoauthdialog_rootlayout = 0x7f0d0162;
        
        public static final int socialoauthdialog_textview_title = 0x7f0d0165;
        
        public static final int socialoauthdialog_titlebar = 0x7f0d0163;
        
        public static final int swipe = 0x7f0d0824;
        
    }
    
    public static final class layout {
        
        public static final int bdsocialshare_outhersharemenugriditem = 0x7f030051;
        
        public static final int bdsocialshare_sharedialoglayout = 0x7f030052;
        
        public static final int bdsocialshare_sharedialoglocationlayout = 0x7f030053;
        
        public static final int bdsocialshare_sharedialogmediaitemlayout = 0x7f030054;
        
        public static final int bdsocialshare_sharedialogtoastlayout = 0x7f030055;
        
        public static final int bdsocialshare_sharemenugriditem = 0x7f030056;
        
        public static final int bdsocialshare_sharemenugridlayout = 0x7f030057;
        
        public static final int bdsocialshare_sharemenulistitem = 0x7f030058;
        
        public static final int bdsocialshare_sharemenulistlayout = 0x7f030059;
        
        public static final int bdsocialshare_sharemenuweixinitem = 0x7f03005a;
        
        public static final int bdsocialshare_socialoauthdialoglayout = 0x7f03005b;
        
        public static final int share_menu = 0x7f030231;
        
        public static final int share_menu_item = 0x7f030232;
        
        public static final int swipeback_layout = 0x7f0302a7;
        
    }
    
    public static final class string {
        
        public static final int app_name = 0x7f0700c8;
        
        public static final int bdsocialshare_auth_dialog_title = 0x7f070014;
        
        public static final int bdsocialshare_back = 0x7f070015;
        
        public static final int bdsocialshare_baiduhi = 0x7f070016;
        
        public static final int bdsocialshare_batchshare = 0x7f070017;
        
        public static final int bdsocialshare_cancel = 0x7f070018;
        
        public static final int bdsocialshare_chooser_title = 0x7f070019;
        
        public static final int bdsocialshare_confirm = 0x7f07001a;
        
        public static final int bdsocialshare_copy_link_success = 0x7f07001b;
        
        public static final int bdsocialshare_copylink = 0x7f07001c;
        
        public static final int bdsocialshare_custom1 = 0x7f07001d;
        
        public static final int bdsocialshare_custom2 = 0x7f07001e;
        
        public static final int bdsocialshare_custom3 = 0x7f07001f;
        
        public static final int bdsocialshare_custom4 = 0x7f070020;
        
        public static final int bdsocialshare_custom5 = 0x7f070021;
        
        public static final int bdsocialshare_email = 0x7f070022;
        
        public static final int bdsocialshare_facebook = 0x7f070023;
        
        public static final int bdsocialshare_gen_qrcode = 0x7f070024;
        
        public static final int bdsocialshare_get_location = 0x7f070025;
        
        public static final int bdsocialshare_get_location_failed = 0x7f070026;
        
        public static final int bdsocialshare_insert_location = 0x7f070027;
        
        public static final int bdsocialshare_kaixin = 0x7f070028;
        
        public static final int bdsocialshare_loading = 0x7f070029;
        
        public static final int bdsocialshare_menu_bg_black = 0x7f07002a;
        
        public static final int bdsocialshare_menu_bg_white = 0x7f07002b;
        
        public static final int bdsocialshare_network_not_avaliable = 0x7f07002c;
        
        public static final int bdsocialshare_network_not_avaliable_cannotshare = 0x7f07002d;
        
        public static final int bdsocialshare_no_media_selected = 0x7f07002e;
        
        public static final int bdsocialshare_no_others = 0x7f07002f;
        
        public static final int bdsocialshare_no_valid_baiduhi_image_version = 0x7f0700d9;
        
        public static final int bdsocialshare_no_valid_baiduhi_tip = 0x7f070030;
        
        public static final int bdsocialshare_no_valid_baiduhi_version = 0x7f070031;
        
        public static final int bdsocialshare_no_valid_mail_app = 0x7f070032;
        
        public static final int bdsocialshare_no_valid_mobileqq_tip = 0x7f070033;
        
        public static final int bdsocialshare_no_valid_sms_app = 0x7f070034;
        
        public static final int bdsocialshare_others = 0x7f070035;
        
        public static final int bdsocialshare_pls_waiting = 0x7f070036;
        
        public static final int bdsocialshare_qq_share_not_support_image = 0x7f070037;
        
        public static final int bdsocialshare_qqdenglu = 0x7f070038;
        
        public static final int bdsocialshare_qqfriend = 0x7f070039;
        
        public static final int bdsocialshare_qqweibo = 0x7f07003a;
        
        public static final int bdsocialshare_qrcode = 0x7f07003b;
        
        public static final int bdsocialshare_qrcode_accesstoken = 0x7f07003c;
        
        public static final int bdsocialshare_qrcode_accesstoken_success = 0x7f07003d;
        
        public static final int bdsocialshare_qrcode_downloading = 0x7f07003e;
        
        public static final int bdsocialshare_qzone_limit_tip = 0x7f07003f;
        
        public static final int bdsocialshare_refresh = 0x7f070040;
        
        public static final int bdsocialshare_renren = 0x7f070041;
        
        public static final int bdsocialshare_share = 0x7f070042;
        
        public static final int bdsocialshare_share_content_empty = 0x7f070043;
        
        public static final int bdsocialshare_share_content_exceed = 0x7f070044;
        
        public static final int bdsocialshare_share_to = 0x7f070045;
        
        public static final int bdsocialshare_sharecontent = 0x7f070046;
        
        public static final int bdsocialshare_sharing = 0x7f070047;
        
        public static final int bdsocialshare_sinaweibo = 0x7f070048;
        
        public static final int bdsocialshare_sms = 0x7f070049;
        
        public static final int bdsocialshare_tieba = 0x7f07004a;
        
        public static final int bdsocialshare_tip_title = 0x7f07004b;
        
        public static final int bdsocialshare_twitter = 0x7f07004c;
        
        public static final int bdsocialshare_unbind = 0x7f07004d;
        
        public static final int bdsocialshare_unknown_street = 0x7f07004e;
        
        public static final int bdsocialshare_weixin = 0x7f07004f;
        
        public static final int bdsocialshare_weixin_friend = 0x7f070050;
        
        public static final int bdsocialshare_weixin_not_installed = 0x7f070051;
        
        public static final int bdsocialshare_weixin_timeline = 0x7f070052;
        
        public static final int bdsocialshare_weixin_timeline_not_supported = 0x7f070053;
        
        public static final int bdsocialshare_weixin_unsupported_mediatype = 0x7f070054;
        
        public static final int cancel_text = 0x7f0700eb;
        
        public static final int share_qq = 0x7f07047d;
        
        public static final int share_qzone = 0x7f07047e;
        
        public static final int share_weibo = 0x7f07047f;
        
        public static final int share_weixin_friend = 0x7f070480;
        
        public static final int share_weixin_timeline = 0x7f070481;
        
    }
    
    public static final class style {
        
        public static final int AppBaseTheme = 0x7f09000b;
        
        public static final int AppTheme = 0x7f090090;
        
        public static final int PopupAnimation = 0x7f0900d9;
        
        public static final int SwipeBackLayout = 0x7f0900e0;
        
        public static final int bdsocialsahre_sharemenu_animation = 0x7f09019d;
        
        public static final int bdsocialshare_sharedialog_animation = 0x7f09019e;
        
    }
    
    public static final class styleable {
        
        public static final int[] SwipeBackLayout = {
                0x7f010246, 0x7f010247, 0x7f010248, 0x7f010249,
                0x7f01024a
        };
        
        public static final int SwipeBackLayout_edge_flag = 1;
        
        public static final int SwipeBackLayout_edge_size = 0;
        
        public static final int SwipeBackLayout_shadow_bottom = 4;
        
        public static final int SwipeBackLayout_shadow_left = 2;
        
        public static final int SwipeBackLayout_shadow_right = 3;
        
    }
    
}
