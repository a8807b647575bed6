/*
 * Collects what a receipt printout needs: header and footer note lines, order and customer
 * details, logistics data, the goods list, quantity and money totals, paging and printer settings.
 * Callers fill it through public fields or setters and read it through getters. No method
 * computes, rounds or cross-checks any value, so totals must be filled consistently by whoever
 * builds the object. Defaults: numeric totals 0, printSize 80mm, printTimes 1, barcodePrintMethod
 * 0; every String, the list and isPrintPhone start null.
 */
package zhwl.com.simplsale1.bean;

import java.util.List;

/**
 * Holds plain mutable state with no synchronization, so a value written by one thread is not
 * guaranteed visible to another without outside coordination.
 */
public class PrintBean {
    // 打印标题
    public String printTitle;
    // 商品数据
    public List<GoodsBean> goodsBeanList;
    // 单号
    public String orderCode;
    // 流水号
    public String strTrade_no;
    // 备注信息
    public String orderNote;
    // 制单人
    public String saleName;
    // 下单时间
    public String orderTime;
    // 支付方式
    public String payMode;
    // 客户名称
    public String customerName;
    // 客户手机号
    public String customerPhone;
    // 客户地址
    public String customerAddress;
    // 地址
    public String cAddress;
    // 联系人
    public String cLinkMan;
    // 联系电话
    public String cLinkTel;
    // 订单总数量
    public double orderTotalNumber = 0;
    // 订单采购总数量
    public double orderPurchaseGoodsNumber = 0;
    // 订单赠送总数量
    public double orderZengsongNumber = 0;
    // 订单退货总数量
    public double ordeReturnNumber = 0;
    // 订单总金额
    public double orderTotalMoney = 0;
    // 订单采购总金额
    public double orderPurchaseGoodsMoney = 0;
    // 订单上期欠款
    public double upOweMoney = 0;
    // 订单本期欠款
    public double downOweMoney = 0;
    // 订单折扣金额
    public double discountMoney = 0;
    // 订单退货总金额
    public double orderReturnMoney = 0;
    // 订单实收金额
    public double recevieMoney = 0;
    // 订单应收金额
    public double shouldMoney = 0;
    // 第几页
    public int pageNumber;
    // 总页数
    public int allPageNumber;
    // 设备号
    public String deviceCode;
    // 设备尺寸
    public String printSize = "80mm";
    // 小票头自定义信息第一行
    public String topPrintNote1;
    // 小票头自定义信息第二行
    public String topPrintNote2;
    // 小票头自定义信息第三行
    public String topPrintNote3;
    // 小票头自定义信息第四行
    public String topPrintNote4;
    // 小票尾自定义信息第一行
    public String bottomPrintNote1;
    // 小票尾自定义信息第二行
    public String bottomPrintNote2;
    // 小票尾自定义信息第三行
    public String bottomPrintNote3;
    // 小票尾自定义信息第四行
    public String bottomPrintNote4;
    // 物流公司
    public String wuliuCompany;
    // 物流单号
    public String wuliuDanhao;
    // 包裹号
    public String baoguoNumber;
    // 打印张数
    public int printTimes = 1;
    // 条形码打印方式
    public int barcodePrintMethod = 0;
    // 打印界面是否显示电话号码
    public Boolean isPrintPhone;
    // 调出仓库
    public String outCK;
    // 调入仓库
    public String inCK;

    /**
     * pageNumber and allPageNumber are independent ints defaulting to 0; nothing keeps pageNumber
     * within 1 to allPageNumber, so page 3 of 2 is stored as given.
     */
    public int getAllPageNumber() {
        return allPageNumber;
    }

