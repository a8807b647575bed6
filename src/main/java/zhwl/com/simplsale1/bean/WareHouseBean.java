/*
 * Describes one warehouse through public fields and plain accessors over the same fields, with
 * identifiers and text as strings and flags as ints. The class is Serializable without a declared
 * serialVersionUID, so its serialized form depends on a computed version number that changes when
 * members change.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

/**
 * 仓库
 */
public class WareHouseBean implements Serializable{
    public String cDepId;
    public String cId;
    public String cDepName;
    public String cName;
    public String cAlias;
    public String cAddr;
    public String cNote;
    /**
     * The four int flags default to 0 and accept any int; no meaning for particular values is
     * enforced here.
     */
    public int iDelFlag;
    public int iIsReturn;
    public String cPinYin;
    public int iISSale;
    public int iIsPublic;

    public String getCAddr() {
        return cAddr;
    }

    public String getCAlias() {
        return cAlias;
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

    public String getCName() {
        return cName;
    }

    public String getCNote() {
        return cNote;
    }

    public String getCPinYin() {
        return cPinYin;
    }

    /**
     * These accessors capitalise the letter after get, so JavaBeans introspection names the
     * properties IDelFlag, IISSale and so on rather than the field names iDelFlag and iISSale.
     */
    public int getIDelFlag() {
        return iDelFlag;
    }

    public int getIISSale() {
        return iISSale;
    }

    public int getIIsPublic() {
        return iIsPublic;
    }

    public int getIIsReturn() {
        return iIsReturn;
    }

    public void setCAddr(String cAddr) {
        this.cAddr = cAddr;
    }

    public void setCAlias(String cAlias) {
        this.cAlias = cAlias;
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

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setCNote(String cNote) {
        this.cNote = cNote;
    }

    public void setCPinYin(String cPinYin) {
        this.cPinYin = cPinYin;
    }

    public void setIDelFlag(int iDelFlag) {
        this.iDelFlag = iDelFlag;
    }

    public void setIISSale(int iISSale) {
        this.iISSale = iISSale;
    }

    public void setIIsPublic(int iIsPublic) {
        this.iIsPublic = iIsPublic;
    }

    public void setIIsReturn(int iIsReturn) {
        this.iIsReturn = iIsReturn;
    }
}
