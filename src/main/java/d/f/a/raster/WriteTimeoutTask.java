/*
 * Timer task for a FiscalPrinter: when it runs, it writes error code 20514 to the shared
 * PrinterErrors.lastErrorCode and sets the printer's receiving flag to false.
 */
package d.f.a.raster;

import java.util.TimerTask;

import printer.PrinterErrors;

/**
 * Таймаут записи
 */
public class WriteTimeoutTask extends TimerTask
{
    // Принтер
    final public FiscalPrinter printer;
    public WriteTimeoutTask(FiscalPrinter printer)
    {
        super();
        this.printer = printer;
    }

    public void run()
    {
        // Заносим в регистр ошибку
        PrinterErrors.lastErrorCode = 20514;
        printer.receiving = false;
    }
}
