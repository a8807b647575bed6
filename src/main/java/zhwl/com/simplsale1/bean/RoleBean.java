/*
 * Serializable role record of an id, a name and an int flag, with plain accessors and no
 * validation.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

public class RoleBean implements Serializable {
    public String cId;
    public String cName;
    /**
     * Defaults to 0; any int is stored as given.
     */
    public int iDelFlag;

    public String getCId() {
        return cId;
    }

    public void setCId(String cId) {
        this.cId = cId;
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
