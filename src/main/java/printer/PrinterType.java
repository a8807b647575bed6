/*
 * Enumerates the printer kinds that select a driver encoder.
 */
package printer;

public enum PrinterType {
	PT_DOT24,
	PT_DOT9,
	PT_THERMAL,
	PT_INK;

	private PrinterType() {
	}
}
