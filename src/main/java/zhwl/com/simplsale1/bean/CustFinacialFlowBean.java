/*
 * Carries one customer financial flow record as ten String fields, with accessor pairs in the
 * lowercase-c style (getcPay rather than getCPay). Amounts, dates and ids all stay as text here
 * and nothing is parsed or checked, so a caller that needs arithmetic or date order must convert
 * them itself.
 */
package zhwl.com.simplsale1.bean;

public class CustFinacialFlowBean {

    public String cRelatedID;
    public String cBillType;
    /**
     * Dates are text, so comparing them as strings orders them by characters, not by calendar.
     */
    public String cOrderDt;
    public String cArrivalDt;
    public String cRUId;
    public String cRUName;
    public String cRUTel;
    /**
     * The payment amount is kept as text: "12.50" + "3" concatenates to "12.503" rather than
     * adding, so convert to a number before summing.
     */
    public String cPay;
    public String cPayType;
    public String cId;

    public String getcRelatedID() {
        return cRelatedID;
    }

    public void setcRelatedID(String cRelatedID) {
        this.cRelatedID = cRelatedID;
    }

    public String getcBillType() {
        return cBillType;
    }

    public void setcBillType(String cBillType) {
        this.cBillType = cBillType;
    }

    public String getcOrderDt() {
        return cOrderDt;
    }

    public void setcOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public String getcArrivalDt() {
        return cArrivalDt;
    }

    public void setcArrivalDt(String cArrivalDt) {
        this.cArrivalDt = cArrivalDt;
    }

    public String getcRUId() {
        return cRUId;
    }

    public void setcRUId(String cRUId) {
        this.cRUId = cRUId;
    }

    public String getcRUName() {
        return cRUName;
    }

    public void setcRUName(String cRUName) {
        this.cRUName = cRUName;
    }

    public String getcRUTel() {
        return cRUTel;
    }

    public void setcRUTel(String cRUTel) {
        this.cRUTel = cRUTel;
    }

    public String getcPay() {
        return cPay;
    }

    public void setcPay(String cPay) {
        this.cPay = cPay;
    }

    public String getcPayType() {
        return cPayType;
    }

    public void setcPayType(String cPayType) {
        this.cPayType = cPayType;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }
}
