/*
 * Timer task for a FiscalPrinter: when it runs, it writes error code 20529 to the shared
 * PrinterErrors.lastErrorCode and sets the printer's receiving flag to false.
 */
package d.f.a.raster;

import java.util.TimerTask;

import printer.PrinterErrors;

/**
 * Таймаут захвата
 */
public class PaperTimeoutTask extends TimerTask
{
    // Принтер
    final public FiscalPrinter printer;
    public PaperTimeoutTask(FiscalPrinter printer)
    {
        super();
        this.printer = printer;
    }

    public void run()
    {
        // Заносим в регистр ошибку
        PrinterErrors.lastErrorCode = 20529;
        printer.receiving = false;
    }
}
