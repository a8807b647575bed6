/*
 * Carries one payment request as mutable public fields: payer, amounts, currency, department,
 * handler, review details and a related log entry. Each getter only reads its field and each
 * setter only assigns it, with no checks or conversion. Amounts stay as text, while status and
 * payment type are ints that read 0 until set.
 */
package zhwl.com.simplsale1.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every String field null and
 * both int fields at 0.
 */
public class PayBean {

    // 帐护ID
    public String cPayorId;
    // 帐护NAME
    public String cPayorName;
    // 申请时间
    public String cOrderDt;
    // 审核人
    public String cVerifyName;
    // 审核时间
    public String cVerifyDt;
    // 单号ID
    public String cRelatedID;
    // 单号NO
    public String cLogNo;
    // 流水帐ID
    public String cLogId;
    // 币种id
    public String cRUId;
    // 币种名称
    public String cRUName;
    // ID
    public String cId;
    // 经手人id
    public String cMkUserId;
    // 经手人 NAME
    public String cMkUserName;
    // 备注
    public String cNote;
    // 记账部门ID
    public String cDepId;
    // 记账部门
    public String cDepName;
    // 到账时间
    public String cArrivalDt;
    // 申请金额
    public String cPay;
    // 折抵
    public String cReduce;
    // 流水帐name
    public String cLogName;
    // 应收款状态
    public int cStatus;
    // 支付类型
    public int cPayType;

    /**
     * These accessors put a capital letter after get, so JavaBeans introspection names this
     * property CArrivalDt, keeping both leading capitals, not cArrivalDt.
     */
    public String getCArrivalDt() {
        return cArrivalDt;
    }

    public String getCDepId() {
        return cDepId;
    }

    public String getCDepName() {
        return cDepName;
    }

    public String getCId() {
        return cId;
    }

    public String getCLogId() {
        return cLogId;
    }

    public String getCLogName() {
        return cLogName;
    }

    public String getCLogNo() {
        return cLogNo;
    }

    public String getCMkUserId() {
        return cMkUserId;
    }

    public String getCMkUserName() {
        return cMkUserName;
    }

    public String getCNote() {
        return cNote;
    }

    public String getCOrderDt() {
        return cOrderDt;
    }

    /**
     * The amount comes back exactly as stored, as text, or null if never set; any arithmetic needs
     * the caller to parse it first.
     */
    public String getCPay() {
        return cPay;
    }

    /**
     * Returns 0 when never set, so an unset type and a type of 0 read the same.
     */
    public int getCPayType() {
        return cPayType;
    }

    public String getCPayorId() {
        return cPayorId;
    }

    public String getCPayorName() {
        return cPayorName;
    }

    public String getCRUId() {
        return cRUId;
    }

    public String getCRUName() {
        return cRUName;
    }

    public String getCReduce() {
        return cReduce;
    }

    public String getCRelatedID() {
        return cRelatedID;
    }

    /**
     * Same default as cPayType: an unset status reads as 0.
     */
    public int getCStatus() {
        return cStatus;
    }

    public String getCVerifyDt() {
        return cVerifyDt;
    }

    /**
     * Reads a field declared further down the class, which Java allows because field order does
     * not matter to methods.
     */
    public String getCVerifyId() {
        return cVerifyId;
    }

    public String getCVerifyName() {
        return cVerifyName;
    }

    /**
     * Public like the others, so callers can assign it directly and bypass setCVerifyId.
     */
    public String cVerifyId;

    /**
     * Setters store the given value as is, null included, and never check format, so date strings
     * keep whatever layout the caller used.
     */
    public void setCArrivalDt(String cArrivalDt) {
        this.cArrivalDt = cArrivalDt;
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

    public void setCLogId(String cLogId) {
        this.cLogId = cLogId;
    }

    public void setCLogName(String cLogName) {
        this.cLogName = cLogName;
    }

    public void setCLogNo(String cLogNo) {
        this.cLogNo = cLogNo;
    }

    public void setCMkUserId(String cMkUserId) {
        this.cMkUserId = cMkUserId;
    }

    public void setCMkUserName(String cMkUserName) {
        this.cMkUserName = cMkUserName;
    }

    public void setCNote(String cNote) {
        this.cNote = cNote;
    }

    public void setCOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public void setCPay(String cPay) {
        this.cPay = cPay;
    }

    public void setCPayType(int cPayType) {
        this.cPayType = cPayType;
    }

    public void setCPayorId(String cPayorId) {
        this.cPayorId = cPayorId;
    }

    public void setCPayorName(String cPayorName) {
        this.cPayorName = cPayorName;
    }

    public void setCRUId(String cRUId) {
        this.cRUId = cRUId;
    }

    public void setCRUName(String cRUName) {
        this.cRUName = cRUName;
    }

    /**
     * Accepts any text for the offset amount; nothing ties it to cPay or checks that it is
     * numeric.
     */
    public void setCReduce(String cReduce) {
        this.cReduce = cReduce;
    }

    public void setCRelatedID(String cRelatedID) {
        this.cRelatedID = cRelatedID;
    }

    public void setCStatus(int cStatus) {
        this.cStatus = cStatus;
    }

    public void setCVerifyDt(String cVerifyDt) {
        this.cVerifyDt = cVerifyDt;
    }

    public void setCVerifyId(String cVerifyId) {
        this.cVerifyId = cVerifyId;
    }

    public void setCVerifyName(String cVerifyName) {
        this.cVerifyName = cVerifyName;
    }
}
