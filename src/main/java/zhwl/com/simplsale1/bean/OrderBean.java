/*
 * Holds one order header: tax flag and rate, out and in depots, verifier, customer and billed-to
 * customer, salesperson, creator, status, totals, discount, pay type, remarks, and String fields
 * that link related goods, payments and depots. Being Serializable, the whole object can be passed
 * or stored as one unit. The class does no calculation or validation, so every total, date and
 * link is whatever the caller assigns. Thirty-six of its 41 fields have getter and setter pairs,
 * and toString prints all 41 in declaration order.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and OrderBean data serialized earlier will then fail to
 * deserialize. No field is transient, so all of them are written.
 */
public class OrderBean implements Serializable {
    /**
     * iIs_Tax is an int flag and cTaxRate a double; neither is applied to cTotalMoney or to any
     * other amount within this class.
     */
    public int iIs_Tax;
    public double cTaxRate;
    public String onLinOrderId;//在线订单ID
    public String cOutDepotNo;//仓库No
    public String cOutDepotName;//仓库Name
    /**
     * The in-depot pair mirrors the out-depot pair above; nothing links a number to its name, so
     * both should be set together.
     */
    public String cInDepotNo;
    public String cInDepotName;
    public String cVerifyNo;//审核人id
    public String cVerifyName;//审核人
    public String cVerifyDt;//审核日期
    public String orderPinZhong;
    /**
     * A second customer number and name, kept apart from cCustNo and cCustName below; neither pair
     * is copied into the other here.
     */
    public String cCustNo1;//给谁开单
    public String cCustName1;//给谁开单名称

    public String cNo;//关联的订单号
    /**
     * This date, cVerifyDt and saveTime are plain Strings with no format enforced, so comparing
     * them as text orders them correctly only if every caller uses one fixed-width format.
     */
    public String cOrderDt;//订单日期
    public String cCustNo;//客户编号
    public String cCustName;//客户名称
    public String cCustPhone;//客户电话
    public String cCustAddress;//客户收货地址
    public String cDepNo;
    public String cSaleNo;//业务员Id
    public String cSaleName;//业务员名称
    public String cMkUserNo;//创建人编号
    public String cMkUserName;//创建人名称
    public String cOrderStatus;//订单状态
    /**
     * Counts are ints and amounts are doubles, and none is derived: changing the goods linked
     * through strSaleId does not update cTotalNum, cTotalMoney or the shipped totals cRTotalNum
     * and cRTotalMoney.
     */
    public int cTotalNum;//商品合计数量
    /**
     * Because amounts are doubles, their sums can carry binary rounding error; for example, 0.1 +
     * 0.2 gives 0.30000000000000004, so round before display or equality tests.
     */
    public double cTotalMoney;//商品合计金额
    public int cRTotalNum;//已出库商品合计数量
    public double cRTotalMoney;//已出库商品合计金额
    /**
     * The whole-order discount is stored separately and is not subtracted from cTotalMoney here.
     */
    public double cReduce;//整单优惠
    /**
     * cCallNum and cOverdraft1 carry no description here; like the totals, they are plain values
     * that the class neither sets nor checks.
     */
    public int cCallNum;
    public double cOverdraft1;

    public String saveTime;//保存时间
    public String strSaleId;//关联子商品
    public String orderRemarks;//备注信息

    /**
     * An int code for the payment method; no code values are defined in this class.
     */
    public int cPayType;//付款方式
    /**
     * From here on, strRGoodsId, strPayId, strRPayId, strOutDepotId and strMsg have no accessors
     * and are read or written only as public fields, so code that relies on getter and setter
     * pairs will not see them.
     */
    public String strRGoodsId;//已出库商品信息
    public String strPayId;
    public String strRPayId;
    public String strOutDepotId;//仓库关联Id
    public String strMsg;//提示信息

    /**
     * Accessors keep the field's lower-case first letter after get or set, as in getcNo and
     * setiIs_Tax; only onLinOrderId, orderPinZhong, orderRemarks, saveTime and strSaleId get a
     * capitalised name.
     */
    public int getiIs_Tax() {
        return iIs_Tax;
    }

    public void setiIs_Tax(int iIs_Tax) {
        this.iIs_Tax = iIs_Tax;
    }

