package zhwl.com.simplsale1.bean;

/**
 * Plain public-field record with no accessors; unset numbers read as 0 and unset strings as null.
 */
public class ShangPCXEntity {
    //订货日期
    public String cOrderDt;
    //ID
    public String cId;
    //货品名称
    public String cGName;
    //国际条码
    public String cGNum;
    //颜色
    public String cColor;
    //尺寸
    public String cSize;
    //型号
    public String cModel;
    //请购量
    public int cReqNum;
    //其他
    public String orther;
    // 请购人
    public String cRUName;
    // 零售价
    public double cPrice;
    //合计金额
    public double cTotalMoney;

}
