/*
 * Holds one record of four text fields and an integer type, all public and also reachable through
 * plain getter and setter pairs that neither check nor convert values.
 */
package zhwl.com.simplsale1.bean;

public class LevelBean {
    public String cCate;
    public String cDesc;
    public String cId;
    public String cName;
    public int iType;

    public String getCCate() {
        return cCate;
    }

    public String getCDesc() {
        return cDesc;
    }

    public String getCId() {
        return cId;
    }

    public String getCName() {
        return cName;
    }

    /**
     * The iType accessors are spelled getiType and setiType, with a lower-case i, unlike the
     * CCate-style accessors above.
     */
    public int getiType() {
        return iType;
    }

    public void setCCate(String cCate) {
        this.cCate = cCate;
    }

    public void setCDesc(String cDesc) {
        this.cDesc = cDesc;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }
}
