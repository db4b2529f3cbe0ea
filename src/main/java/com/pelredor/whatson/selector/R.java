package com.pelredor.whatson.selector;

public final class R {
    public static final class anim {
        public static final int app_in=0x7f040000;
        public static final int app_out=0x7f040001;
        public static final int loading_rotate=0x7f040002;
        public static final int push_left_out=0x7f040003;
        public static final int push_right_in=0x7f040004;
        public static final int push_up_in=0x7f040005;
        public static final int push_up_out=0x7f040006;
    }
    public static final class array {
        public static final int errors=0x7f060000;
        public static final int menu_items=0x7f060001;
        public static final int menu_options=0x7f060002;
        public static final int initial_submenu_options=0x7f060003;
        public static final int repeat_days=0x7f060004;
        public static final int titles_for_select=0x7f060005;
    }
    public static final class attr {
        public static final int drawSelectorOnTop=0x7f010000;
        public static final int numColumns=0x7f010001;
        public static final int itemMargin=0x7f010002;
        public static final int icon=0x7f010003;
        public static final int isNew=0x7f010004;
        public static final int sidebuffer=0x7f010006;
        public static final int preferenceScreenStyle=0x7f010005;
        public static final int activeColor=0x7f010007;
        public static final int inactiveColor=0x7f010008;
        public static final int radius=0x7f010009;
        public static final int centered=0x7f01000a;
        public static final int fadeOut=0x7f01000b;
        public static final int inactiveType=0x7f01000c;
        public static final int activeType=0x7f01000d;
        public static final int clipPadding=0x7f01000f;
        public static final int titlePadding=0x7f01000e;
        public static final int selectedColor=0x7f010010;
        public static final int selectedBold=0x7f010011;
        public static final int selectedSize=0x7f010012;
        public static final int textColor=0x7f010013;
        public static final int textSize=0x7f010014;
        public static final int footerColor=0x7f010016;
        public static final int footerLineHeight=0x7f010015;
        public static final int footerTriangleHeight=0x7f010017;
        public static final int customTypeface=0x7f010018;
        public static final int direction=0x7f010019;
        public static final int handle=0x7f01001a;
        public static final int content=0x7f01001b;
        public static final int bottomOffset=0x7f01001c;
        public static final int topOffset=0x7f01001d;
        public static final int allowSingleTap=0x7f01001e;
        public static final int animateOnClick=0x7f01001f;
    }
    public static final class color {
        public static final int BASE=0x7f080000;
        public static final int PanelBgGreen=0x7f080001;
        public static final int LY=0x7f080002;
        public static final int WH=0x7f080003;
        public static final int BL=0x7f080004;
        public static final int GR=0x7f080005;
        public static final int ltGR=0x7f080006;
        public static final int ltYandG=0x7f080007;
        public static final int ltBlue=0x7f080008;
        public static final int organge=0x7f080009;
        public static final int trans_01=0x7f08000a;
        public static final int trans_02=0x7f08000b;
        public static final int trans_03=0x7f08000c;
        public static final int trans_04=0x7f08000d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int ani_fish_selecting00=0x7f020000;
        public static final int ani_fish_selecting01=0x7f020001;
        public static final int ani_fish_selecting02=0x7f020002;
        public static final int ani_fish_selecting03=0x7f020003;
        public static final int ani_fish_selecting04=0x7f020004;
        public static final int ani_fish_selecting05=0x7f020005;
        public static final int ani_fish_selecting06=0x7f020006;
        public static final int ani_fish_selecting07=0x7f020007;
        public static final int ani_fish_selecting08=0x7f020008;
        public static final int ani_fish_selecting09=0x7f020009;
        public static final int arrowleft=0x7f02000a;
        public static final int bg_activity=0x7f02000b;
        public static final int bg_edittext=0x7f02000c;
        public static final int bg_edittext_black=0x7f02000d;
        public static final int bg_folder_04=0x7f02000e;
        public static final int bg_item_box=0x7f02000f;
        public static final int bg_main_colorbg=0x7f020010;
        public static final int btn_add_select=0x7f020011;
        public static final int btn_calendar=0x7f020012;
        public static final int btn_send=0x7f020013;
        public static final int circle_blue1=0x7f020014;
        public static final int circle_blue2=0x7f020015;
        public static final int circle_blue_dot=0x7f020016;
        public static final int circle_red1=0x7f020017;
        public static final int circle_red2=0x7f020018;
        public static final int circle_white_trans_dot=0x7f020019;
        public static final int circle_yellow=0x7f02001a;
        public static final int close_button=0x7f02001b;
        public static final int icon_correct=0x7f02001e;
        public static final int icon_error=0x7f02001f;
        public static final int import_files=0x7f020020;
        public static final int logo144=0x7f020021;
        public static final int logo48=0x7f020022;
        public static final int logo512=0x7f020023;
        public static final int logo96=0x7f020024;
        public static final int logo_meizu=0x7f020025;
        public static final int open_button=0x7f020026;
        public static final int radio_select=0x7f020027;
        public static final int radio_unselect=0x7f020028;
        public static final int select_all=0x7f020029;
        public static final int selector_radio=0x7f02002a;
        public static final int selector_radio_dot=0x7f02002b;
        public static final int unselect_all=0x7f02004e;
        public static final int upload=0x7f02004f;
        public static final int vertical_shadow_right=0x7f020050;
        public static final int icon_ab_sidemenu=0x7f02001d;
        public static final int timeline_node0=0x7f02002c;
        public static final int timeline_node1=0x7f02002d;
        public static final int timeline_node2=0x7f02002e;
        public static final int timeline_node3=0x7f02002f;
        public static final int timeline_node4=0x7f020030;
        public static final int tutorial_arrow_down=0x7f020031;
        public static final int tutorial_arrow_right=0x7f020032;
        public static final int tutorial_btn_add=0x7f020033;
        public static final int ic_launcher=0x7f02001c;
        public static final int umeng_common_gradient_green=0x7f020034;
        public static final int umeng_common_gradient_orange=0x7f020035;
        public static final int umeng_common_gradient_red=0x7f020036;
        public static final int umeng_push_notification_default_large_icon=0x7f020037;
        public static final int umeng_push_notification_default_small_icon=0x7f020038;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020039;
        public static final int umeng_update_btn_check_off_holo_light=0x7f02003a;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f02003b;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f02003c;
        public static final int umeng_update_btn_check_on_holo_light=0x7f02003d;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f02003e;
        public static final int umeng_update_button_cancel_bg_focused=0x7f02003f;
        public static final int umeng_update_button_cancel_bg_normal=0x7f020040;
        public static final int umeng_update_button_cancel_bg_selector=0x7f020041;
        public static final int umeng_update_button_cancel_bg_tap=0x7f020042;
        public static final int umeng_update_button_check_selector=0x7f020043;
        public static final int umeng_update_button_close_bg_selector=0x7f020044;
        public static final int umeng_update_button_ok_bg_focused=0x7f020045;
        public static final int umeng_update_button_ok_bg_normal=0x7f020046;
        public static final int umeng_update_button_ok_bg_selector=0x7f020047;
        public static final int umeng_update_button_ok_bg_tap=0x7f020048;
        public static final int umeng_update_close_bg_normal=0x7f020049;
        public static final int umeng_update_close_bg_tap=0x7f02004a;
        public static final int umeng_update_dialog_bg=0x7f02004b;
        public static final int umeng_update_title_bg=0x7f02004c;
        public static final int umeng_update_wifi_disable=0x7f02004d;
    }
    public static final class id {
        public static final int menu_settings=0x7f070063;
        public static final int fill=0x7f070001;
        public static final int stroke=0x7f070000;
        public static final int rightToLeft=0x7f070002;
        public static final int leftToRight=0x7f070004;
        public static final int bottomToTop=0x7f070003;
        public static final int topToBottom=0x7f070005;
        public static final int lv=0x7f070006;
        public static final int rl_top=0x7f070007;
        public static final int tv_date=0x7f070008;
        public static final int tv_weekday=0x7f070009;
        public static final int tv_year_month=0x7f07000a;
        public static final int tv_static=0x7f07000b;
        public static final int lv_diary=0x7f07000c;
        public static final int lv_files=0x7f07000d;
        public static final int drawer_layout=0x7f07000e;
        public static final int fgm_cont=0x7f07000f;
        public static final int lv_menu=0x7f070010;
        public static final int iv_title=0x7f070011;
        public static final int iv_coin=0x7f070012;
        public static final int wv=0x7f070013;
        public static final int et_old=0x7f070014;
        public static final int et_new1=0x7f070015;
        public static final int et_new2=0x7f070016;
        public static final int btn_ok=0x7f070017;
        public static final int btn_cancel=0x7f070018;
        public static final int v=0x7f070019;
        public static final int et_input=0x7f07001a;
        public static final int loading=0x7f07001b;
        public static final int info=0x7f07001c;
        public static final int et_email=0x7f07001d;
        public static final int et_pw=0x7f07001e;
        public static final int tv_register=0x7f07001f;
        public static final int np1=0x7f070020;
        public static final int np2=0x7f070021;
        public static final int iv_btn_add=0x7f070022;
        public static final int tv=0x7f070023;
        public static final int ll_root=0x7f070024;
        public static final int iv_no_data=0x7f070025;
        public static final int gv_template=0x7f070026;
        public static final int et_title=0x7f070027;
        public static final int tv_sunday=0x7f070029;
        public static final int tv_monday=0x7f07002a;
        public static final int tv_tuesday=0x7f07002b;
        public static final int tv_wednesday=0x7f07002c;
        public static final int tv_thursday=0x7f07002d;
        public static final int tv_friday=0x7f07002e;
        public static final int tv_saturday=0x7f07002f;
        public static final int ll_repeat=0x7f070028;
        public static final int iv_add_item=0x7f070030;
        public static final int tv_item_title=0x7f070031;
        public static final int iv_del=0x7f070034;
        public static final int tv_statistic=0x7f070033;
        public static final int tv_item=0x7f070035;
        public static final int tv_title=0x7f070036;
        public static final int tv_options=0x7f070037;
        public static final int ll_bar=0x7f070038;
        public static final int ll_reselect=0x7f070039;
        public static final int iv_reselect=0x7f07003a;
        public static final int iv_expression=0x7f07003b;
        public static final int iv_seal=0x7f07003c;
        public static final int cb_file=0x7f07003d;
        public static final int tv_file=0x7f07003e;
        public static final int rl_date=0x7f07003f;
        public static final int tv_date_month=0x7f070041;
        public static final int tv_date_day=0x7f070042;
        public static final int tv_date_weekday=0x7f070043;
        public static final int v_base_date=0x7f070040;
        public static final int v_splitline=0x7f070044;
        public static final int v_baseline=0x7f070045;
        public static final int iv_icon=0x7f070048;
        public static final int v_deco=0x7f070047;
        public static final int v_line=0x7f070049;
        public static final int tv_sub=0x7f07004a;
        public static final int rl_items=0x7f07004b;
        public static final int tv_items=0x7f07004c;
        public static final int iv_send=0x7f07004d;
        public static final int iv_activation=0x7f07004f;
        public static final int iv_edit=0x7f07004e;
        public static final int tv_titles=0x7f070046;
        public static final int actv_item=0x7f070032;
        public static final int notification_large_icon=0x7f070050;
        public static final int notification_title=0x7f070051;
        public static final int notification_text=0x7f070052;
        public static final int notification_small_icon=0x7f070053;
        public static final int umeng_common_icon_view=0x7f070054;
        public static final int umeng_common_notification_controller=0x7f070055;
        public static final int umeng_common_rich_notification_continue=0x7f070056;
        public static final int umeng_common_rich_notification_cancel=0x7f070057;
        public static final int umeng_common_notification=0x7f070058;
        public static final int umeng_common_title=0x7f070059;
        public static final int umeng_common_progress_text=0x7f07005a;
        public static final int umeng_common_progress_bar=0x7f07005b;
        public static final int umeng_update_wifi_indicator=0x7f07005c;
        public static final int umeng_update_content=0x7f07005e;
        public static final int umeng_update_id_close=0x7f07005d;
        public static final int umeng_update_id_check=0x7f07005f;
        public static final int umeng_update_id_ok=0x7f070060;
        public static final int umeng_update_id_cancel=0x7f070061;
        public static final int umeng_update_id_ignore=0x7f070062;
    }
    public static final class layout {
        public static final int activity_import=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_start=0x7f030004;
        public static final int activity_test=0x7f030005;
        public static final int dialog_change_pw=0x7f030007;
        public static final int dialog_choosing=0x7f030008;
        public static final int dialog_confirm=0x7f030009;
        public static final int dialog_input=0x7f03000a;
        public static final int dialog_input_pass=0x7f03000b;
        public static final int dialog_loading=0x7f03000c;
        public static final int dialog_login=0x7f03000d;
        public static final int dialog_select_month=0x7f03000e;
        public static final int dialog_tutorial_home=0x7f03000f;
        public static final int dialog_tutorial_simple_words=0x7f030010;
        public static final int fgm_diary=0x7f030011;
        public static final int fgm_templates=0x7f030012;
        public static final int fragment_options=0x7f030013;
        public static final int header_add_choice=0x7f030014;
        public static final int header_diary_month=0x7f030015;
        public static final int header_menu_main=0x7f030016;
        public static final int item_choice=0x7f030017;
        public static final int item_diary=0x7f030018;
        public static final int item_filelist=0x7f030019;
        public static final int item_index_diary=0x7f03001a;
        public static final int item_menu_main=0x7f03001b;
        public static final int item_options=0x7f03001c;
        public static final int item_template=0x7f03001d;
        public static final int notification_view=0x7f03001e;
        public static final int umeng_common_download_notification=0x7f03001f;
        public static final int umeng_update_dialog=0x7f030020;
        public static final int activity_diary=0x7f030001;
        public static final int activity_create=0x7f030000;
        public static final int activity_tutorial=0x7f030006;
    }
    public static final class menu {
        public static final int activity_main=0x7f0c0000;
    }
    public static final class raw {
        public static final int ani_choose_01=0x7f050000;
        public static final int ani_choose_02=0x7f050001;
        public static final int ani_choose_03=0x7f050002;
        public static final int ani_coin_01=0x7f050003;
        public static final int ani_coin_02=0x7f050004;
        public static final int ani_coin_03=0x7f050005;
        public static final int ani_coin_04=0x7f050006;
        public static final int ani_coin_05=0x7f050007;
        public static final int ani_coin_06=0x7f050008;
        public static final int ani_coin_07=0x7f050009;
        public static final int apptitle=0x7f05000a;
        public static final int btn_add_item=0x7f05000b;
        public static final int btn_bad=0x7f05000c;
        public static final int btn_del_item=0x7f05000d;
        public static final int btn_edit=0x7f05000e;
        public static final int btn_good=0x7f05000f;
        public static final int btn_off=0x7f050010;
        public static final int btn_on=0x7f050011;
        public static final int btn_refresh=0x7f050012;
        public static final int btn_send_white=0x7f050013;
        public static final int icon_add_select=0x7f050014;
        public static final int icon_dairy=0x7f050015;
        public static final int icon_loading=0x7f050016;
        public static final int icon_select=0x7f050017;
        public static final int icon_settings=0x7f050018;
        public static final int icon_template_list=0x7f050019;
        public static final int logo=0x7f05001a;
        public static final int no_data=0x7f05001b;
        public static final int no_data_template=0x7f05001c;
        public static final int no_diary=0x7f05001d;
        public static final int preface_tie=0x7f05001e;
        public static final int seals_0=0x7f05001f;
        public static final int seals_1=0x7f050020;
        public static final int seals_2=0x7f050021;
        public static final int seals_3=0x7f050022;
        public static final int seals_4=0x7f050023;
        public static final int xinwenlianbo=0x7f050025;
        public static final int umeng_push_notification_default_sound=0x7f050024;
    }
    public static final class string {
        public static final int key_user_local_pass=0x7f0a0000;
        public static final int key_pelredor_ac=0x7f0a0002;
        public static final int key_pelredor_pw=0x7f0a0003;
        public static final int key_pelredor_token=0x7f0a0004;
        public static final int key_pelredor_nick=0x7f0a0005;
        public static final int key_pelredor_uid=0x7f0a0006;
        public static final int key_pelredor_expire=0x7f0a0007;
        public static final int key_read_help_everyday=0x7f0a0008;
        public static final int key_new_template_created=0x7f0a0009;
        public static final int key_template_edited=0x7f0a000a;
        public static final int key_show_import_success=0x7f0a000b;
        public static final int key_last_auto_dairy_date=0x7f0a000c;
        public static final int key_folders=0x7f0a000d;
        public static final int key_is_read_tutorial_home=0x7f0a000e;
        public static final int key_is_read_tutorial_template=0x7f0a000f;
        public static final int key_is_read_tutorial_create_template=0x7f0a0010;
        public static final int key_init_db=0x7f0a0001;
        public static final int app_name=0x7f0a0011;
        public static final int hello_world=0x7f0a0012;
        public static final int menu_settings=0x7f0a0013;
        public static final int dialog_title_quit_without_save=0x7f0a0014;
        public static final int dialog_title_del_template=0x7f0a0015;
        public static final int dialog_title_cal=0x7f0a0016;
        public static final int dailog_title_del_diary=0x7f0a0017;
        public static final int dialog_title_quit=0x7f0a0018;
        public static final int dialog_title_set_pass=0x7f0a0019;
        public static final int dialog_title_change_pass=0x7f0a001a;
        public static final int dialog_title_fill_pass=0x7f0a001b;
        public static final int dialog_title_login_pelredor=0x7f0a001c;
        public static final int dialog_title_upload_again=0x7f0a001d;
        public static final int dialog_title_select_month=0x7f0a001e;
        public static final int dialog_info_initial_data=0x7f0a001f;
        public static final int hint_question_to_ask=0x7f0a0020;
        public static final int hint_options=0x7f0a0021;
        public static final int hint_set_pass=0x7f0a0022;
        public static final int hint_email=0x7f0a0023;
        public static final int hint_pw=0x7f0a0024;
        public static final int title_diary=0x7f0a002e;
        public static final int title_import_diary=0x7f0a0030;
        public static final int title_import_template=0x7f0a002f;
        public static final int tittle_intro=0x7f0a0031;
        public static final int title_create_select=0x7f0a0032;
        public static final int title_create_template=0x7f0a0033;
        public static final int title_edit_template=0x7f0a0034;
        public static final int cb_create_type=0x7f0a002c;
        public static final int cb_activiate=0x7f0a002d;
        public static final int btn_add_select=0x7f0a002b;
        public static final int btn_ok=0x7f0a0026;
        public static final int btn_del=0x7f0a0025;
        public static final int btn_cancel=0x7f0a0027;
        public static final int btn_cal=0x7f0a002a;
        public static final int btn_save=0x7f0a0029;
        public static final int btn_detail=0x7f0a0028;
        public static final int info_no_title=0x7f0a0035;
        public static final int info_items_required=0x7f0a0036;
        public static final int info_at_least_on_activated_day=0x7f0a0037;
        public static final int info_succeed_creating_template=0x7f0a0038;
        public static final int info_succeed_change_activation=0x7f0a0039;
        public static final int info_succeed_del_template=0x7f0a003a;
        public static final int info_succeed_edit_template=0x7f0a003b;
        public static final int info_succeed_auto_diary=0x7f0a003c;
        public static final int info_succeed_export_template=0x7f0a003d;
        public static final int info_succeed_export_dairy=0x7f0a003e;
        public static final int info_fail_export=0x7f0a003f;
        public static final int info_no_sdcard=0x7f0a0040;
        public static final int info_no_file_name_wrong=0x7f0a0042;
        public static final int info_no_files_available=0x7f0a0041;
        public static final int info_succeed_import=0x7f0a0043;
        public static final int info_fail_import=0x7f0a0044;
        public static final int info_invalid_folder_name=0x7f0a0045;
        public static final int info_clear_pass=0x7f0a0047;
        public static final int info_success_set_pass=0x7f0a0046;
        public static final int info_different_pass=0x7f0a0048;
        public static final int info_incorrect_old_pass=0x7f0a0049;
        public static final int info_incorrect_pass=0x7f0a004a;
        public static final int info_fail_in_login=0x7f0a004b;
        public static final int info_invalid_email=0x7f0a004c;
        public static final int info_success_login=0x7f0a004d;
        public static final int info_success_backup=0x7f0a004e;
        public static final int info_click_again_to_quit=0x7f0a004f;
        public static final int info_no_reselect=0x7f0a0050;
        public static final int info_reselecting=0x7f0a0051;
        public static final int info_selecting=0x7f0a0052;
        public static final int info_writing_diary=0x7f0a0053;
        public static final int menu_sub_hv_pass=0x7f0a0054;
        public static final int tutorial_start_select=0x7f0a0055;
        public static final int tutorial_create_template=0x7f0a0056;
        public static final int tutorial_browse_template=0x7f0a0057;
        public static final int hint_old_pass=0x7f0a0058;
        public static final int hint_new_pass=0x7f0a0059;
        public static final int hint_new_pass_again=0x7f0a005a;
        public static final int attach_default_folder=0x7f0a0063;
        public static final int attach_no_account=0x7f0a0064;
        public static final int attach_curreont_account=0x7f0a0065;
        public static final int attach_select_diary=0x7f0a0066;
        public static final int attach_date=0x7f0a0061;
        public static final int attach_selection=0x7f0a0062;
        public static final int attach_month=0x7f0a0060;
        public static final int attach_year=0x7f0a005f;
        public static final int attach_year_month=0x7f0a005d;
        public static final int attach_month_date=0x7f0a005e;
        public static final int attach_add_item=0x7f0a005c;
        public static final int attach_repeat_option=0x7f0a005b;
        public static final int attach_ask=0x7f0a0067;
        public static final int attach_answer=0x7f0a0068;
        public static final int menu_select_all=0x7f0a0069;
        public static final int menu_unselect_all=0x7f0a006a;
        public static final int menu_import=0x7f0a006b;
        public static final int hint_item=0x7f0a006f;
        public static final int hint_title=0x7f0a006e;
        public static final int drawer_open=0x7f0a0070;
        public static final int about_select=0x7f0a0071;
        public static final int util_mark1=0x7f0a006c;
        public static final int util_correct=0x7f0a006d;
        public static final int umeng_common_action_info_exist=0x7f0a0072;
        public static final int umeng_common_info_interrupt=0x7f0a0073;
        public static final int umeng_common_action_cancel=0x7f0a0076;
        public static final int umeng_common_action_continue=0x7f0a0075;
        public static final int umeng_common_action_pause=0x7f0a0074;
        public static final int umeng_common_download_notification_prefix=0x7f0a0077;
        public static final int umeng_common_pause_notification_prefix=0x7f0a0078;
        public static final int umeng_common_start_download_notification=0x7f0a0079;
        public static final int umeng_common_start_patch_notification=0x7f0a007a;
        public static final int umeng_common_network_break_alert=0x7f0a007b;
        public static final int umeng_common_download_failed=0x7f0a007c;
        public static final int umeng_common_download_finish=0x7f0a007d;
        public static final int umeng_common_patch_finish=0x7f0a007e;
        public static final int umeng_common_silent_download_finish=0x7f0a007f;
        public static final int umeng_common_icon=0x7f0a0080;
        public static final int UMBreak_Network=0x7f0a0081;
        public static final int UMNewVersion=0x7f0a0083;
        public static final int UMUpdateTitle=0x7f0a0082;
        public static final int UMUpdateContent=0x7f0a0084;
        public static final int UMTargetSize=0x7f0a0086;
        public static final int UMUpdateSize=0x7f0a0085;
        public static final int UMGprsCondition=0x7f0a0087;
        public static final int UMUpdateNow=0x7f0a0088;
        public static final int UMAppUpdate=0x7f0a0089;
        public static final int UMNotNow=0x7f0a008a;
        public static final int UMIgnore=0x7f0a008b;
        public static final int UMToast_IsUpdating=0x7f0a008c;
        public static final int UMDialog_InstallAPK=0x7f0a008d;
        public static final int UMUpdateCheck=0x7f0a008e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0b0000;
        public static final int AppTheme=0x7f0b0001;
        public static final int MyActionBar=0x7f0b0002;
        public static final int MyActionBar_TitleTextStyle=0x7f0b0003;
        public static final int MyActionBar_subtitleTextStyle=0x7f0b0004;
        public static final int LoadingDialog=0x7f0b0005;
        public static final int AnimationDialog=0x7f0b0006;
        public static final int MDialog=0x7f0b0007;
        public static final int MDialogNoTitle=0x7f0b0008;
        public static final int MyRadio=0x7f0b0009;
        public static final int MyRadioDot=0x7f0b000a;
        public static final int DialogButton=0x7f0b000b;
        public static final int MEditText=0x7f0b000c;
        public static final int TF_12_ltBlue=0x7f0b000d;
        public static final int TF_12_W_ltBlue=0x7f0b000e;
        public static final int TF_14_ltBlue=0x7f0b000f;
        public static final int TF_14_W_ltBlue=0x7f0b0010;
        public static final int TF_16_ltBlue=0x7f0b0011;
        public static final int TF_16_W_ltBlue=0x7f0b0012;
        public static final int TF_18_ltBlue=0x7f0b0013;
        public static final int TF_18_W_ltBlue=0x7f0b0014;
        public static final int TF_20_ltBlue=0x7f0b0015;
        public static final int TF_20_W_ltBlue=0x7f0b0016;
        public static final int TF_22_ltBlue=0x7f0b0017;
        public static final int TF_22_W_ltBlue=0x7f0b0018;
        public static final int TF_24_ltBlue=0x7f0b0019;
        public static final int TF_24_W_ltBlue=0x7f0b001a;
        public static final int TF_26_ltBlue=0x7f0b001b;
        public static final int TF_26_W_ltBlue=0x7f0b001c;
        public static final int TF_28_ltBlue=0x7f0b001d;
        public static final int TF_28_W_ltBlue=0x7f0b001e;
        public static final int TF_30_ltBlue=0x7f0b001f;
        public static final int TF_30_W_ltBlue=0x7f0b0020;
        public static final int TF_12_WH=0x7f0b0021;
        public static final int TF_12_W_WH=0x7f0b0022;
        public static final int TF_14_WH=0x7f0b0023;
        public static final int TF_14_W_WH=0x7f0b0024;
        public static final int TF_16_WH=0x7f0b0025;
        public static final int TF_16_W_WH=0x7f0b0026;
        public static final int TF_18_WH=0x7f0b0027;
        public static final int TF_18_W_WH=0x7f0b0028;
        public static final int TF_20_WH=0x7f0b0029;
        public static final int TF_20_W_WH=0x7f0b002a;
        public static final int TF_22_WH=0x7f0b002b;
        public static final int TF_22_W_WH=0x7f0b002c;
        public static final int TF_24_WH=0x7f0b002d;
        public static final int TF_24_W_WH=0x7f0b002e;
        public static final int TF_26_WH=0x7f0b002f;
        public static final int TF_26_W_WH=0x7f0b0030;
        public static final int TF_28_WH=0x7f0b0031;
        public static final int TF_28_W_WH=0x7f0b0032;
        public static final int TF_30_WH=0x7f0b0033;
        public static final int TF_30_W_WH=0x7f0b0034;
        public static final int TF_12_BL=0x7f0b0035;
        public static final int TF_12_W_BL=0x7f0b0036;
        public static final int TF_14_BL=0x7f0b0037;
        public static final int TF_14_W_BL=0x7f0b0038;
        public static final int TF_16_BL=0x7f0b0039;
        public static final int TF_16_W_BL=0x7f0b003a;
        public static final int TF_18_BL=0x7f0b003b;
        public static final int TF_18_W_BL=0x7f0b003c;
        public static final int TF_20_BL=0x7f0b003d;
        public static final int TF_20_W_BL=0x7f0b003e;
        public static final int TF_22_BL=0x7f0b003f;
        public static final int TF_22_W_BL=0x7f0b0040;
        public static final int TF_24_BL=0x7f0b0041;
        public static final int TF_24_W_BL=0x7f0b0042;
        public static final int TF_26_BL=0x7f0b0043;
        public static final int TF_26_W_BL=0x7f0b0044;
        public static final int TF_28_BL=0x7f0b0045;
        public static final int TF_28_W_BL=0x7f0b0046;
        public static final int TF_30_BL=0x7f0b0047;
        public static final int TF_30_W_BL=0x7f0b0048;
    }
    public static final class styleable {
        /** Attributes that can be used with a Theme.
   @see #Theme_preferenceScreenStyle
         */
        public static final int[] Theme={
            0x7f010005
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#preferenceScreenStyle}
           attribute's value can be found in the {@link #Theme} array.
         * @attr name com.pelredor.whatson.selector:preferenceScreenStyle
         */
        public static final int Theme_preferenceScreenStyle=0;
        /** Attributes that can be used with a IconPreference.
   @see #IconPreference_icon
   @see #IconPreference_isNew
         */
        public static final int[] IconPreference={
            0x7f010003, 0x7f010004
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#icon}
           attribute's value can be found in the {@link #IconPreference} array.
         * @attr name com.pelredor.whatson.selector:icon
         */
        public static final int IconPreference_icon=0;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#isNew}
           attribute's value can be found in the {@link #IconPreference} array.
         * @attr name com.pelredor.whatson.selector:isNew
         */
        public static final int IconPreference_isNew=1;
        /** Attributes that can be used with a MultiDirectionSlidingDrawer.
   @see #MultiDirectionSlidingDrawer_allowSingleTap
   @see #MultiDirectionSlidingDrawer_animateOnClick
   @see #MultiDirectionSlidingDrawer_bottomOffset
   @see #MultiDirectionSlidingDrawer_content
   @see #MultiDirectionSlidingDrawer_direction
   @see #MultiDirectionSlidingDrawer_handle
   @see #MultiDirectionSlidingDrawer_topOffset
         */
        public static final int[] MultiDirectionSlidingDrawer={
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#allowSingleTap}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:allowSingleTap
         */
        public static final int MultiDirectionSlidingDrawer_allowSingleTap=5;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#animateOnClick}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:animateOnClick
         */
        public static final int MultiDirectionSlidingDrawer_animateOnClick=6;
        public static final int MultiDirectionSlidingDrawer_bottomOffset=3;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#content}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:content
         */
        public static final int MultiDirectionSlidingDrawer_content=2;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#direction}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:direction
         */
        public static final int MultiDirectionSlidingDrawer_direction=0;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#handle}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:handle
         */
        public static final int MultiDirectionSlidingDrawer_handle=1;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#topOffset}
           attribute's value can be found in the {@link #MultiDirectionSlidingDrawer} array.
         * @attr name com.pelredor.whatson.selector:topOffset
         */
        public static final int MultiDirectionSlidingDrawer_topOffset=4;
        /**
   @see #StaggeredGridView_drawSelectorOnTop
   @see #StaggeredGridView_itemMargin
   @see #StaggeredGridView_numColumns
         */
        public static final int[] StaggeredGridView={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#drawSelectorOnTop}
           attribute's value can be found in the {@link #StaggeredGridView} array.
         * @attr name com.pelredor.whatson.selector:drawSelectorOnTop
         */
        public static final int StaggeredGridView_drawSelectorOnTop=0;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#numColumns}
           attribute's value can be found in the {@link #StaggeredGridView} array.
         * @attr name com.pelredor.whatson.selector:numColumns
         */
        public static final int StaggeredGridView_numColumns=1;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#itemMargin}
           attribute's value can be found in the {@link #StaggeredGridView} array.
         * @attr name com.pelredor.whatson.selector:itemMargin
         */
        public static final int StaggeredGridView_itemMargin=2;
        /** Attributes that can be used with a ViewFlow.
   @see #ViewFlow_sidebuffer
         */
        public static final int[] ViewFlow={
            0x7f010006
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#sidebuffer}
           attribute's value can be found in the {@link #ViewFlow} array.
         * @attr name com.pelredor.whatson.selector:sidebuffer
         */
        public static final int ViewFlow_sidebuffer=0;
        /**
   @see #TitleFlowIndicator_clipPadding
   @see #TitleFlowIndicator_customTypeface
   @see #TitleFlowIndicator_footerColor
   @see #TitleFlowIndicator_footerLineHeight
   @see #TitleFlowIndicator_footerTriangleHeight
   @see #TitleFlowIndicator_selectedBold
   @see #TitleFlowIndicator_selectedColor
   @see #TitleFlowIndicator_selectedSize
   @see #TitleFlowIndicator_textColor
   @see #TitleFlowIndicator_textSize
   @see #TitleFlowIndicator_titlePadding
         */
        public static final int[] TitleFlowIndicator={
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015,
            0x7f010016, 0x7f010017, 0x7f010018
        };
        public static final int TitleFlowIndicator_clipPadding=1;
        public static final int TitleFlowIndicator_customTypeface=10;
        public static final int TitleFlowIndicator_footerColor=8;
        public static final int TitleFlowIndicator_footerLineHeight=7;
        public static final int TitleFlowIndicator_footerTriangleHeight=9;
        public static final int TitleFlowIndicator_selectedBold=3;
        public static final int TitleFlowIndicator_selectedColor=2;
        public static final int TitleFlowIndicator_selectedSize=4;
        public static final int TitleFlowIndicator_textColor=5;
        public static final int TitleFlowIndicator_textSize=6;
        public static final int TitleFlowIndicator_titlePadding=0;
        /** Attributes that can be used with a CircleFlowIndicator.
   @see #CircleFlowIndicator_activeColor
   @see #CircleFlowIndicator_activeType
   @see #CircleFlowIndicator_centered
   @see #CircleFlowIndicator_fadeOut
   @see #CircleFlowIndicator_inactiveColor
   @see #CircleFlowIndicator_inactiveType
   @see #CircleFlowIndicator_radius
         */
        public static final int[] CircleFlowIndicator={
            0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
            0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#activeColor}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:activeColor
         */
        public static final int CircleFlowIndicator_activeColor=0;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#activeType}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:activeType
         */
        public static final int CircleFlowIndicator_activeType=6;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#centered}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:centered
         */
        public static final int CircleFlowIndicator_centered=3;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#fadeOut}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:fadeOut
         */
        public static final int CircleFlowIndicator_fadeOut=4;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#inactiveColor}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:inactiveColor
         */
        public static final int CircleFlowIndicator_inactiveColor=1;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#inactiveType}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:inactiveType
         */
        public static final int CircleFlowIndicator_inactiveType=5;
        /**
           <p>This symbol is the offset where the {@link com.pelredor.whatson.selector.R.attr#radius}
           attribute's value can be found in the {@link #CircleFlowIndicator} array.
         * @attr name com.pelredor.whatson.selector:radius
         */
        public static final int CircleFlowIndicator_radius=2;
    };
}
