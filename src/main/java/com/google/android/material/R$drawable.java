/*
 * Holds named int constants for drawable entries, which other code uses by field name. Like the
 * animator table, it has no methods or shared state. Values increase strictly down the list, so
 * each name maps to a distinct number within this class. Every value here lies above every value
 * in R$animator (2131230741 against at most 2130837537), so an ID from one table never equals an
 * ID from the other.
 */
package com.google.android.material;

/**
 * Abstract and holding only static fields, so it is not instantiated directly and needs no setup
 * before its constants are read.
 */
public abstract class R$drawable
{
    /**
     * Because these are compile-time constants, changing a value here leaves callers that were
     * already compiled holding the old number until they are rebuilt.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230741;
    public static final int abc_action_bar_item_background_material = 2131230742;
    public static final int abc_btn_borderless_material = 2131230743;
    public static final int abc_btn_check_material = 2131230744;
    public static final int abc_btn_check_material_anim = 2131230745;
    /**
     * Frames such as _000 and _015 get adjacent values, 2131230746 and 2131230747, but the table
     * does not keep adjacency as a rule elsewhere.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230746;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230747;
    public static final int abc_btn_colored_material = 2131230748;
    public static final int abc_btn_default_mtrl_shape = 2131230749;
    public static final int abc_btn_radio_material = 2131230750;
    public static final int abc_btn_radio_material_anim = 2131230751;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230752;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230753;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230754;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230755;
    public static final int abc_cab_background_internal_bg = 2131230756;
    public static final int abc_cab_background_top_material = 2131230757;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230758;
    public static final int abc_control_background_material = 2131230759;
    public static final int abc_dialog_material_background = 2131230760;
    public static final int abc_edit_text_material = 2131230761;
    public static final int abc_ic_ab_back_material = 2131230762;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230763;
    /**
     * The sequence skips here: abc_ic_arrow_drop_right_black_24dp is 2131230763, this field is
     * 2131230765, and the next field is 2131230768. Code must therefore look each ID up by name
     * rather than counting from a neighbour.
     */
    public static final int abc_ic_clear_material = 2131230765;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230768;
    public static final int abc_ic_go_search_api_material = 2131230769;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230770;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230771;
    public static final int abc_ic_menu_overflow_material = 2131230772;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230773;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230774;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230775;
    public static final int abc_ic_search_api_material = 2131230777;
    public static final int abc_ic_voice_search_api_material = 2131230778;
    public static final int abc_item_background_holo_dark = 2131230779;
    public static final int abc_item_background_holo_light = 2131230780;
    public static final int abc_list_divider_material = 2131230781;
    public static final int abc_list_divider_mtrl_alpha = 2131230782;
    public static final int abc_list_focused_holo = 2131230783;
    public static final int abc_list_longpressed_holo = 2131230784;
    public static final int abc_list_pressed_holo_dark = 2131230785;
    public static final int abc_list_pressed_holo_light = 2131230786;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230787;
    public static final int abc_list_selector_background_transition_holo_light = 2131230788;
    public static final int abc_list_selector_disabled_holo_dark = 2131230789;
    public static final int abc_list_selector_disabled_holo_light = 2131230790;
    public static final int abc_list_selector_holo_dark = 2131230791;
    public static final int abc_list_selector_holo_light = 2131230792;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230793;
    public static final int abc_popup_background_mtrl_mult = 2131230794;
    public static final int abc_ratingbar_indicator_material = 2131230795;
    public static final int abc_ratingbar_material = 2131230796;
    public static final int abc_ratingbar_small_material = 2131230797;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230798;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230799;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230800;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230801;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230802;
    public static final int abc_seekbar_thumb_material = 2131230803;
    public static final int abc_seekbar_tick_mark_material = 2131230804;
    public static final int abc_seekbar_track_material = 2131230805;
    public static final int abc_spinner_mtrl_am_alpha = 2131230806;
    public static final int abc_spinner_textfield_background_material = 2131230807;
    /**
     * The values jump from 2131230807 to 2131230810; declaration order matching numeric order is
     * the only ordering rule the list follows.
     */
    public static final int abc_switch_thumb_material = 2131230810;
    public static final int abc_switch_track_mtrl_alpha = 2131230811;
    public static final int abc_tab_indicator_material = 2131230812;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230813;
    public static final int abc_text_cursor_material = 2131230814;
    /**
     * Between abc_text_cursor_material at 2131230814 and this field at 2131230818, three values
     * are passed over.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230818;
    public static final int abc_textfield_default_mtrl_alpha = 2131230819;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230820;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230821;
    public static final int abc_textfield_search_material = 2131230822;
    public static final int abc_vector_test = 2131230823;
    /**
     * After abc_vector_test at 2131230823 the values leap to 2131230960, the widest gap so far;
     * name order still follows numeric order across the break.
     */
    public static final int avd_hide_password = 2131230960;
    public static final int avd_show_password = 2131230961;
    /**
     * The btn_checkbox and btn_radio groups each hold four consecutive values, 2131231384 to
     * 2131231387 and 2131231495 to 2131231498.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231384;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231385;
    public static final int btn_checkbox_unchecked_mtrl = 2131231386;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231387;
    public static final int btn_radio_off_mtrl = 2131231495;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231496;
    public static final int btn_radio_on_mtrl = 2131231497;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231498;
    public static final int design_fab_background = 2131231602;
    public static final int design_ic_visibility = 2131231603;
    public static final int design_ic_visibility_off = 2131231604;
    public static final int design_password_eye = 2131231605;
    public static final int design_snackbar_background = 2131231606;
    /**
     * Between design_snackbar_background at 2131231606 and this field at 2131234613 the value
     * rises by 3007, so the numbers are sparse and a value cannot be used as a position in this
     * list.
     */
    public static final int ic_clock_black_24dp = 2131234613;
    public static final int ic_keyboard_black_24dp = 2131234761;
    /**
     * The ic_m3_ and ic_mtrl_ entries form two runs, 2131234798 to 2131234800 and 2131234830 to
     * 2131234833, separated by a gap of 30.
     */
    public static final int ic_m3_chip_check = 2131234798;
    public static final int ic_m3_chip_checked_circle = 2131234799;
    public static final int ic_m3_chip_close = 2131234800;
    public static final int ic_mtrl_checked_circle = 2131234830;
    public static final int ic_mtrl_chip_checked_black = 2131234831;
    public static final int ic_mtrl_chip_checked_circle = 2131234832;
    public static final int ic_mtrl_chip_close_circle = 2131234833;
    /**
     * The m3_ and material_ entries form one contiguous run from 2131235106 to 2131235123,
     * eighteen values with no gap.
     */
    public static final int m3_appbar_background = 2131235106;
    public static final int m3_popupmenu_background_overlay = 2131235107;
    public static final int m3_radiobutton_ripple = 2131235108;
    public static final int m3_selection_control_ripple = 2131235109;
    public static final int m3_tabs_background = 2131235110;
    public static final int m3_tabs_line_indicator = 2131235111;
    public static final int m3_tabs_rounded_line_indicator = 2131235112;
    public static final int m3_tabs_transparent_background = 2131235113;
    public static final int material_cursor_drawable = 2131235114;
    public static final int material_ic_calendar_black_24dp = 2131235115;
    public static final int material_ic_clear_black_24dp = 2131235116;
    public static final int material_ic_edit_black_24dp = 2131235117;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131235118;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131235119;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131235120;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131235121;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131235122;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131235123;
    /**
     * The mtrl_ run starts at 2131235128, five above material_ic_menu_arrow_up_black_24dp, and
     * then continues without a break to 2131235137.
     */
    public static final int mtrl_dialog_background = 2131235128;
    public static final int mtrl_dropdown_arrow = 2131235129;
    public static final int mtrl_ic_arrow_drop_down = 2131235130;
    public static final int mtrl_ic_arrow_drop_up = 2131235131;
    public static final int mtrl_ic_cancel = 2131235132;
    public static final int mtrl_ic_error = 2131235133;
    public static final int mtrl_navigation_bar_item_background = 2131235134;
    public static final int mtrl_popupmenu_background = 2131235135;
    public static final int mtrl_popupmenu_background_overlay = 2131235136;
    public static final int mtrl_tabs_default_indicator = 2131235137;
    /**
     * navigation_empty_icon stands alone at 2131235439, with gaps on both sides.
     */
    public static final int navigation_empty_icon = 2131235439;
    /**
     * The notification_ run climbs by one at each step, except between
     * notification_icon_background at 2131235548 and notification_template_icon_bg at 2131235550.
     */
    public static final int notification_action_background = 2131235541;
    public static final int notification_bg = 2131235542;
    public static final int notification_bg_low = 2131235543;
    public static final int notification_bg_low_normal = 2131235544;
    public static final int notification_bg_low_pressed = 2131235545;
    public static final int notification_bg_normal = 2131235546;
    public static final int notification_bg_normal_pressed = 2131235547;
    public static final int notification_icon_background = 2131235548;
    public static final int notification_template_icon_bg = 2131235550;
    public static final int notification_template_icon_low_bg = 2131235551;
    public static final int notification_tile_bg = 2131235552;
    public static final int notify_panel_notification_icon_bg = 2131235553;
    /**
     * The last three fields close the table. tooltip_frame_dark and tooltip_frame_light are
     * adjacent at 2131235902 and 2131235903, and 2131235903 is the largest value in this class.
     */
    public static final int test_custom_background = 2131235889;
    public static final int tooltip_frame_dark = 2131235902;
    public static final int tooltip_frame_light = 2131235903;
}
