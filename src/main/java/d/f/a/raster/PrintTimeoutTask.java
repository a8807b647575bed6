/*
 * Timer task for a FiscalPrinter: when it runs, it writes error code 20515 to the shared
 * PrinterErrors.lastErrorCode and sets the printer's receiving flag to false.
 */
package d.f.a.raster;

import java.util.TimerTask;

import printer.PrinterErrors;

/**
 * Таймаут печати
 */
public class PrintTimeoutTask extends TimerTask
{
    // Принтер
    final public FiscalPrinter printer;
    public PrintTimeoutTask(FiscalPrinter printer)
    {
        super();
        this.printer = printer;
    }

    public void run()
    {
        // Заносим в регистр ошибку
        PrinterErrors.lastErrorCode = 20515;
        printer.receiving = false;
    }
}