    public String getBaoguoNumber() {
        return baoguoNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * Money totals are doubles, so sums built from decimal prices can carry binary rounding; for
     * example 0.1 + 0.2 yields 0.30000000000000004.
     */
    public double getDiscountMoney() {
        return discountMoney;
    }

    public double getDownOweMoney() {
        return downOweMoney;
    }

    /**
     * Returns the same list passed to setGoodsBeanList, not a copy, so edits through either
     * reference change the goods data; null until set.
     */
    public List<GoodsBean> getGoodsBeanList() {
        return goodsBeanList;
    }

    /**
     * The getter and setter keep the field's spelling, so the bean property is ordeReturnNumber as
     * well.
     */
    public double getOrdeReturnNumber() {
        return ordeReturnNumber;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public double getOrderPurchaseGoodsMoney() {
        return orderPurchaseGoodsMoney;
    }

    public double getOrderPurchaseGoodsNumber() {
        return orderPurchaseGoodsNumber;
    }

    public double getOrderReturnMoney() {
        return orderReturnMoney;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public double getOrderTotalMoney() {
        return orderTotalMoney;
    }

    public double getOrderTotalNumber() {
        return orderTotalNumber;
    }

    public double getOrderZengsongNumber() {
        return orderZengsongNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public String getPayMode() {
        return payMode;
    }

    /**
     * Boxed Boolean that is null until set; unboxing it into a boolean, as in an if test, then
     * throws NullPointerException.
     */
    public Boolean getPrintPhone() {
        return isPrintPhone;
    }

    /**
     * Returns 80mm unless a caller replaced it; the value is free text and is not checked against
     * any list of sizes.
     */
    public String getPrintSize() {
        return printSize;
    }

    /**
     * Starts at 1; the setter stores 0 or negative counts unchanged.
     */
    public int getPrintTimes() {
        return printTimes;
    }

    public String getPrintTitle() {
        return printTitle;
    }

    public double getRecevieMoney() {
        return recevieMoney;
    }

    public String getSaleName() {
        return saleName;
    }

    public double getShouldMoney() {
        return shouldMoney;
    }

    /**
     * The underscore is kept in the accessor names, so the bean property is strTrade_no.
     */
    public String getStrTrade_no() {
        return strTrade_no;
    }

    public String getTopPrintNote1() {
        return topPrintNote1;
    }

    public String getTopPrintNote2() {
        return topPrintNote2;
    }

    public String getTopPrintNote3() {
        return topPrintNote3;
    }

    public String getTopPrintNote4() {
        return topPrintNote4;
    }

    public double getUpOweMoney() {
        return upOweMoney;
    }

    public String getWuliuCompany() {
        return wuliuCompany;
    }

    public String getWuliuDanhao() {
        return wuliuDanhao;
    }

    /**
     * A lowercase c after get gives the JavaBeans property cAddress, unlike the capital-C
     * accessors in PayBean.
     */
    public String getcAddress() {
        return cAddress;
    }

    public String getcLinkMan() {
        return cLinkMan;
    }

    public String getcLinkTel() {
        return cLinkTel;
    }

    public void setAllPageNumber(int allPageNumber) {
        this.allPageNumber = allPageNumber;
    }

    public void setBaoguoNumber(String baoguoNumber) {
        this.baoguoNumber = baoguoNumber;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setDownOweMoney(double downOweMoney) {
        this.downOweMoney = downOweMoney;
    }

    /**
     * Stores the caller's list reference without copying, so items the caller adds later show up
     * here too.
     */
    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) {
        this.goodsBeanList = goodsBeanList;
    }

    public void setOrdeReturnNumber(double ordeReturnNumber) {
        this.ordeReturnNumber = ordeReturnNumber;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setOrderPurchaseGoodsMoney(double orderPurchaseGoodsMoney) {
        this.orderPurchaseGoodsMoney = orderPurchaseGoodsMoney;
    }

    public void setOrderPurchaseGoodsNumber(double orderPurchaseGoodsNumber) {
        this.orderPurchaseGoodsNumber = orderPurchaseGoodsNumber;
    }

    public void setOrderReturnMoney(double orderReturnMoney) {
        this.orderReturnMoney = orderReturnMoney;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderTotalMoney(double orderTotalMoney) {
        this.orderTotalMoney = orderTotalMoney;
    }

    public void setOrderTotalNumber(double orderTotalNumber) {
        this.orderTotalNumber = orderTotalNumber;
    }

    public void setOrderZengsongNumber(double orderZengsongNumber) {
        this.orderZengsongNumber = orderZengsongNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    /**
     * The parameter name differs from the field isPrintPhone, so no this prefix is needed; both
     * accessors give the property name printPhone.
     */
    public void setPrintPhone(Boolean printPhone) {
        isPrintPhone = printPhone;
    }

    public void setPrintSize(String printSize) {
        this.printSize = printSize;
    }

    public void setPrintTimes(int printTimes) {
        this.printTimes = printTimes;
    }

    public void setPrintTitle(String printTitle) {
        this.printTitle = printTitle;
    }

    public void setRecevieMoney(double recevieMoney) {
        this.recevieMoney = recevieMoney;
    }

    public void setSaleName(String saleName) {
        this.saleName = saleName;
    }

    /**
     * shouldMoney, recevieMoney, upOweMoney and downOweMoney are all set separately and none is
     * derived from another: setting shouldMoney to 100 and recevieMoney to 80 leaves downOweMoney
     * at whatever it already held.
     */
    public void setShouldMoney(double shouldMoney) {
        this.shouldMoney = shouldMoney;
    }

    public void setStrTrade_no(String strTrade_no) {
        this.strTrade_no = strTrade_no;
    }

    /**
     * The four top note lines are separate fields; a line that is never set stays null, not empty,
     * so code that prints it has to handle null for each one.
     */
    public void setTopPrintNote1(String topPrintNote1) {
        this.topPrintNote1 = topPrintNote1;
    }

    public void setTopPrintNote2(String topPrintNote2) {
        this.topPrintNote2 = topPrintNote2;
    }

    public void setTopPrintNote3(String topPrintNote3) {
        this.topPrintNote3 = topPrintNote3;
    }

    public void setTopPrintNote4(String topPrintNote4) {
        this.topPrintNote4 = topPrintNote4;
    }

    public void setUpOweMoney(double upOweMoney) {
        this.upOweMoney = upOweMoney;
    }

    public void setWuliuCompany(String wuliuCompany) {
        this.wuliuCompany = wuliuCompany;
    }

    public void setWuliuDanhao(String wuliuDanhao) {
        this.wuliuDanhao = wuliuDanhao;
    }

    public void setcAddress(String cAddress) {
        this.cAddress = cAddress;
    }

    public void setcLinkMan(String cLinkMan) {
        this.cLinkMan = cLinkMan;
    }

    public void setcLinkTel(String cLinkTel) {
        this.cLinkTel = cLinkTel;
    }
}
