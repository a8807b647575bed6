/*
 * Holds named integer layout identifiers; include_viewpager is set in the static block, so unlike
 * the others it is not a compile-time constant and cannot be inlined or used as a switch label.
 */
package d.c.a.ids;

public final class LayoutIds {

    public static final int notification_action_tombstone = 2131493157;

    public static final int notification_template_part_time = 2131493170;

    public static final int notification_template_custom_big = 2131493164;

    public static final int notification_template_icon_group = 2131493165;

    public static final int include_viewpager;

    public static final int notification_template_part_chronometer = 2131493169;

    public static final int notification_action = 2131493156;

    static {
        include_viewpager = 2131493093;
    }
}
