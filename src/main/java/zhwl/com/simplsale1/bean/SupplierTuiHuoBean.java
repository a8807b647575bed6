/*
 * Carries one supplier return record as public fields, with getters and setters that read and
 * write those fields without conversion or checks. Identifiers, names and dates are kept as
 * strings, while total quantity, total money and order status are doubles. The class is
 * Serializable without a declared serialVersionUID, so its serialized form uses a computed version
 * number, and adding or removing members makes earlier serialized copies fail to load.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

/**
 * 供应商退货实体类
 */
public class SupplierTuiHuoBean implements Serializable{
    public String cNo;
    public String cOutDepotNo;
    public String cOutDepotName;
    public String cOutDepNo;
    public String cOutDepName;
    public double cTotalNum;
    public double cTotalMoney;
    public String cRUId;
    public String cRUName;
    public String cOrderDt;
    /**
     * Status is stored as a double and starts at 0.0 like the two totals, while every String field
     * starts as null.
     */
    public double cOrderStatus;
    public String cVerifyNo;
    public String cVerifyName;
    public String cVerifyDt;
    public String cDeliveryNo;
    public String cDeliveryName;
    public String cInspectionNo;
    public String cInspectionName;
    public String cMkUserNo;
    public String cMkUserName;

    /**
     * The accessor names capitalise the letter after get (getCDeliveryName for cDeliveryName).
     * Under JavaBeans introspection the property is therefore named CDeliveryName, while tools
     * that read the public fields see cDeliveryName.
     */
    public String getCDeliveryName() {
        return cDeliveryName;
    }

    public String getCDeliveryNo() {
        return cDeliveryNo;
    }

    public String getCInspectionName() {
        return cInspectionName;
    }

    public String getCInspectionNo() {
        return cInspectionNo;
    }

    public String getCMkUserName() {
        return cMkUserName;
    }

    public String getCMkUserNo() {
        return cMkUserNo;
    }

    public String getCNo() {
        return cNo;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    /**
     * Returns the raw double, so a status set as 2 reads back as 2.0.
     */
    public double getCOrderStatus() {
        return cOrderStatus;
    }

    public String getCOutDepName() {
        return cOutDepName;
    }

    public String getCOutDepNo() {
        return cOutDepNo;
    }

    public String getCOutDepotName() {
        return cOutDepotName;
    }

    public String getCOutDepotNo() {
        return cOutDepotNo;
    }

    public String getCRUId() {
        return cRUId;
    }

    public String getCRUName() {
        return cRUName;
    }

    public double getCTotalMoney() {
        return cTotalMoney;
    }

    public double getCTotalNum() {
        return cTotalNum;
    }

    public String getCVerifyDt() {
        return cVerifyDt;
    }

    public String getCVerifyName() {
        return cVerifyName;
    }

    public String getCVerifyNo() {
        return cVerifyNo;
    }

    public void setCDeliveryName(String cDeliveryName) {
        this.cDeliveryName = cDeliveryName;
    }

    public void setCDeliveryNo(String cDeliveryNo) {
        this.cDeliveryNo = cDeliveryNo;
    }

    public void setCInspectionName(String cInspectionName) {
        this.cInspectionName = cInspectionName;
    }

    public void setCInspectionNo(String cInspectionNo) {
        this.cInspectionNo = cInspectionNo;
    }

    public void setCMkUserName(String cMkUserName) {
        this.cMkUserName = cMkUserName;
    }

    public void setCMkUserNo(String cMkUserNo) {
        this.cMkUserNo = cMkUserNo;
    }

    public void setCNo(String cNo) {
        this.cNo = cNo;
    }

    public void setCOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public void setCOrderStatus(double cOrderStatus) {
        this.cOrderStatus = cOrderStatus;
    }

    public void setCOutDepName(String cOutDepName) {
        this.cOutDepName = cOutDepName;
    }

    public void setCOutDepNo(String cOutDepNo) {
        this.cOutDepNo = cOutDepNo;
    }

    public void setCOutDepotName(String cOutDepotName) {
        this.cOutDepotName = cOutDepotName;
    }

    public void setCOutDepotNo(String cOutDepotNo) {
        this.cOutDepotNo = cOutDepotNo;
    }

    public void setCRUId(String cRUId) {
        this.cRUId = cRUId;
    }

    public void setCRUName(String cRUName) {
        this.cRUName = cRUName;
    }

    public void setCTotalMoney(double cTotalMoney) {
        this.cTotalMoney = cTotalMoney;
    }

    /**
     * Totals are stored as given; nothing here recomputes or bounds them, so negative or zero
     * values pass through unchanged.
     */
    public void setCTotalNum(double cTotalNum) {
        this.cTotalNum = cTotalNum;
    }

    public void setCVerifyDt(String cVerifyDt) {
        this.cVerifyDt = cVerifyDt;
    }

    public void setCVerifyName(String cVerifyName) {
        this.cVerifyName = cVerifyName;
    }

    /**
     * cVerifyNo, cVerifyName and cVerifyDt are set separately, so nothing keeps them consistent
     * with each other or with cOrderStatus.
     */
    public void setCVerifyNo(String cVerifyNo) {
        this.cVerifyNo = cVerifyNo;
    }
}
