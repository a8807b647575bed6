/*
 * Holds the header of one inbound stock document: document number, source, target warehouse and
 * department, maker, verifier, totals, status and note. It has only public fields with plain
 * getters and setters. No setter here checks or converts its value, so what is stored is exactly
 * what is returned.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

/*入库单表实体类*/
public class InDepotBean implements Serializable{
    public String cNo; //入库单号
    /**
     * cRUId has no comment of its own. It is paired with cRUName only by name.
     */
    public String cRUId;
    public String cRUName; //供应商或部门编号
    public String cOrderDt; //入库日期
    public String cInDepotNo; //入库仓库编号
    public String cInDepotName; //入库仓库
    public String cMkUserNo; //制单人编号
    public String cMkUserName; //制单人
    /**
     * The quantity is int, so a fractional quantity cannot be held and is cut off by any caller
     * converting from double.
     */
    public int cTotalNum; //合计数量
    /**
     * The money total is a double, while cTotalNum beside it is an int.
     */
    public double cTotalMoney; //合计金额
    public String cVerifyDt; //审核日期
    public String cVerifyNo; //审核人编号
    public String cVerifyName; //审核人
    /**
     * Per the existing comments, cInspectionNo/cInspectionName and cRUName carry the same
     * supplier-or-department meaning. They are separate fields, and nothing here copies one into
     * another.
     */
    public String cInspectionNo; //供应商编号或部门编号
    public String cInspectionName; //供应商或部门
    public String cReceiveId; //收货人
    /**
     * The status is a bare int. Its values are not defined in this class.
     */
    public int cOrderStatus; //单据模式
    public String cNote; //单据备注
    /**
     * cInDepNo holds a department, not a warehouse; compare cInDepotNo, whose name differs only by
     * "ot".
     */
    public String cInDepNo; //部门编号
    public String cInDepName; //部门


    public String getCInDepNo() {
        return cInDepNo;
    }

    public void setCInDepNo(String CInDepNo) {
        cInDepNo = CInDepNo;
    }

    public String getCInDepName() {
        return cInDepName;
    }

    public void setCInDepName(String CInDepName) {
        cInDepName = CInDepName;
    }

    public String getCInspectionNo() {
        return cInspectionNo;
    }

    public void setCInspectionNo(String CInspectionNo) {
        cInspectionNo = CInspectionNo;
    }

    public String getCInspectionName() {
        return cInspectionName;
    }

    public void setCInspectionName(String CInspectionName) {
        cInspectionName = CInspectionName;
    }

    public String getCReceiveId() {
        return cReceiveId;
    }

    public void setCReceiveId(String cReceiveId) {
        this.cReceiveId = cReceiveId;
    }

    public String getCNo() {
        return cNo;
    }

    public void setCNo(String CNo) {
        cNo = CNo;
    }

    public String getCRUId() {
        return cRUId;
    }

    public void setCRUId(String CRUId) {
        cRUId = CRUId;
    }

    public String getCRUName() {
        return cRUName;
    }

    public void setCRUName(String CRUName) {
        cRUName = CRUName;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    public void setCOrderDt(String COrderDt) {
        cOrderDt = COrderDt;
    }

    public String getCInDepotNo() {
        return cInDepotNo;
    }

    public void setCInDepotNo(String CInDepotNo) {
        cInDepotNo = CInDepotNo;
    }

    public String getCInDepotName() {
        return cInDepotName;
    }

    public void setCInDepotName(String CInDepotName) {
        cInDepotName = CInDepotName;
    }

    public String getCMkUserNo() {
        return cMkUserNo;
    }

    public void setCMkUserNo(String CMkUserNo) {
        cMkUserNo = CMkUserNo;
    }

    public String getCMkUserName() {
        return cMkUserName;
    }

    public void setCMkUserName(String CMkUserName) {
        cMkUserName = CMkUserName;
    }

    public int getCTotalNum() {
        return cTotalNum;
    }

    /**
     * Takes an int, so a double quantity must be narrowed before this call.
     */
    public void setCTotalNum(int CTotalNum) {
        cTotalNum = CTotalNum;
    }

    public double getCTotalMoney() {
        return cTotalMoney;
    }

    /**
     * The total is stored as given, with no rounding step here.
     */
    public void setCTotalMoney(double CTotalMoney) {
        cTotalMoney = CTotalMoney;
    }

    public String getCVerifyDt() {
        return cVerifyDt;
    }

    public void setCVerifyDt(String CVerifyDt) {
        cVerifyDt = CVerifyDt;
    }

    public String getCVerifyNo() {
        return cVerifyNo;
    }

    public void setCVerifyNo(String CVerifyNo) {
        cVerifyNo = CVerifyNo;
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
}
