/*
 * Holds one integer layout resource identifier as a compile-time constant.
 */
package app.resources;

public final class LayoutIds {

	public final static int	quick_view_load_more				= 2131493183;

}
