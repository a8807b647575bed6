/*
 * Holds a sale order's summary: customer, department, handler and salesperson identifiers, order
 * date as text, status and payment type codes, quantity and money totals, reduction and overdraft
 * balance. It is Serializable with a fixed version id, and each field is public with a getter and
 * setter that only read or assign it.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

public class SaleListQuery implements Serializable {
    /**
     * Java serialization compares this id when reading a stream and throws InvalidClassException
     * if it differs, so builds that share this value can read each other's serialized objects.
     */
    public static final long serialVersionUID = -7060210544600464482L;
    public String cCustName;
    public String cCustNo;
    public String cDepNo;
    public String cMkUserName;
    public String cMkUserNo;
    public String cNo;
    public String cOrderDt;
    public int cOrderStatus;
    public int cPayType;
    /**
     * Totals are floats, with about seven significant digits, so 123456.78f is actually stored as
     * 123456.78125, and larger sums lose cents sooner.
     */
    public float cRTotalMoney;
    public float cRTotalNum;
    /**
     * cReduce alone is a double, so any arithmetic that mixes it with the float totals widens them
     * to double.
     */
    public double cReduce;
    public String cSaleName;
    public String cSaleNo;
    public float cTotalMoney;
    public float cTotalNum;
    public float overdraft1; // 透支余额

    public float getOverdraft1() {
        return overdraft1;
    }

    public void setOverdraft1(float overdraft1) {
        this.overdraft1 = overdraft1;
    }

    /**
     * These accessors use a lowercase c after get, so JavaBeans property names match the field
     * names, such as cCustName.
     */
    public String getcCustName() {
        return cCustName;
    }

    public String getcCustNo() {
        return cCustNo;
    }

    public String getcDepNo() {
        return cDepNo;
    }

    public String getcMkUserName() {
        return cMkUserName;
    }

    public String getcMkUserNo() {
        return cMkUserNo;
    }

    public String getcNo() {
        return cNo;
    }

    public String getcOrderDt() {
        return cOrderDt;
    }

    /**
     * Status and payment type are int codes that default to 0; nothing here limits which values
     * they take.
     */
    public int getcOrderStatus() {
        return cOrderStatus;
    }

    public int getcPayType() {
        return cPayType;
    }

    public float getcRTotalMoney() {
        return cRTotalMoney;
    }

    public float getcRTotalNum() {
        return cRTotalNum;
    }

    public double getcReduce() {
        return cReduce;
    }

    public String getcSaleName() {
        return cSaleName;
    }

    public String getcSaleNo() {
        return cSaleNo;
    }

    public float getcTotalMoney() {
        return cTotalMoney;
    }

    public float getcTotalNum() {
        return cTotalNum;
    }

    public void setcCustName(String cCustName) {
        this.cCustName = cCustName;
    }

    public void setcCustNo(String cCustNo) {
        this.cCustNo = cCustNo;
    }

    public void setcDepNo(String cDepNo) {
        this.cDepNo = cDepNo;
    }

    public void setcMkUserName(String cMkUserName) {
        this.cMkUserName = cMkUserName;
    }

    public void setcMkUserNo(String cMkUserNo) {
        this.cMkUserNo = cMkUserNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

    public void setcOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public void setcOrderStatus(int cOrderStatus) {
        this.cOrderStatus = cOrderStatus;
    }

    public void setcPayType(int cPayType) {
        this.cPayType = cPayType;
    }

    public void setcRTotalMoney(float cRTotalMoney) {
        this.cRTotalMoney = cRTotalMoney;
    }

    public void setcRTotalNum(float cRTotalNum) {
        this.cRTotalNum = cRTotalNum;
    }

    public void setcReduce(double cReduce) {
        this.cReduce = cReduce;
    }

    public void setcSaleName(String cSaleName) {
        this.cSaleName = cSaleName;
    }

    public void setcSaleNo(String cSaleNo) {
        this.cSaleNo = cSaleNo;
    }

    public void setcTotalMoney(float cTotalMoney) {
        this.cTotalMoney = cTotalMoney;
    }

    public void setcTotalNum(float cTotalNum) {
        this.cTotalNum = cTotalNum;
    }
}
