package zhwl.com.simplsale1.bean;

/**
 * Summary row with public fields only. The total, cost and profit values are stored as given and
 * are not checked against each other here.
 */
public class ShangPHZEntity {
    //货品ID
    public String cGId;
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
    //库存件数
    public double cTotalNum;
    //请购人
    public String cRUName;
    //包装规格
    public String cBasicUnit;
    //大包装单位
    public String cBigUnit;
    //商品款式编号
    public String cStyleId;
    //外箱条码
    public String cTiaoma;
    //合计金额
    public double cTotalMoney;
    //成本
    public double cTotalCost;
    //利润
    public double cTotalProfit;


}
