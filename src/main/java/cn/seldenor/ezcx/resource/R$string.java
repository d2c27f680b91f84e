/*
 * Maps each string entry name to a fixed int identifier, so callers can pass a named constant
 * where a numeric string id is expected. The class holds only constants and cannot be
 * instantiated, so it has no state and no call order.
 */
package cn.seldenor.ezcx.resource;

/**
 * Each field is a static final int with a literal value, so Java copies it into every class that
 * uses it; changing a value here does not reach those classes until they are recompiled.
 */
public final class R$string {
    public static final int search_menu_title = 2131624678;

    /**
     * Ids from here through the toolbar entry run consecutively, from 2131623948 up by one per
     * field to 2131623978.
     */
    public static final int abc_action_bar_home_description = 2131623948;

    public static final int abc_action_bar_home_description_format = 2131623949;

    public static final int abc_action_bar_home_subtitle_description_format = 2131623950;

    public static final int abc_action_bar_up_description = 2131623951;

    public static final int abc_action_menu_overflow_description = 2131623952;

    public static final int abc_action_mode_done = 2131623953;

    public static final int abc_activity_chooser_view_see_all = 2131623954;

    public static final int abc_activitychooserview_choose_application = 2131623955;

    public static final int abc_capital_off = 2131623956;

    public static final int abc_capital_on = 2131623957;

    public static final int abc_font_family_body_1_material = 2131623958;

    public static final int abc_font_family_body_2_material = 2131623959;

    public static final int abc_font_family_button_material = 2131623960;

    public static final int abc_font_family_caption_material = 2131623961;

    public static final int abc_font_family_display_1_material = 2131623962;

    public static final int abc_font_family_display_2_material = 2131623963;

    public static final int abc_font_family_display_3_material = 2131623964;

    public static final int abc_font_family_display_4_material = 2131623965;

    public static final int abc_font_family_headline_material = 2131623966;

    public static final int abc_font_family_menu_material = 2131623967;

    public static final int abc_font_family_subhead_material = 2131623968;

    public static final int abc_font_family_title_material = 2131623969;

    public static final int abc_search_hint = 2131623970;

    public static final int abc_searchview_description_clear = 2131623971;

    public static final int abc_searchview_description_query = 2131623972;

    public static final int abc_searchview_description_search = 2131623973;

    public static final int abc_searchview_description_submit = 2131623974;

    public static final int abc_searchview_description_voice = 2131623975;

    public static final int abc_shareactionprovider_share_with = 2131623976;

    public static final int abc_shareactionprovider_share_with_application = 2131623977;

    public static final int abc_toolbar_collapse_description = 2131623978;

    /**
     * This id lies outside that consecutive block, and every value in the class is distinct.
     */
    public static final int app_name = 2131624009;

    public static final int status_bar_notification_info_overflow = 2131624851;

    /**
     * The private constructor blocks instantiation, so the constants are reached only through the
     * class name.
     */
    private R$string() {}
}
