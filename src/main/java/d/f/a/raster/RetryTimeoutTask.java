/*
 * Timer task for a FiscalPrinter: when it runs, it writes error code 1284 to the shared
 * PrinterErrors.lastErrorCode and sets the printer's receiving flag to false.
 */
package d.f.a.raster;

import java.util.TimerTask;

import printer.PrinterErrors;

/**
 * Таймаут повтора
 */
public class RetryTimeoutTask extends TimerTask
{
    // Принтер
    final public FiscalPrinter printer;
    public RetryTimeoutTask(FiscalPrinter printer)
    {
        super();
        this.printer = printer;
    }

    public void run()
    {
        // Заносим в регистр ошибку
        PrinterErrors.lastErrorCode = 1284;
        printer.receiving = false;
    }
}
