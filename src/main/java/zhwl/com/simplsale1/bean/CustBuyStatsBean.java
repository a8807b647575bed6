/*
 * Holds customer purchase statistics: customer name, goods details per item, order and bill
 * identifiers, region, and running totals. Each one is a public field and also has a get/set pair.
 * No method computes anything, so every total and subtotal is whatever the caller last assigned.
 * Numeric fields start at 0 and reference fields start at null.
 */
package zhwl.com.simplsale1.bean;

public class CustBuyStatsBean {

    public String cRUName;                 //销售客户名称

    /**
     * totalMoney and totalNumber are plain accumulators with no logic of their own, so a caller
     * that sums rows must add to them itself. As a double, money adds in binary floating point,
     * where 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double totalMoney;
    public int totalNumber;
    /**
     * Starts as null, so append needs a setMutliString call first. The getter hands back the same
     * builder, so text appended through it changes this bean, and one builder passed to two beans
     * is shared by both.
     */
    public StringBuilder mutliString;      //规格的组合

    public String cStyleId;                //款号
    public String cColor;

    public String cGoodsNum;               //货号
    public String cBarcode;

    public String cGoodsName;              //货号名称
    public String cSize;                   //规格
    public double cPrice;                  //单价
    public int cReqNum;                    //数量
    public String cBrandName;              //品牌名称

    /**
     * Not derived from cPrice and cReqNum: with cPrice 12.5 and cReqNum 4, this stays 0.0 until
     * the caller sets 50.0.
     */
    public double cSubTotal;               //金额
    public String cOrderDt;
    public String cBillId;

    public String cGoodsId;

    public String cProvince;
    public String cCity;
    public String cCounty;

    /**
     * allNumber is a counter separate from totalNumber, and neither one is updated from the other.
     */
    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int allNumber;


    public String getCProvince() {
        return cProvince;
    }

    public void setCProvince(String cProvince) {
        this.cProvince = cProvince;
    }

    public String getCCity() {
        return cCity;
    }

    public void setCCity(String cCity) {
        this.cCity = cCity;
    }

    public String getCCounty() {
        return cCounty;
    }

    public void setCCounty(String cCounty) {
        this.cCounty = cCounty;
    }

    public String getCBarcode() {
        return cBarcode;
    }

    public void setCBarcode(String cBarcode) {
        this.cBarcode = cBarcode;
    }

    public String getCBillId() {

        return cBillId;
    }

    public void setCBillId(String cBillId) {
        this.cBillId = cBillId;
    }

    public String getCGoodsNum() {
        return cGoodsNum;
    }

    public void setCGoodsNum(String cGoodsNum) {
        this.cGoodsNum = cGoodsNum;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    public void setCOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }


    /**
     * Returns the live builder, not a copy or a String, so call toString on it to read the text.
     */
    public StringBuilder getMutliString() {
        return mutliString;
    }

    public void setMutliString(StringBuilder mutliString) {
        this.mutliString = mutliString;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getCRUName() {
        return cRUName;
    }

    public void setCRUName(String cRUName) {
        this.cRUName = cRUName;
    }

    public String getCStyleId() {
        return cStyleId;
    }

    public void setCStyleId(String cStyleId) {
        this.cStyleId = cStyleId;
    }

    public String getCColor() {
        return cColor;
    }

    public void setCColor(String cColor) {
        this.cColor = cColor;
    }

    public String getCGoodsName() {
        return cGoodsName;
    }

    public void setCGoodsName(String cGoodsName) {
        this.cGoodsName = cGoodsName;
    }

    public String getCSize() {
        return cSize;
    }

    public void setCSize(String cSize) {
        this.cSize = cSize;
    }

    public double getCPrice() {
        return cPrice;
    }

    public void setCPrice(double cPrice) {
        this.cPrice = cPrice;
    }

    public int getCReqNum() {
        return cReqNum;
    }

    public void setCReqNum(int cReqNum) {
        this.cReqNum = cReqNum;
    }

    public String getCBrandName() {
        return cBrandName;
    }

    public void setCBrandName(String cBrandName) {
        this.cBrandName = cBrandName;
    }

    public double getCSubTotal() {
        return cSubTotal;
    }

    public void setCSubTotal(double cSubTotal) {
        this.cSubTotal = cSubTotal;
    }

    public String getCGoodsId() {
        return cGoodsId;
    }

    public void setCGoodsId(String cGoodsId) {
        this.cGoodsId = cGoodsId;
    }



}