    public double getcTaxRate() {
        return cTaxRate;
    }

    public void setcTaxRate(double cTaxRate) {
        this.cTaxRate = cTaxRate;
    }

    public String getOnLinOrderId() {
        return onLinOrderId;
    }

    public void setOnLinOrderId(String onLinOrderId) {
        this.onLinOrderId = onLinOrderId;
    }

    public String getOrderPinZhong() {
        return orderPinZhong;
    }

    public void setOrderPinZhong(String orderPinZhong) {
        this.orderPinZhong = orderPinZhong;
    }

    public String getOrderRemarks() {
        return orderRemarks;
    }

    public void setOrderRemarks(String orderRemarks) {
        this.orderRemarks = orderRemarks;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getStrSaleId() {
        return strSaleId;
    }

    public void setStrSaleId(String strSaleId) {
        this.strSaleId = strSaleId;
    }

    public int getcCallNum() {
        return cCallNum;
    }

    public void setcCallNum(int cCallNum) {
        this.cCallNum = cCallNum;
    }

    public String getcCustAddress() {
        return cCustAddress;
    }

    public void setcCustAddress(String cCustAddress) {
        this.cCustAddress = cCustAddress;
    }

    public String getcCustName() {
        return cCustName;
    }

    public void setcCustName(String cCustName) {
        this.cCustName = cCustName;
    }

    public String getcCustName1() {
        return cCustName1;
    }

    public void setcCustName1(String cCustName1) {
        this.cCustName1 = cCustName1;
    }

    public String getcCustNo() {
        return cCustNo;
    }

    public void setcCustNo(String cCustNo) {
        this.cCustNo = cCustNo;
    }

    public String getcCustNo1() {
        return cCustNo1;
    }

    public void setcCustNo1(String cCustNo1) {
        this.cCustNo1 = cCustNo1;
    }

    public String getcCustPhone() {
        return cCustPhone;
    }

    public void setcCustPhone(String cCustPhone) {
        this.cCustPhone = cCustPhone;
    }

    public String getcDepNo() {
        return cDepNo;
    }

    public void setcDepNo(String cDepNo) {
        this.cDepNo = cDepNo;
    }

    public String getcInDepotName() {
        return cInDepotName;
    }

    public void setcInDepotName(String cInDepotName) {
        this.cInDepotName = cInDepotName;
    }

    public String getcInDepotNo() {
        return cInDepotNo;
    }

    public void setcInDepotNo(String cInDepotNo) {
        this.cInDepotNo = cInDepotNo;
    }

    public String getcMkUserName() {
        return cMkUserName;
    }

    public void setcMkUserName(String cMkUserName) {
        this.cMkUserName = cMkUserName;
    }

    public String getcMkUserNo() {
        return cMkUserNo;
    }

    public void setcMkUserNo(String cMkUserNo) {
        this.cMkUserNo = cMkUserNo;
    }

    public String getcNo() {
        return cNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

    public String getcOrderDt() {
        return cOrderDt;
    }

    public void setcOrderDt(String cOrderDt) {
        this.cOrderDt = cOrderDt;
    }

    public String getcOrderStatus() {
        return cOrderStatus;
    }

    public void setcOrderStatus(String cOrderStatus) {
        this.cOrderStatus = cOrderStatus;
    }

    public String getcOutDepotName() {
        return cOutDepotName;
    }

    public void setcOutDepotName(String cOutDepotName) {
        this.cOutDepotName = cOutDepotName;
    }

    public String getcOutDepotNo() {
        return cOutDepotNo;
    }

    public void setcOutDepotNo(String cOutDepotNo) {
        this.cOutDepotNo = cOutDepotNo;
    }

    public double getcOverdraft1() {
        return cOverdraft1;
    }

    public void setcOverdraft1(double cOverdraft1) {
        this.cOverdraft1 = cOverdraft1;
    }

    public int getcPayType() {
        return cPayType;
    }

    public void setcPayType(int cPayType) {
        this.cPayType = cPayType;
    }

    public double getcRTotalMoney() {
        return cRTotalMoney;
    }

    public void setcRTotalMoney(double cRTotalMoney) {
        this.cRTotalMoney = cRTotalMoney;
    }

    public int getcRTotalNum() {
        return cRTotalNum;
    }

    public void setcRTotalNum(int cRTotalNum) {
        this.cRTotalNum = cRTotalNum;
    }

    public double getcReduce() {
        return cReduce;
    }

    public void setcReduce(double cReduce) {
        this.cReduce = cReduce;
    }

    public String getcSaleName() {
        return cSaleName;
    }

    public void setcSaleName(String cSaleName) {
        this.cSaleName = cSaleName;
    }

    public String getcSaleNo() {
        return cSaleNo;
    }

    public void setcSaleNo(String cSaleNo) {
        this.cSaleNo = cSaleNo;
    }

    public double getcTotalMoney() {
        return cTotalMoney;
    }

    public void setcTotalMoney(double cTotalMoney) {
        this.cTotalMoney = cTotalMoney;
    }

    public int getcTotalNum() {
        return cTotalNum;
    }

    public void setcTotalNum(int cTotalNum) {
        this.cTotalNum = cTotalNum;
    }

    public String getcVerifyDt() {
        return cVerifyDt;
    }

    public void setcVerifyDt(String cVerifyDt) {
        this.cVerifyDt = cVerifyDt;
    }

    public String getcVerifyName() {
        return cVerifyName;
    }

    public void setcVerifyName(String cVerifyName) {
        this.cVerifyName = cVerifyName;
    }

    public String getcVerifyNo() {
        return cVerifyNo;
    }

    public void setcVerifyNo(String cVerifyNo) {
        this.cVerifyNo = cVerifyNo;
    }

    /**
     * Prints all 41 fields, customer phone and address included, with Strings in single quotes, so
     * a null String prints as 'null' and cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        return "OrderBean{" +
                "iIs_Tax=" + iIs_Tax +
                ", cTaxRate=" + cTaxRate +
                ", onLinOrderId='" + onLinOrderId + '\'' +
                ", cOutDepotNo='" + cOutDepotNo + '\'' +
                ", cOutDepotName='" + cOutDepotName + '\'' +
                ", cInDepotNo='" + cInDepotNo + '\'' +
                ", cInDepotName='" + cInDepotName + '\'' +
                ", cVerifyNo='" + cVerifyNo + '\'' +
                ", cVerifyName='" + cVerifyName + '\'' +
                ", cVerifyDt='" + cVerifyDt + '\'' +
                ", orderPinZhong='" + orderPinZhong + '\'' +
                ", cCustNo1='" + cCustNo1 + '\'' +
                ", cCustName1='" + cCustName1 + '\'' +
                ", cNo='" + cNo + '\'' +
                ", cOrderDt='" + cOrderDt + '\'' +
                ", cCustNo='" + cCustNo + '\'' +
                ", cCustName='" + cCustName + '\'' +
                ", cCustPhone='" + cCustPhone + '\'' +
                ", cCustAddress='" + cCustAddress + '\'' +
                ", cDepNo='" + cDepNo + '\'' +
                ", cSaleNo='" + cSaleNo + '\'' +
                ", cSaleName='" + cSaleName + '\'' +
                ", cMkUserNo='" + cMkUserNo + '\'' +
                ", cMkUserName='" + cMkUserName + '\'' +
                ", cOrderStatus='" + cOrderStatus + '\'' +
                ", cTotalNum=" + cTotalNum +
                ", cTotalMoney=" + cTotalMoney +
                ", cRTotalNum=" + cRTotalNum +
                ", cRTotalMoney=" + cRTotalMoney +
                ", cReduce=" + cReduce +
                ", cCallNum=" + cCallNum +
                ", cOverdraft1=" + cOverdraft1 +
                ", saveTime='" + saveTime + '\'' +
                ", strSaleId='" + strSaleId + '\'' +
                ", orderRemarks='" + orderRemarks + '\'' +
                ", cPayType=" + cPayType +
                ", strRGoodsId='" + strRGoodsId + '\'' +
                ", strPayId='" + strPayId + '\'' +
                ", strRPayId='" + strRPayId + '\'' +
                ", strOutDepotId='" + strOutDepotId + '\'' +
                ", strMsg='" + strMsg + '\'' +
                '}';
    }
}
