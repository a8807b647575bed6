/*
 * FiscalPrinter variant whose encodeBitmap turns a bitmap into raster print commands through
 * RasterPrinter.printRaster24. The result goes into this class's own public encodedBytes field,
 * leaving the inherited receiveBuffer untouched, and is also returned. The constructor only passes
 * the transport type and port on.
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
public class RasterEncodeCommand extends FiscalPrinter {
    public byte[] encodedBytes = null;

    @Override
    public byte[] encodeBitmap(Bitmap bitmap)
    {
        // Cleared first, so after a failure encodedBytes is null rather than holding an earlier
        // image.
        encodedBytes = null;
        RasterPrinter rp = new RasterPrinter(bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            rp.printRaster24(stream);
        }
        catch (Exception e) {
            // Any exception aborts with error 16387 and a null result.
            PrinterErrors.lastErrorCode = 16387;
            return null;
        }

        encodedBytes = stream.toByteArray();

        return encodedBytes;
    }


    /**
     * Конструктор - создание экземпляра
     * @param transportType - тип транспорта
     * @param connectionPort - путь к подключаемому устройству
     */
    public RasterEncodeCommand(TransportType transportType, String connectionPort)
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
