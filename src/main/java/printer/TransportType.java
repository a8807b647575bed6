package printer;

/**
 * Enumerates the link kinds a driver or transport can use.
 */
public enum TransportType {
	TRANS_WIFI,
	TRANS_BT,
	TRANS_USB;

	private TransportType() {
	}
}
