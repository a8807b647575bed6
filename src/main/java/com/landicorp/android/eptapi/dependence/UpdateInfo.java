/*
 * Serializable record of one module that needs updating: the module name, the version it must be
 * updated to, and the version currently installed on the system. getFullUpdateInfos sets the
 * installed version to an empty string when the module is absent.
 */
package com.landicorp.android.eptapi.dependence;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    public static final long serialVersionUID = 1L;
    public String updateModule;
    public String updateVersion;
    public String systemVersion;

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUpdateModule() {
        return updateModule;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUpdateModule(String updateModule) {
        this.updateModule = updateModule;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    /**
     * Renders an XML-like block with no escaping of the values; a null field is written as the
     * text "null", because StringBuffer.append writes that for a null string.
     */
    public String toString() {
        StringBuffer descript = new StringBuffer();
        descript.append("<update>").append("\n")
                .append("\t").append("<module>").append(updateModule).append("</module>").append("\n")
                .append("\t").append("<updateTo>").append(updateVersion).append("</updateTo>").append("\n")
                .append("\t").append("<systemVersion>").append(systemVersion).append("</systemVersion>").append("\n")
                .append("</update>");

        return descript.toString();
    }
}
