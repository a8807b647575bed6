/*
 * Holds two int identifiers named for the refresh header and footer, assigned once when the class
 * loads.
 */
package app.refresh;

public final class RefreshLayoutIds {
    public static final int xrefreshview_footer;
    public static final int xrefreshview_header;

    static {
        xrefreshview_footer = 2131493210;
        xrefreshview_header = 2131493211;
    }
}
