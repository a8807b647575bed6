/*
 * Serializable record of a printer's type, IP and MAC strings, with equality decided by MAC alone.
 */
package printer;

import java.io.Serializable;

public class PrinterInfo implements Serializable {

	public String type;
	public String ip;
	public String mac;
	
	@Override
	public boolean equals(Object obj) {
		if ( mac.equals( ((PrinterInfo)obj).mac ) ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	
}
