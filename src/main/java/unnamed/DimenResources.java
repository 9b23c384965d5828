/*
 * Holds named int constants, one per dimension name, for other code to pass around as identifiers;
 * there are no methods and nothing here changes after class initialization. Most fields get their
 * value from an initializer that is a constant expression, so the compiler copies those numbers
 * straight into any class that reads them. Twenty-one fields are declared blank and get their
 * values in the static block at the end, which runs once when the class is first initialized;
 * reads of those go through the field at run time. The two groups interleave by name and by
 * number, so a field's position in the list says nothing about how it is set.
 */
package unnamed;

/**
 * Declared final so no subclass can add names beside these; every member is static, so callers
 * read the values through the class name and never need an instance.
 */
public final class DimenResources {
	/**
	 * Code should store and compare these by name rather than derive one from another by an
	 * offset, because the numbers are not contiguous: abc_floating_window_z is 2131165232 while
	 * the next field, abc_list_item_padding_horizontal_material, is 2131165236. Nothing in the
	 * class checks that two names hold different numbers, so a repeated value would compile
	 * without complaint.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165185;
	public static final int abc_action_bar_content_inset_with_nav = 2131165186;
	public static final int abc_action_bar_default_height_material = 2131165187;
	public static final int abc_action_bar_default_padding_end_material = 2131165188;
	public static final int abc_action_bar_default_padding_start_material = 2131165189;
	public static final int abc_action_bar_elevation_material = 2131165190;
	public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
	public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
	public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
	public static final int abc_action_bar_stacked_max_height = 2131165194;
	public static final int abc_action_bar_stacked_tab_max_width = 2131165195;
	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
	public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
	public static final int abc_action_button_min_height_material = 2131165198;
	public static final int abc_action_button_min_width_material = 2131165199;
	public static final int abc_action_button_min_width_overflow_material = 2131165200;
	public static final int abc_alert_dialog_button_bar_height = 2131165201;
	public static final int abc_alert_dialog_button_dimen = 2131165202;
	public static final int abc_button_inset_horizontal_material = 2131165203;
	public static final int abc_button_inset_vertical_material = 2131165204;
	public static final int abc_button_padding_horizontal_material = 2131165205;
	public static final int abc_button_padding_vertical_material = 2131165206;
	public static final int abc_cascading_menus_min_smallest_width = 2131165207;
	public static final int abc_config_prefDialogWidth = 2131165208;
	public static final int abc_control_corner_material = 2131165209;
	public static final int abc_control_inset_material = 2131165210;
	public static final int abc_control_padding_material = 2131165211;
	public static final int abc_dialog_corner_radius_material = 2131165212;
	public static final int abc_dialog_fixed_height_major = 2131165213;
	public static final int abc_dialog_fixed_height_minor = 2131165214;
	public static final int abc_dialog_fixed_width_major = 2131165215;
	public static final int abc_dialog_fixed_width_minor = 2131165216;
	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
	public static final int abc_dialog_list_padding_top_no_title = 2131165218;
	public static final int abc_dialog_min_width_major = 2131165219;
	public static final int abc_dialog_min_width_minor = 2131165220;
	public static final int abc_dialog_padding_material = 2131165221;
	public static final int abc_dialog_padding_top_material = 2131165222;
	public static final int abc_dialog_title_divider_material = 2131165223;
	/**
	 * The same run of numbers continues through these names, from 2131165224 here to 2131165262 at
	 * abc_text_size_title_material_toolbar, each one greater by one than the field above it.
	 */
	public static final int abc_disabled_alpha_material_dark = 2131165224;
	public static final int abc_disabled_alpha_material_light = 2131165225;
	public static final int abc_dropdownitem_icon_width = 2131165226;
	public static final int abc_dropdownitem_text_padding_left = 2131165227;
	public static final int abc_dropdownitem_text_padding_right = 2131165228;
	public static final int abc_edit_text_inset_bottom_material = 2131165229;
	public static final int abc_edit_text_inset_horizontal_material = 2131165230;
	public static final int abc_edit_text_inset_top_material = 2131165231;
	public static final int abc_floating_window_z = 2131165232;
	public static final int abc_list_item_padding_horizontal_material = 2131165236;
	public static final int abc_panel_menu_list_width = 2131165237;
	public static final int abc_progress_bar_height_material = 2131165238;
	public static final int abc_search_view_preferred_height = 2131165239;
	public static final int abc_search_view_preferred_width = 2131165240;
	public static final int abc_seekbar_track_background_height_material = 2131165241;
	public static final int abc_seekbar_track_progress_height_material = 2131165242;
	public static final int abc_select_dialog_padding_start_material = 2131165243;
	public static final int abc_switch_padding = 2131165244;
	public static final int abc_text_size_body_1_material = 2131165245;
	public static final int abc_text_size_body_2_material = 2131165246;
	public static final int abc_text_size_button_material = 2131165247;
	public static final int abc_text_size_caption_material = 2131165248;
	public static final int abc_text_size_display_1_material = 2131165249;
	public static final int abc_text_size_display_2_material = 2131165250;
	public static final int abc_text_size_display_3_material = 2131165251;
	public static final int abc_text_size_display_4_material = 2131165252;
	public static final int abc_text_size_headline_material = 2131165253;
	public static final int abc_text_size_large_material = 2131165254;
	public static final int abc_text_size_medium_material = 2131165255;
	public static final int abc_text_size_menu_header_material = 2131165256;
	public static final int abc_text_size_menu_material = 2131165257;
	public static final int abc_text_size_small_material = 2131165258;
	public static final int abc_text_size_subhead_material = 2131165259;
	public static final int abc_text_size_subtitle_material_toolbar = 2131165260;
	public static final int abc_text_size_title_material = 2131165261;
	public static final int abc_text_size_title_material_toolbar = 2131165262;
	/**
	 * The numbering jumps here from 2131165262 to 2131165289, another case where adjacent fields
	 * are not adjacent numbers.
	 */
	public static final int cardview_compat_inset_shadow = 2131165289;
	public static final int cardview_default_elevation = 2131165290;
	public static final int cardview_default_radius = 2131165291;
	public static final int compat_button_inset_horizontal_material = 2131165296;
	public static final int compat_button_inset_vertical_material = 2131165297;
	public static final int compat_button_padding_horizontal_material = 2131165298;
	public static final int compat_button_padding_vertical_material = 2131165299;
	public static final int compat_control_corner_material = 2131165300;
	public static final int compat_notification_large_icon_max_height = 2131165301;
	public static final int compat_notification_large_icon_max_width = 2131165302;
	public static final int design_appbar_elevation = 2131165303;
	/**
	 * Blank final with no initializer, so the static block must assign it exactly once; the
	 * compiler rejects the class if that assignment is dropped or repeated. Because it is not a
	 * constant variable, each read happens at run time and first triggers class initialization,
	 * and a new value reaches callers without rebuilding them.
	 */
	public static final int design_bottom_navigation_active_item_max_width;
	public static final int design_bottom_navigation_active_item_min_width;
	/**
	 * Set inline as a constant expression, so 2131165306 is copied into callers at compile time;
	 * changing it here does not reach classes already compiled against the old number until they
	 * are rebuilt. It sits right after the two blank fields above, which receive 2131165304 and
	 * 2131165305 in the static block.
	 */
	public static final int design_bottom_navigation_active_text_size = 2131165306;
	public static final int design_bottom_navigation_elevation = 2131165307;
	/**
	 * Six blank fields in a row; the static block gives them 2131165308 through 2131165313, which
	 * fills the gap between design_bottom_navigation_elevation (2131165307) and
	 * design_bottom_navigation_text_size (2131165314).
	 */
	public static final int design_bottom_navigation_height;
	public static final int design_bottom_navigation_icon_size;
	public static final int design_bottom_navigation_item_max_width;
	public static final int design_bottom_navigation_item_min_width;
	public static final int design_bottom_navigation_margin;
	public static final int design_bottom_navigation_shadow_height;
	public static final int design_bottom_navigation_text_size = 2131165314;
	public static final int design_bottom_sheet_modal_elevation = 2131165315;
	/**
	 * Blank; the static block assigns 2131165316, placing it numerically between
	 * design_bottom_sheet_modal_elevation (2131165315) and design_fab_border_width (2131165317).
	 */
	public static final int design_bottom_sheet_peek_height_min;
	public static final int design_fab_border_width = 2131165317;
	public static final int design_fab_elevation = 2131165318;
	public static final int design_fab_image_size = 2131165319;
	/**
	 * Both fab sizes are blank and are assigned 2131165320 and 2131165321, continuing the sequence
	 * from design_fab_image_size at 2131165319.
	 */
	public static final int design_fab_size_mini;
	public static final int design_fab_size_normal;
	public static final int design_fab_translation_z_hovered_focused = 2131165322;
	public static final int design_fab_translation_z_pressed = 2131165323;
	public static final int design_navigation_elevation = 2131165324;
	public static final int design_navigation_icon_padding = 2131165325;
	public static final int design_navigation_icon_size;
	public static final int design_navigation_item_horizontal_padding = 2131165327;
	public static final int design_navigation_item_icon_padding = 2131165328;
	public static final int design_navigation_max_width = 2131165329;
	public static final int design_navigation_padding_bottom = 2131165330;
	public static final int design_navigation_separator_vertical_padding = 2131165331;
	public static final int design_snackbar_action_inline_max_width = 2131165332;
	public static final int design_snackbar_background_corner_radius = 2131165333;
	public static final int design_snackbar_elevation = 2131165334;
	public static final int design_snackbar_extra_spacing_horizontal = 2131165335;
	public static final int design_snackbar_max_width = 2131165336;
	public static final int design_snackbar_min_width = 2131165337;
	public static final int design_snackbar_padding_horizontal = 2131165338;
	/**
	 * The two snackbar vertical paddings are blank and get 2131165339 and 2131165340, between
	 * design_snackbar_padding_horizontal (2131165338) and design_snackbar_text_size (2131165341).
	 */
	public static final int design_snackbar_padding_vertical;
	public static final int design_snackbar_padding_vertical_2lines;
	public static final int design_snackbar_text_size = 2131165341;
	public static final int design_tab_max_width = 2131165342;
	public static final int design_tab_scrollable_min_width;
	public static final int design_tab_text_size = 2131165344;
	public static final int design_tab_text_size_2line;
	/**
	 * Blank and assigned 2131165346; the next declared field jumps to 2131165355, so numbers after
	 * this one do not follow on from it.
	 */
	public static final int design_textinput_caption_translate_y;
	public static final int disabled_alpha_material_dark = 2131165355;
	public static final int disabled_alpha_material_light = 2131165356;
	/**
	 * The values jump again, from 2131165356 to 2131165392 here and later to 2131165475 and
	 * 2131165527, so the names are grouped by prefix but their numbers keep leaving gaps.
	 */
	public static final int fastscroll_default_thickness = 2131165392;
	public static final int fastscroll_margin = 2131165393;
	public static final int fastscroll_minimum_range = 2131165394;
	public static final int highlight_alpha_material_colored = 2131165475;
	public static final int highlight_alpha_material_dark = 2131165476;
	public static final int highlight_alpha_material_light = 2131165477;
	public static final int hint_alpha_material_dark = 2131165478;
	public static final int hint_alpha_material_light = 2131165479;
	public static final int hint_pressed_alpha_material_dark = 2131165480;
	public static final int hint_pressed_alpha_material_light = 2131165481;
	public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165527;
	public static final int item_touch_helper_swipe_escape_max_velocity = 2131165528;
	public static final int item_touch_helper_swipe_escape_velocity = 2131165529;
	/**
	 * The prefixed group starts here at 2131165577 and runs one number per field down to
	 * mtrl_toolbar_default_height at 2131165624, with four of its members set in the static block.
	 */
	public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165577;
	public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165578;
	public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165579;
	public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165580;
	public static final int mtrl_bottomappbar_height = 2131165581;
	public static final int mtrl_btn_corner_radius = 2131165582;
	public static final int mtrl_btn_dialog_btn_min_width = 2131165583;
	public static final int mtrl_btn_disabled_elevation = 2131165584;
	public static final int mtrl_btn_disabled_z = 2131165585;
	public static final int mtrl_btn_elevation = 2131165586;
	public static final int mtrl_btn_focused_z = 2131165587;
	public static final int mtrl_btn_hovered_z = 2131165588;
	public static final int mtrl_btn_icon_btn_padding_left = 2131165589;
	public static final int mtrl_btn_icon_padding = 2131165590;
	public static final int mtrl_btn_inset = 2131165591;
	public static final int mtrl_btn_letter_spacing = 2131165592;
	public static final int mtrl_btn_padding_bottom = 2131165593;
	public static final int mtrl_btn_padding_left = 2131165594;
	public static final int mtrl_btn_padding_right = 2131165595;
	public static final int mtrl_btn_padding_top = 2131165596;
	public static final int mtrl_btn_pressed_z = 2131165597;
	public static final int mtrl_btn_stroke_size = 2131165598;
	public static final int mtrl_btn_text_btn_icon_padding = 2131165599;
	public static final int mtrl_btn_text_btn_padding_left = 2131165600;
	public static final int mtrl_btn_text_btn_padding_right = 2131165601;
	public static final int mtrl_btn_text_size = 2131165602;
	public static final int mtrl_btn_z = 2131165603;
	public static final int mtrl_card_elevation = 2131165604;
	public static final int mtrl_card_spacing = 2131165605;
	public static final int mtrl_chip_pressed_translation_z = 2131165606;
	public static final int mtrl_chip_text_size = 2131165607;
	public static final int mtrl_fab_elevation = 2131165608;
	public static final int mtrl_fab_translation_z_hovered_focused = 2131165609;
	public static final int mtrl_fab_translation_z_pressed = 2131165610;
	public static final int mtrl_navigation_elevation = 2131165611;
	public static final int mtrl_navigation_item_horizontal_padding = 2131165612;
	public static final int mtrl_navigation_item_icon_padding = 2131165613;
	public static final int mtrl_snackbar_background_corner_radius = 2131165614;
	public static final int mtrl_snackbar_margin = 2131165615;
	/**
	 * Blank; it receives 2131165616, between mtrl_snackbar_margin (2131165615) and
	 * mtrl_textinput_box_corner_radius_medium (2131165617).
	 */
	public static final int mtrl_textinput_box_bottom_offset;
	public static final int mtrl_textinput_box_corner_radius_medium = 2131165617;
	public static final int mtrl_textinput_box_corner_radius_small = 2131165618;
	public static final int mtrl_textinput_box_label_cutout_padding;
	public static final int mtrl_textinput_box_padding_end = 2131165620;
	/**
	 * The default and focused stroke widths are both blank and get 2131165621 and 2131165622, just
	 * before mtrl_textinput_outline_box_expanded_padding at 2131165623.
	 */
	public static final int mtrl_textinput_box_stroke_width_default;
	public static final int mtrl_textinput_box_stroke_width_focused;
	public static final int mtrl_textinput_outline_box_expanded_padding = 2131165623;
	public static final int mtrl_toolbar_default_height = 2131165624;
	/**
	 * These numbers continue straight on from mtrl_toolbar_default_height (2131165624), starting
	 * at 2131165625 and rising by one per field to 2131165639.
	 */
	public static final int notification_action_icon_size = 2131165625;
	public static final int notification_action_text_size = 2131165626;
	public static final int notification_big_circle_margin = 2131165627;
	public static final int notification_content_margin_start = 2131165628;
	public static final int notification_large_icon_height = 2131165629;
	public static final int notification_large_icon_width = 2131165630;
	public static final int notification_main_column_padding_top = 2131165631;
	public static final int notification_media_narrow_margin = 2131165632;
	public static final int notification_right_icon_size = 2131165633;
	public static final int notification_right_side_padding_top = 2131165634;
	public static final int notification_small_icon_background_padding = 2131165635;
	public static final int notification_small_icon_size_as_large = 2131165636;
	public static final int notification_subtext_size = 2131165637;
	public static final int notification_top_pad = 2131165638;
	public static final int notification_top_pad_large_text = 2131165639;
	/**
	 * After the previous group ends at 2131165639, the numbering resumes at 2131165822 for the
	 * last eight fields, which run to 2131165829.
	 */
	public static final int tooltip_corner_radius = 2131165822;
	public static final int tooltip_horizontal_padding = 2131165823;
	public static final int tooltip_margin = 2131165824;
	public static final int tooltip_precise_anchor_extra_offset = 2131165825;
	public static final int tooltip_precise_anchor_threshold = 2131165826;
	public static final int tooltip_vertical_padding = 2131165827;
	public static final int tooltip_y_offset_non_touch = 2131165828;
	public static final int tooltip_y_offset_touch = 2131165829;

