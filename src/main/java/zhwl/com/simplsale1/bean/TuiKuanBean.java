/*
 * Holds the details of one refund as strings, with getters and setters over the same public fields
 * and no validation.
 */
package zhwl.com.simplsale1.bean;

/**
 * 退款信息对象
 */

public class TuiKuanBean {
    public String custName;//退款给谁了
    public String custTel;//退款人电话
    public String tuikuanOrderNO;//退款订单号
    public String printSize = "80mm";//打印机类型
    public String trade_no;
    public String trade_time;
    /**
     * The amount is kept as a string, so it is returned exactly as set and never parsed or rounded
     * here.
     */
    public String total_amount;
    public String trade_type;

    /**
     * Every field except printSize starts as null, so getters like this one return null until the
     * matching setter runs.
     */
    public String getCustName() {
        return custName;
    }

    public String getCustTel() {
        return custTel;
    }

    public String getPrintSize() {
        return printSize;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public String getTrade_time() {
        return trade_time;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getTuikuanOrderNO() {
        return tuikuanOrderNO;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustTel(String custTel) {
        this.custTel = custTel;
    }

    /**
     * Overwrites the "80mm" default; passing null leaves the field null, because nothing here
     * falls back to the default.
     */
    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public void setTrade_time(String trade_time) {
        this.trade_time = trade_time;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }

    public void setTuikuanOrderNO(String tuikuanOrderNO) {
        this.tuikuanOrderNO = tuikuanOrderNO;
    }
}
