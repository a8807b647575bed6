/*
 * Wraps a fiscal printer driver built for USB, plus a USB transport configured from an Android
 * context, and forwards its readiness, online and link checks to that driver. Error codes come
 * from the shared static field that the transports write on failure.
 */
package printer;

import android.content.Context;

import d.f.a.raster.FiscalPrinter;
import printer.transport.UsbTransport;

public class PrinterConnection {
	public PrinterType printerType = PrinterType.PT_THERMAL;
	public UsbTransport transport;
	public FiscalPrinter driver = new FiscalPrinter(TransportType.TRANS_USB, null);

	public PrinterConnection(Context context) {
		transport = new UsbTransport();
		transport.context = context;
		// UsbTransport.connect picks the first attached device whose vendor id equals this value.
		transport.vendorId = 0x1BA0;
		transport.interfaceIndex = 0;
	}

	public boolean isReady() {
		return (driver != null) && driver.resetConnection();
	}

	public boolean isOnline() {
		return (driver != null) && driver.ensureReady();
	}

	public boolean isFault() {
		return driver.checkLink();
	}

	public int getLastErrorCode() {
		return PrinterErrors.lastErrorCode;
	}

	public PrinterType getPrinterType() {
		return printerType;
	}
}
