/*
 * Holds named integer view identifiers as constants shared across the program. Most are
 * initialised inline and are compile-time constants, copied into callers when compiled; the two
 * declared without a value are set in the static block, are read from this class at run time, and
 * cannot serve as switch case labels.
 */
package d.c.a.ids;

public final class ViewIds {

    /**
     * Blank final: Java requires it to be assigned exactly once, which the static initializer
     * below does.
     */
    public static final int loPageTurningPoint;

    public static final int cbLoopViewPager;

    public static final int blocking = 2131296337;

    public static final int async = 2131296332;

    public static final int forever = 2131296595;

    public static final int chronometer = 2131296423;

    public static final int italic = 2131296631;

    public static final int action_text = 2131296321;

    public static final int text = 2131297048;

    public static final int cb_item_tag = 2131296414;

    public static final int text2 = 2131297049;

    public static final int right_icon = 2131296924;

    public static final int tag_transition_group = 2131297044;

    public static final int notification_background = 2131296881;

    public static final int action_container = 2131296312;

    public static final int action_divider = 2131296314;

    public static final int line3 = 2131296704;

    public static final int title = 2131297072;

    public static final int normal = 2131296880;

    public static final int info = 2131296628;

    public static final int line1 = 2131296703;

    public static final int action_image = 2131296315;

    public static final int time = 2131297070;

    public static final int icon_group = 2131296618;

    public static final int actions = 2131296322;

    public static final int notification_main_column = 2131296882;

    public static final int right_side = 2131296925;

    public static final int item_touch_helper_previous_elevation = 2131296632;

    public static final int notification_main_column_container = 2131296883;

    public static final int icon = 2131296617;

    static {
        // Runs once when the class loads, before either field can be read.
        cbLoopViewPager = 2131296413;
        loPageTurningPoint = 2131296839;
    }
}
