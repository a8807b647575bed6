/*
 * Shared static slot for the latest printer or transport error code.
 */
package printer;

public final class PrinterErrors {
	public static int lastErrorCode = 65535;
}
