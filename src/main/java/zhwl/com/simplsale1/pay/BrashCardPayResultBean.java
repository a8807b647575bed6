/*
 * Plain holder for the result of a card payment. It has public fields plus a getter and setter for
 * each, so direct field access and the accessors read and write the same storage. Every value is
 * kept as a String, amount and dates included, and nothing is parsed or checked. printSize is the
 * only field with a default.
 */
package zhwl.com.simplsale1.pay;

public class BrashCardPayResultBean {
    /**
     * result, tradeType and tradeId have no note of their own. Like every other field here they
     * start as null until set.
     */
    public String result;
    public String tradeType;
    public String tradeId;
    /**
     * Kept as text, so the amount has exactly the format the source supplied; no rounding or
     * number conversion happens here.
     */
    public String amount;          //交易金额

    public String terminalSn;      //终端号
    public String unionTerminalSn; //银联商务终端号
    public String batchNo;         //批次号
    public String outTradeNo;      //流水号
    public String f11;             //银联商务凭证号
    public String f22;             //卡片读取方式
    public String tradeResult;     //是否成功
    public String tradeBeginTime;  //交易日期


    public String f38;            //授权码
    /**
     * Because it is a String, a card number such as "0012..." keeps its leading zeros, which a
     * numeric type would drop.
     */
    public String cardNo;         //卡号
    public String shopName;       //商户姓名
    public String shopNumber;     //商户号
    public String unionRefNo;     //参考号
    /**
     * Stored and returned as given, with no meaning attached in this class.
     */
    public String unionPayCode;
    public String bankName;       //银行名称
    public String settleCradNum;  //结算卡号
    public String acquiringBank;  //收单银行
    public String bankIssno;      //发卡行
    public String expDate;        //有效期

    /**
     * Stored and returned as given, with no meaning attached in this class.
     */
    public String f61;
    public String terminalTxNo;   //终端交易号

    /**
     * Starts as "80mm" on every new instance. It only changes through setPrintSize or direct
     * assignment, and either one may set it to null.
     */
    public String printSize = "80mm";      //纸张大小，默认是80mm

    /**
     * Getters return the stored reference as it is, with no formatting or null substitution.
     */
    public String getAcquiringBank() {
        return acquiringBank;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankIssno() {
        return bankIssno;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getF11() {
        return f11;
    }

    public String getF22() {
        return f22;
    }

    public String getF38() {
        return f38;
    }

    public String getF61() {
        return f61;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public String getPrintSize() {
        return printSize;
    }

    public String getResult() {
        return result;
    }

    public String getSettleCradNum() {
        return settleCradNum;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public String getTerminalSn() {
        return terminalSn;
    }

    public String getTerminalTxNo() {
        return terminalTxNo;
    }

    public String getTradeBeginTime() {
        return tradeBeginTime;
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getTradeResult() {
        return tradeResult;
    }

    public String getTradeType() {
        return tradeType;
    }

    public String getUnionPayCode() {
        return unionPayCode;
    }

    public String getUnionRefNo() {
        return unionRefNo;
    }

    public String getUnionTerminalSn() {
        return unionTerminalSn;
    }

    /**
     * Setters overwrite without validation, so null or empty values are accepted and the last
     * write wins.
     */
    public void setAcquiringBank(String acquiringBank) {
        this.acquiringBank = acquiringBank;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankIssno(String bankIssno) {
        this.bankIssno = bankIssno;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setF11(String f11) {
        this.f11 = f11;
    }

    public void setF22(String f22) {
        this.f22 = f22;
    }

    public void setF38(String f38) {
        this.f38 = f38;
    }

    public void setF61(String f61) {
        this.f61 = f61;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSettleCradNum(String settleCradNum) {
        this.settleCradNum = settleCradNum;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNumber(String shopNumber) {
        this.shopNumber = shopNumber;
    }

    public void setTerminalSn(String terminalSn) {
        this.terminalSn = terminalSn;
    }

    public void setTerminalTxNo(String terminalTxNo) {
        this.terminalTxNo = terminalTxNo;
    }

    public void setTradeBeginTime(String tradeBeginTime) {
        this.tradeBeginTime = tradeBeginTime;
    }

    public void setTradeId(String tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeResult(String tradeResult) {
        this.tradeResult = tradeResult;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setUnionPayCode(String unionPayCode) {
        this.unionPayCode = unionPayCode;
    }

    public void setUnionRefNo(String unionRefNo) {
        this.unionRefNo = unionRefNo;
    }

    public void setUnionTerminalSn(String unionTerminalSn) {
        this.unionTerminalSn = unionTerminalSn;
    }
}
