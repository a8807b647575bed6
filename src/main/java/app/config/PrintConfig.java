/*
 * Public, non-final statics hold shared defaults: a fallback branch name, a default printer model,
 * and string arrays naming printer keys, print methods, template fields and in-store template
 * fields, so any caller can reassign them.
 */
package app.config;

public class PrintConfig {
    public static String defaultBranchName = "默认分店";
    public static String[] printerKeys = new String[]{"YouHJSLX", "YouHJSZh"};
    public static String defaultPrinterModel = "FD-1";//设置默认打印机类型
    public static String[] printMethodNames = new String[]{"ChengBHSJZh", "printALCode", "printWXCode", "printBankCode", "printALCodeNum", "printWXCodeNum", "printBankCodeNum"};
    public static String[] templateFieldNames = new String[]{"Title", "TemplateNo", "CopyNum", "Memo1", "Memo2", "Memo3", "Memo4", "TopMemo1", "TopMemo2", "TopMemo3", "TopMemo4", "PaperType", "BarcodePrintMethod"};
    public static String[] inStoreFieldNames = new String[]{"InStoreTemplateNo", "InStoreCopyNum", "InStorePaperType"};
}
