/*
 * Holds int identifiers named for parts of the refresh header and footer, plus three other ids, as
 * static finals that other code refers to by name. The four fields given values in their
 * declarations are compile-time constants.
 */
package app.refresh;

public final class RefreshViewIds {
    public static final int item_touch_helper_previous_elevation = 2131296632;
    public static final int left_images = 2131296700;
    public static final int right_text = 2131296926;
    public static final int xrefreshview_footer_click_textview;
    public static final int xrefreshview_footer_content;
    public static final int xrefreshview_footer_hint_textview;
    public static final int xrefreshview_footer_progressbar;
    public static final int xrefreshview_header_arrow;
    public static final int xrefreshview_header_hint_textview;
    public static final int xrefreshview_header_ok;
    public static final int xrefreshview_header_progressbar;
    public static final int xrefreshview_header_text = 2131297524;
    public static final int xrefreshview_header_time;

    static {
        // Values assigned in this block are not compile-time constants, so callers read them from
        // this class at run time instead of having them copied in when compiled.
        xrefreshview_footer_click_textview = 2131297516;
        xrefreshview_footer_content = 2131297517;
        xrefreshview_footer_hint_textview = 2131297518;
        xrefreshview_footer_progressbar = 2131297519;
        xrefreshview_header_arrow = 2131297520;
        xrefreshview_header_hint_textview = 2131297521;
        xrefreshview_header_ok = 2131297522;
        xrefreshview_header_progressbar = 2131297523;
        xrefreshview_header_time = 2131297525;
    }
}