	static {
		// Runs once, during class initialization, before any code outside the class can read a
		// blank field; the JVM makes other threads that touch the class wait until this block
		// finishes. The order of assignments here does not matter, because none of them reads
		// another field.
		design_bottom_navigation_active_item_max_width = 2131165304;
		design_bottom_navigation_active_item_min_width = 2131165305;
		design_bottom_navigation_height = 2131165308;
		design_bottom_navigation_icon_size = 2131165309;
		design_bottom_navigation_item_max_width = 2131165310;
		design_bottom_navigation_item_min_width = 2131165311;
		design_bottom_navigation_margin = 2131165312;
		design_bottom_navigation_shadow_height = 2131165313;
		// Values in this block are not kept in one run: this line jumps from 2131165313 to
		// 2131165316, and the later lines jump again to 2131165339 and then 2131165616, matching
		// the positions of their declarations above.
		design_bottom_sheet_peek_height_min = 2131165316;
		design_fab_size_mini = 2131165320;
		design_fab_size_normal = 2131165321;
		design_navigation_icon_size = 2131165326;
		design_snackbar_padding_vertical = 2131165339;
		design_snackbar_padding_vertical_2lines = 2131165340;
		design_tab_scrollable_min_width = 2131165343;
		design_tab_text_size_2line = 2131165345;
		design_textinput_caption_translate_y = 2131165346;
		// The remaining four assignments cover the blank mtrl_textinput_box fields; a blank final
		// field added above needs its own line in this block, or the class will not compile.
		mtrl_textinput_box_bottom_offset = 2131165616;
		mtrl_textinput_box_label_cutout_padding = 2131165619;
		mtrl_textinput_box_stroke_width_default = 2131165621;
		// This is the last blank field to be set, and when this line finishes, class
		// initialization is complete and every field holds its final value.
		mtrl_textinput_box_stroke_width_focused = 2131165622;
	}
}
