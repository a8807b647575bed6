/*
 * Timer task for a FiscalPrinter: when it runs, it writes error code 1283 to the shared
 * PrinterErrors.lastErrorCode and sets the printer's receiving flag to false.
 */
package d.f.a.raster;

import java.util.TimerTask;

import printer.PrinterErrors;

/**
 * Таймаут ожидания
 */
public class IdleTimeoutTask extends TimerTask
{
    // Принтер
    final public FiscalPrinter printer;
    public IdleTimeoutTask(FiscalPrinter printer)
    {
        super();
        this.printer = printer;
    }

    public void run()
    {
        // Заносим в регистр ошибку
        PrinterErrors.lastErrorCode = 1283;
        printer.receiving = false;
    }
}
