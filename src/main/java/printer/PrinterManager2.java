/*
 * Picks one of three raster encoder drivers by printer type, then forwards readiness, online, link
 * and status queries to it. The constructor sets the type to PT_THERMAL before choosing, so
 * instances built here get a RasterEncodeAltCommand. The static renderBitmap builds its own driver
 * only to turn a bitmap into bytes, independent of any instance.
 */
package printer;

import android.graphics.Bitmap;

import app.common.CameraFlashControl;
import d.f.a.raster.FiscalPrinter;
import d.f.a.raster.RasterEncodeAltCommand;
import d.f.a.raster.RasterEncodeBinCommand;
import d.f.a.raster.RasterEncodeCommand;

public class PrinterManager2 {
	public PrinterType printerType = PrinterType.PT_THERMAL;
	public TransportType transport = TransportType.TRANS_WIFI;
	public String address = "192.168.43.250:9100";
	public FiscalPrinter driver = null;

	public PrinterManager2(TransportType type, String address) {
		this.transport = type;
		this.address = address;
		printerType = PrinterType.PT_THERMAL;
		// At this point driver still holds its null initializer, so each instanceof test fails and
		// a new driver is created with the given transport and address.
		switch (printerType) {
			case PT_DOT24:
				if (!(driver instanceof RasterEncodeCommand)) {
					driver = null;
					driver = new RasterEncodeCommand(transport, address);
				}
				break;
			case PT_DOT9:
				if (!(driver instanceof RasterEncodeBinCommand)) {
					driver = null;
					driver = new RasterEncodeBinCommand(transport, address);
				}
				break;
			case PT_THERMAL:
				if (!(driver instanceof RasterEncodeAltCommand)) {
					driver = null;
					driver = new RasterEncodeAltCommand(transport, address);
				}
				break;
			default:
				break;
		}
	}

	public boolean isReady() {
		return (driver != null) && driver.resetConnection();
	}

	public boolean isOnline() {
		return (driver != null) && driver.ensureReady();
	}

	public boolean isFault() {
		return ((driver != null) && driver.checkLink()) ;
	}

	public int getLastErrorCode() {
		return PrinterErrors.lastErrorCode;
	}

	/**
	 * Returns null if there is no driver or the driver gives no response; otherwise only the first
	 * response byte is decoded into status flags.
	 */
	public StatusFlags getPrinterStatus() {
		if (driver != null) {
			byte[] bytes = driver.queryResponse();
			if (bytes != null) {
				return CameraFlashControl.parseStatus(bytes[0]);
			}
		}
		return null;
	}

	public String getPrinterModel() {
		return driver.statusText;
	}

	public PrinterType getPrinterType() {
		return printerType;
	}

	/**
	 * Each call makes a fresh driver of the requested type just to call encodeBitmap; the WiFi
	 * transport and address exist only to satisfy the driver constructors.
	 */
	public static byte[] renderBitmap(PrinterType type, Bitmap bitmap) {
		TransportType transport = TransportType.TRANS_WIFI;
		String addr = "192.168.43.250:9100";
		FiscalPrinter driver = null;
		switch (type) {
			case PT_DOT24:
				driver = new RasterEncodeCommand(transport, addr);
				break;
			case PT_DOT9:
				driver = new RasterEncodeBinCommand(transport, addr);
				break;
			case PT_THERMAL:
				driver = new RasterEncodeAltCommand(transport, addr);
				break;
		}
		return driver != null ? driver.encodeBitmap(bitmap) : null;
	}

	@Override
	public void finalize() throws Throwable {
		driver = null;
		super.finalize();
	}

}
