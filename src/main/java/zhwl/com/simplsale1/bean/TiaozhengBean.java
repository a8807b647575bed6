/*
 * Holds one fund adjustment record as public fields, with plain getters and setters over the same
 * fields. Every value except the int status is a string, the amount included, and no field has a
 * default. A fresh object therefore reads null everywhere except cStatus, which reads 0. It does
 * not implement Serializable, so Java object serialization of it throws NotSerializableException.
 */
package zhwl.com.simplsale1.bean;

/**
 * 资金调整实体类
 */
public class TiaozhengBean {
    public String cId;//单据号码
    public String cDepId;//部门编号
    public String cDepName;//部门名称
    public String cPayerId;//付款员工编号
    public String cPayerName;//付款员工名称
    public String cOrderDt;//单据日期
    public String cMkUserId;//制单员工编号
    public String cMkUserName;//制单员工名称
    public String cVerifyId;//审核员工编号
    public String cVerifyName;//审核员工名称
    public String cVerifyDt;//审核时间
    public String cNote;//备注
    public int cStatus;//状态
    /**
     * The amount is text, so it keeps whatever formatting it was given and gets no arithmetic or
     * range check here; for example "12.50" and "12.5" are stored as different values.
     */
    public String cMoney;//金额
    public String cReason;//调整原因
    public String cRelatedID;//单据编号
    public String cRUId;
    public String cRUName;

    public String getCDepId() {
        return cDepId;
    }

    public String getCDepName() {
        return cDepName;
    }

    public String getCId() {
        return cId;
    }

    public String getCMkUserId() {
        return cMkUserId;
    }

    public String getCMkUserName() {
        return cMkUserName;
    }

    /**
     * Returns the amount string exactly as stored, which may be null.
     */
    public String getCMoney() {
        return cMoney;
    }

    public String getCNote() {
        return cNote;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    public String getCPayerId() {
        return cPayerId;
    }

    public String getCPayerName() {
        return cPayerName;
    }

    public String getCRUId() {
        return cRUId;
    }

    public String getCRUName() {
        return cRUName;
    }

    public String getCReason() {
        return cReason;
    }

    public String getCRelatedID() {
        return cRelatedID;
    }

    /**
     * Returns 0 until setCStatus is called, because Java initialises int fields to zero.
     */
    public int getCStatus() {
        return cStatus;
    }

    public String getCVerifyDt() {
        return cVerifyDt;
    }

    public String getCVerifyId() {
        return cVerifyId;
    }

    public String getCVerifyName() {
        return cVerifyName;
    }

    public void setCDepId(String cDepId) {
        this.cDepId = cDepId;
    }

    public void setCDepName(String cDepName) {
        this.cDepName = cDepName;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setCMkUserId(String cMkUserId) {
        this.cMkUserId = cMkUserId;
    }

    public void setCMkUserName(String cMkUserName) {
        this.cMkUserName = cMkUserName;
    }

    public void setCMoney(String cMoney) {
        this.cMoney = cMoney;
    }

    public void setCNote(String cNote) {
        this.cNote = cNote;
    }

    public void setCOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public void setCPayerId(String cPayerId) {
        this.cPayerId = cPayerId;
    }

    public void setCPayerName(String cPayerName) {
        this.cPayerName = cPayerName;
    }

    public void setCRUId(String cRUId) {
        this.cRUId = cRUId;
    }

    public void setCRUName(String cRUName) {
        this.cRUName = cRUName;
    }

    public void setCReason(String cReason) {
        this.cReason = cReason;
    }

    public void setCRelatedID(String cRelatedID) {
        this.cRelatedID = cRelatedID;
    }

    /**
     * Accepts any int; no set of allowed status values is enforced.
     */
    public void setCStatus(int cStatus) {
        this.cStatus = cStatus;
    }

    public void setCVerifyDt(String cVerifyDt) {
        this.cVerifyDt = cVerifyDt;
    }

    public void setCVerifyId(String cVerifyId) {
        this.cVerifyId = cVerifyId;
    }

    /**
     * Verifier id, name and time have separate setters, so a caller recording a verification must
     * set all three itself.
     */
    public void setCVerifyName(String cVerifyName) {
        this.cVerifyName = cVerifyName;
    }
}
