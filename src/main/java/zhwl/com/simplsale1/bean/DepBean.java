/*
 * Holds one department record as nine String fields and one int flag. The fields are public, and
 * their get/set pairs do nothing but read or write them. Nothing here filters on iDelFlag or
 * checks any field, so callers decide what each value means.
 */
package zhwl.com.simplsale1.bean;

public class DepBean {

    /**
     * Stored as given; nothing here derives it from cName.
     */
    public String cPinYin;
    public String cNum;
    public String cAddr;
    public String cNote;
    public String cId;
    public String cType;
    public String cTel;
    public String cPrincipal;
    public String cName;
    /**
     * As an int, it defaults to 0 when never set. The setter accepts every int, so any other
     * number is stored unchanged.
     */
    public int iDelFlag;

    public String getCPinYin() {
        return cPinYin;
    }

    public void setCPinYin(String cPinYin) {
        this.cPinYin = cPinYin;
    }

    public String getCNum() {
        return cNum;
    }

    public void setCNum(String cNum) {
        this.cNum = cNum;
    }

    public String getCAddr() {
        return cAddr;
    }

    public void setCAddr(String cAddr) {
        this.cAddr = cAddr;
    }

    public String getCNote() {
        return cNote;
    }

    public void setCNote(String cNote) {
        this.cNote = cNote;
    }

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public String getCType() {
        return cType;
    }

    public void setCType(String cType) {
        this.cType = cType;
    }

    public String getCTel() {
        return cTel;
    }

    public void setCTel(String cTel) {
        this.cTel = cTel;
    }

    public String getCPrincipal() {
        return cPrincipal;
    }

    public void setCPrincipal(String cPrincipal) {
        this.cPrincipal = cPrincipal;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public int getIDelFlag() {
        return iDelFlag;
    }

    public void setIDelFlag(int iDelFlag) {
        this.iDelFlag = iDelFlag;
    }
}
