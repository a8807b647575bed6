/*
 * Carries one license record: a machine code, an app type, a handset brand and model, and a short
 * code, all as public Strings with accessors that just read or replace them.
 */
package zhwl.com.simplsale1.bean;

/**
 * 许可信息记录Bean
 */
public class LicenseBean {
    /**
     * With only the default constructor, every field stays null until a setter or a direct
     * assignment fills it.
     */
    public String machineCode;//机器码
    public String appType;//app类型
    public String brand;//手机品牌
    public String model;//手机型号
    public String shortCode;//识别码

    public String getAppType() {
        return appType;
    }

    public String getBrand() {
        return brand;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public String getModel() {
        return model;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }
}
