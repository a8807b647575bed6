/*
 * Holds the header of one stock-count document: id, warehouse, department, maker, verifier,
 * status, note, completion date and counted total. It is a Serializable holder with public fields
 * and plain accessors. No setter here validates or converts what it stores.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

public class InvetToryOrderBean implements Serializable{
    /**
     * The document number here is cId, whereas InDepotBean uses cNo for its own document number.
     */
    public String cId;  //单据编号
    public String  cOrderDt;  //制单日期
    public String  cDepotId;  //仓库编号
    public String  cDepotName;  //仓库名称
    public String  cMkUserId;  //制单人编号
    public String  cMkUserName;  //制单人姓名
    public String  cVerifyDt;  //审核日期
    public String   cVerifyId;  //审核人编号
    public String  cVerifyName;  //审核人名称
    /**
     * The status is a bare int. Its codes are not defined in this class.
     */
    public int cOrderStatus;  //单据状态
    public String  cNote;  //备注
    /**
     * The completion date is kept as a String, like the other dates here, so no date parsing or
     * checking happens in this bean.
     */
    public String  cEndDt;  //盘点完成日期
    /**
     * The counted total is an int, so a fractional count cannot be stored here.
     */
    public int cTotalNum;  //盘点合计数量
    public String cDepId;  //部门编号
    public String cDepName;  //部门名称

    /**
     * The department accessors sit above the others but work the same way: plain assignment and
     * return.
     */
    public int getCTotalNum() {
        return cTotalNum;
    }

    public void setCTotalNum(int cTotalNum) {
        this.cTotalNum = cTotalNum;
    }

    public String getCDepId() {
        return cDepId;
    }

    public void setCDepId(String cDepId) {
        this.cDepId = cDepId;
    }

    public String getCDepName() {
        return cDepName;
    }

    public void setCDepName(String cDepName) {
        this.cDepName = cDepName;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String CId) {
        cId = CId;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    public void setCOrderDt(String COrderDt) {
        cOrderDt = COrderDt;
    }

    public String getCDepotId() {
        return cDepotId;
    }

    public void setCDepotId(String CDepotId) {
        cDepotId = CDepotId;
    }

    public String getCDepotName() {
        return cDepotName;
    }

    public void setCDepotName(String CDepotName) {
        cDepotName = CDepotName;
    }

    public String getCMkUserId() {
        return cMkUserId;
    }

    public void setCMkUserId(String CMkUserId) {
        cMkUserId = CMkUserId;
    }

    public String getCMkUserName() {
        return cMkUserName;
    }

    public void setCMkUserName(String CMkUserName) {
        cMkUserName = CMkUserName;
    }

    public String getCVerifyDt() {
        return cVerifyDt;
    }

    public void setCVerifyDt(String CVerifyDt) {
        cVerifyDt = CVerifyDt;
    }

    public String getCVerifyId() {
        return cVerifyId;
    }

    public void setCVerifyId(String CVerifyId) {
        cVerifyId = CVerifyId;
    }

    public String getCVerifyName() {
        return cVerifyName;
    }

    public void setCVerifyName(String CVerifyName) {
        cVerifyName = CVerifyName;
    }

    public int getCOrderStatus() {
        return cOrderStatus;
    }

    public void setCOrderStatus(int COrderStatus) {
        cOrderStatus = COrderStatus;
    }

    public String getCNote() {
        return cNote;
    }

    public void setCNote(String CNote) {
        cNote = CNote;
    }

    public String getCEndDt() {
        return cEndDt;
    }

    public void setCEndDt(String CEndDt) {
        cEndDt = CEndDt;
    }
}
