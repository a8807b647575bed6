package com.landicorp.android.eptapi.tms;

/**
 * 自定义模块安装状态信息
 * @hide
 */
public class ModuleConfigInfo {
	public int id;
	public String devName;
	/**
	 * Only 'Y' or 'y' count as installed; any other value, including 'N', means absent.
	 */
	public char installFlag;
	public String info;
	public int driverIndex;

    /**
     * 判断设备是否存在
     * @return true:存在
     */
    public boolean exist()
    {
        // Comparison is case-insensitive for the flag letter only.
        return (installFlag == 'Y' || installFlag == 'y');
    }

    /**
     * 获取设备ID
     * @return 设备ID
     */
    public int getId() {
		return id;
	}

    /**
     * 设置设备ID
     * @param id 设备ID
     */
    public void setId(int id) {
		this.id = id;
	}

    /**
     * 获取设备名字
     * @return 设备名字
     */
    public String getDevName() {
		return devName;
	}

    /**
     * 设置设备名字
     * @param devName 设备名字
     */
    public void setDevName(String devName) {
		this.devName = devName;
	}

    /**
     * 获取是否安装：	Y 安装 ， N未安装
     * @return Y 安装 ， N未安装
     */
    public char getInstallFlag() {
		return installFlag;
	}

    /**
     * 设置是否安装：	Y 安装 ， N未安装
     * @param installFlag Y 安装 ， N未安装
     */
    public void setInstallFlag(char installFlag) {
		this.installFlag = installFlag;
	}

    /**
     * 获取此模块导出的服务描述
     * @return 此模块导出的服务描述
     */
    public String getInfo() {
		return info;
	}

    /**
     * 设置此模块导出的服务描述
     * @param info 此模块导出的服务描述
     */
    public void setInfo(String info) {
		this.info = info;
	}

    /**
     * 获取设备驱动号
     * @return 设备驱动号
     */
    public int getDriverIndex() {
		return driverIndex;
	}

    /**
     * 设置设备驱动号
     * @param TdriverIndex 设备驱动号
     */
    public void setDriverIndex(int TdriverIndex) {
		this.driverIndex = TdriverIndex;
	}
}
