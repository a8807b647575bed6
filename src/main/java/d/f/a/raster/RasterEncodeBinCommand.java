/*
 * FiscalPrinter variant whose encodeBitmap turns a bitmap into raster print commands by having
 * RasterPrinter.printRaster8 write them into an in-memory stream. The bytes are kept in the
 * inherited receiveBuffer and also returned. The constructor only hands the transport type and
 * port to FiscalPrinter.
 */
package d.f.a.raster;

import android.graphics.Bitmap;

import device.discovery.RasterPrinter;

import java.io.ByteArrayOutputStream;

import printer.PrinterErrors;
import printer.TransportType;

/**
 * Кодирование изображения в растровые команды печати
 */
public class RasterEncodeBinCommand extends FiscalPrinter {

    @Override
    public byte[] encodeBitmap(Bitmap bitmap) {
        // Cleared first, so after a failure the buffer is null rather than holding an earlier
        // image.
        receiveBuffer = null;
        RasterPrinter rp = new RasterPrinter(bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            rp.printRaster8(stream);
        }
        catch (Exception e) {
            // Any exception aborts with error 16387 and a null result.
            PrinterErrors.lastErrorCode = 16387;
            return null;
        }

        receiveBuffer = stream.toByteArray();

        return receiveBuffer;
    }

    /**
     * Конструктор - создание экземпляра
     * @param transportType - тип транспорта
     * @param connectionPort - путь к подключаемому устройству
     */
    public RasterEncodeBinCommand(TransportType transportType, String connectionPort)
    {
        // Запоминаем настройки
        super(transportType, connectionPort);
    }

    /**
     * Деструктор
     */
    public void finalize() throws  Throwable
    {
        super.finalize();
    }

}
