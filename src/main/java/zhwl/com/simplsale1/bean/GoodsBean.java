/*
 * Holds one product record as a Serializable object: its prices, units, barcodes, batch, stock,
 * supplier and warehouse, plus the counts and totals of a sale in progress. Every field is public,
 * so callers can use a field directly or its getter and setter. Several numeric accessors pass
 * values through NumberUtils.saveToUp, but not in one way: some only on write, some only on read,
 * some on both. Reading such a field directly never applies saveToUp, so the field and its getter
 * are not interchangeable. toString prints raw field values, not getter results.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

import zhwl.com.simplsale1.utils.NumberUtils;

/**
 * The whole object is serialized, including the StringBuilder in mutliString. Four fields start
 * away from Java's defaults: isShowButton false, cSalesFrequency 0, onlineGoodsChange 0 and
 * changeNumber -1.
 */
public class GoodsBean implements Serializable{
    /**
     * Only stored and returned here. toString leaves it out.
     */
    public int dbId;
    public double money_lingshou;//零售价格
    public boolean isShowButton=false;
    public double cGPrice;  //常规售价
    public String cBatch;  //批号
    public String cLastTime;//有效期
    public int iIs_Tax;//是否含税
    public int iDelFlag;//删除标记 0正常 -1销毁
    public String cGNo;//商品编号
    public String cGName;//商品名称
    public String cPinYin;//名称拼音
    /**
     * The count is kept as a String, so any arithmetic on it needs a parse step first. Compare the
     * double totals such as totalNumber and allNumber.
     */
    public String cGNum;//商品数量
    public String cBarcode;//最小单位条码
    public String cBasicUnit;//单位
    public String cModel;//型号
    public String cBigUnit;//大单位
    public String cBigBarcode;//大条码
    /**
     * The conversion rate is an int, so a fractional rate cannot be held.
     */
    public int cContent;//换算率
    public double cWPrice;//当前批发价
    public double cLowest;//最低售价
    public double cBPrice;//最高售价
    public double cPPrice;//采购价
    public double cAPPrice;//最后单次采购价
    public double cDPrice;//单价
    public double cDPrice1;//单价
    /**
     * This flag is separate from isMultiStyle, which has the same 0/1 meaning. Nothing in this
     * class keeps the two in step.
     */
    public int cMultiStyle;//是否启用规格 0 未启用，1启用
    public String cProviderNo;//商品供应商关联商品编号
    public String cProviderName; //供应商
    /**
     * Stock 1 is a double, but cStock2 is an int. The two cannot hold the same range of values.
     */
    public double cStock1;//当前库存
    public int cPreSale1;//预售
    public int cStock2;
    public int cPreSale2;
    public String cStyleNo;//商品规格编号
    public String cDepotNo;//商品仓库编号
    public double editPrice;//修改的商品价格 修改以后需要打印
    public int saleType;//销售类型 0零售  1批发
    public String goodNote;//商品备注
    public String goodGiveNote;//赠品描述
    public int isMultiStyle;//是否多规格 0非多规格 1 多规格
    public String saveGoodstime;//网络商品更新时间
    public String userName;//操作人
    public int buyTimes;

    public String bigUnitCount;//大单位数量
    public String smallUnitCount;//小单位数量

    public String inttime;  //商品加入
    public String cNo;//单号
    public String cSize;
    public String cColor;//颜色

    /**
     * Both the setter and the getter apply saveToUp. A value written straight to this public field
     * still passes through it when read via getTotalNumber.
     */
    public double totalNumber;//多规格总变化数量
    public double totalMoney;//多规格总金额
    /**
     * The builder is stored and returned by reference. Appending through the object from
     * getMutliString changes this bean, and a serialized copy carries its current text.
     */
    public StringBuilder mutliString; //多规格数量
    /**
     * This String is separate from mutliString. No code here derives one from the other.
     */
    public String mutlisStr;//修改后多规格数量
    public double cRebate;


    public String cDepotName; //多仓库名称
    public String cThumbURL;     //图片地址
    public double allNumber;
    public double allMoney;


    public int cSalesFrequency=0;   //销售次数
    public int onlineGoodsChange=0;   //网络商品更新状态 0从未更新  1更新商品名称，2变更库存，3变更方案价格

    /**
     * Starts at -1 rather than 0, so a new bean can be told apart from one whose count was set to
     * 0.
     */
    public double changeNumber= -1;   //修改数量
    public boolean jinjiaChange=false;    //是否修改了进价
    public double changePrice;   //修改后的价格

    public String cCategoryName;
    public String cCategoryNo;

    public String cPackNum;//软件装箱数量

    public String changeMulits;

    public String getGoodNote() {
        return goodNote;
    }

    public void setGoodNote(String goodNote) {
        this.goodNote = goodNote;
    }


    public int getIsMultiStyle() {
        return isMultiStyle;
    }

    public void setIsMultiStyle(int isMultiStyle) {
        this.isMultiStyle = isMultiStyle;
    }

    /**
     * saveToUp runs on read here and also in setTotalNumber. For example, a value assigned
     * straight to totalNumber is still processed when read.
     */
    public double getTotalNumber() {
        return NumberUtils.saveToUp(totalNumber);
    }

    public void setTotalNumber(double totalNumber) {
        this.totalNumber = NumberUtils.saveToUp(totalNumber);
    }

    public double getTotalMoney() {
        return NumberUtils.saveToUp(totalMoney);
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = NumberUtils.saveToUp(totalMoney);
    }

    public String getcNo() {
        return cNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

    /**
     * Returns the shared builder itself, not a copy.
     */
    public StringBuilder getMutliString() {
        return mutliString;
    }

    public void setMutliString(StringBuilder mutliString) {
        this.mutliString = mutliString;
    }

    public double getCWPrice() {
        return cWPrice;
    }

    /**
     * saveToUp runs on write only. The getter returns the field as stored. cLowest, cBPrice,
     * cPPrice, cAPPrice, cDPrice, cDPrice1, cGPrice, editPrice, changeNumber and changePrice
     * follow the same pattern.
     */
    public void setCWPrice(double CWPrice) {
        cWPrice = NumberUtils.saveToUp(CWPrice);
    }

    public double getcLowest() {
        return cLowest;
    }

    public void setcLowest(double CLowest) {
        cLowest = NumberUtils.saveToUp(CLowest);
    }

    public double getCBPrice() {
        return cBPrice;
    }

    public void setCBPrice(double CBPrice) {
        cBPrice = NumberUtils.saveToUp(CBPrice);
    }

    public double getCPPrice() {
        return cPPrice;
    }

    public void setCPPrice(double CPPrice) {
        cPPrice = NumberUtils.saveToUp(CPPrice);
    }

    public double getCAPPrice() {
        return cAPPrice;
    }

    public void setCAPPrice(double CAPPrice) {
        cAPPrice = NumberUtils.saveToUp(CAPPrice);
    }

    public String getCBarcode() {
        return cBarcode;
    }

    public void setCBarcode(String CBarcode) {
        cBarcode = CBarcode;
    }

    public String getCBigBarcode() {
        return cBigBarcode;
    }

    public void setCBigBarcode(String CBigBarcode) {
        cBigBarcode = CBigBarcode;
    }

    public int getCContent() {
        return cContent;
    }

    public void setCContent(int CContent) {
        cContent = CContent;
    }

    public String getCModel() {
        return cModel;
    }

    public void setCModel(String CModel) {
        cModel = CModel;
    }

    public String getCPinYin() {
        return cPinYin;
    }

    public void setCPinYin(String CPinYin) {
        cPinYin = CPinYin;
    }

    public String getcColor() {
        return cColor;
    }

    public void setcColor(String cColor) {
        this.cColor = cColor;
    }


    public int getCMultiStyle() {
        return cMultiStyle;
    }

    public void setCMultiStyle(int CMultiStyle) {
        this.cMultiStyle = CMultiStyle;
    }

    public String getCGName() {
        return cGName;
    }

    public void setCGName(String CGName) {
        cGName = CGName;
    }

    public String getCGNum() {
        return cGNum;
    }

    public void setCGNum(String CGNum) {
        cGNum = CGNum;
    }

    public String getCBasicUnit() {
        return cBasicUnit;
    }

    public void setCBasicUnit(String CBasicUnit) {
        cBasicUnit = CBasicUnit;
    }

    public String getCBigUnit() {
        return cBigUnit;
    }

    public void setCBigUnit(String CBigUnit) {
        cBigUnit = CBigUnit;
    }

    public double getCDPrice() {
        return cDPrice;
    }

    /**
     * cDPrice and cDPrice1 are independent fields. Setting one leaves the other unchanged.
     */
    public void setCDPrice(double CDPrice) {
        cDPrice = NumberUtils.saveToUp(CDPrice);
    }



    public double getCDPrice1() {
        return cDPrice1;
    }

    public void setCDPrice1(double cDPrice1) {
        this.cDPrice1 = NumberUtils.saveToUp(cDPrice1);
    }

    public double getcGPrice() {
        return cGPrice;
    }

    public void setcGPrice(double cGPrice) {
        this.cGPrice = NumberUtils.saveToUp(cGPrice);
    }

    public String getCProviderNo() {
        return cProviderNo;
    }

    public void setCProviderNo(String CProviderNo) {
        cProviderNo = CProviderNo;
    }



    public String getCProviderName() {
        return cProviderName;
    }

    public void setCProviderName(String CProviderName) {
        cProviderName = CProviderName;
    }

    public String getSaveGoodstime() {
        return saveGoodstime;
    }

    public void setSaveGoodstime(String saveGoodstime) {
        this.saveGoodstime = saveGoodstime;
    }

    public int getCStock2() {
        return cStock2;
    }

    public void setCStock2(int CStock2) {
        cStock2 = CStock2;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getBuyTimes() {
        return buyTimes;
    }

    public void setBuyTimes(int buyTimes) {
        this.buyTimes = buyTimes;
    }

    /**
     * The boolean getter carries the field's own name, and its setter is setShowButton.
     */
    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public int getCPreSale1() {
        return cPreSale1;
    }

    public void setCPreSale1(int CPreSale1) {
        cPreSale1 = CPreSale1;
    }

    public int getCPreSale2() {
        return cPreSale2;
    }

    public void setCPreSale2(int CPreSale2) {
        cPreSale2 = CPreSale2;
    }

    /**
     * Unlike the other price fields, money_lingshou is stored and returned with no saveToUp call
     * in either direction.
     */
    public double getMoney_lingshou() {
        return money_lingshou;
    }

    public void setMoney_lingshou(double money_lingshou) {
        this.money_lingshou = money_lingshou;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public int getDbId() {
        return dbId;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public String getInttime() {
        return inttime;
    }

    public void setInttime(String inttime) {
        this.inttime = inttime;
    }

    public String getcBatch() {
        return cBatch;
    }

    public void setcBatch(String cBatch) {
        this.cBatch = cBatch;
    }

    public String getcLastTime() {
        return cLastTime;
    }

    public void setcLastTime(String cLastTime) {
        this.cLastTime = cLastTime;
    }

    public String getBigUnitCount() {
        return bigUnitCount;
    }

    public void setBigUnitCount(String bigUnitCount) {
        this.bigUnitCount = bigUnitCount;
    }

    public String getSmallUnitCount() {
        return smallUnitCount;
    }

    public void setSmallUnitCount(String smallUnitCount) {
        this.smallUnitCount = smallUnitCount;
    }

    public String getcStyleNo() {
        return cStyleNo;
    }

    public void setcStyleNo(String cStyleNo) {
        this.cStyleNo = cStyleNo;
    }

    public String getCGNo() {
        return cGNo;
    }

    public void setCGNo(String CGNo) {
        cGNo = CGNo;
    }

    public String getcDepotNo() {
        return cDepotNo;
    }

    public void setcDepotNo(String cDepotNo) {
        this.cDepotNo = cDepotNo;
    }

    public double getEditPrice() {
        return editPrice;
    }

    public void setEditPrice(double editPrice) {
        this.editPrice = NumberUtils.saveToUp(editPrice);
    }

    public String getcSize() {
        return cSize;
    }

    public void setcSize(String cSize) {
        this.cSize = cSize;
    }

    public String getGoodGiveNote() {
        return goodGiveNote;
    }

    public void setGoodGiveNote(String goodGiveNote) {
        this.goodGiveNote = goodGiveNote;
    }

    /**
     * allNumber applies saveToUp on both read and write, the same as totalNumber.
     */
    public double getAllNumber() {
        return NumberUtils.saveToUp(allNumber);
    }

    public void setAllNumber(double allNumber) {
        this.allNumber = NumberUtils.saveToUp(allNumber);
    }

    public double getAllMoney() {
        return NumberUtils.saveToUp(allMoney);
    }

    /**
     * Unlike setAllNumber, this setter stores the value as given. saveToUp is applied to allMoney
     * only when it is read through getAllMoney.
     */
    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    public String getcDepotName() {
        return cDepotName;
    }

    public void setcDepotName(String cDepotName) {
        this.cDepotName = cDepotName;
    }


    public int getcSalesFrequency() {
        return cSalesFrequency;
    }

    public void setcSalesFrequency(int cSalesFrequency) {
        this.cSalesFrequency = cSalesFrequency;
    }

    public int getOnlineGoodsChange() {
        return onlineGoodsChange;
    }

    public void setOnlineGoodsChange(int onlineGoodsChange) {
        this.onlineGoodsChange = onlineGoodsChange;
    }

    public double getChangeNumber() {
        return changeNumber;
    }

    /**
     * saveToUp is applied to the new count. Even so, the starting -1 set in the field initializer
     * is the value a fresh bean returns.
     */
    public void setChangeNumber(double changeNumber) {
        this.changeNumber = NumberUtils.saveToUp(changeNumber);
    }

    public boolean isJinjiaChange() {
        return jinjiaChange;
    }

    public void setJinjiaChange(boolean jinjiaChange) {
        this.jinjiaChange = jinjiaChange;
    }

    public double getChangePrice() {
        return changePrice;
    }

    public void setChangePrice(double changePrice) {
        this.changePrice = NumberUtils.saveToUp(changePrice);
    }

    /**
     * cTotalStock is read and written without saveToUp. Its field is declared below these
     * accessors, which Java allows.
     */
    public double getcTotalStock() {
        return cTotalStock;
    }

    public void setcTotalStock(double cTotalStock) {
        this.cTotalStock = cTotalStock;
    }

    public double cTotalStock;//总库存

    /**
     * cRebate uses saveToUp on both read and write.
     */
    public double getcRebate() {
        return NumberUtils.saveToUp(cRebate);
    }

    public void setcRebate(double cRebate) {
        this.cRebate = NumberUtils.saveToUp(cRebate);
    }

    public String getcCategoryNo() {
        return cCategoryNo;
    }

    public void setcCategoryNo(String cCategoryNo) {
        this.cCategoryNo = cCategoryNo;
    }

    public String getcCategoryName() {
        return cCategoryName;
    }

    public void setcCategoryName(String cCategoryName) {
        this.cCategoryName = cCategoryName;
    }

    public String getMutlisStr() {
        return mutlisStr;
    }

    public void setMutlisStr(String mutlisStr) {
        this.mutlisStr = mutlisStr;
    }

    public int getiIs_Tax() {
        return iIs_Tax;
    }

    public void setiIs_Tax(int iIs_Tax) {
        this.iIs_Tax = iIs_Tax;
    }

    public int getiDelFlag() {
        return iDelFlag;
    }

    public void setiDelFlag(int iDelFlag) {
        this.iDelFlag = iDelFlag;
    }

    public String getcPackNum() {
        return cPackNum;
    }

    public void setcPackNum(String cPackNum) {
        this.cPackNum = cPackNum;
    }



    public String getcThumbURL() {
        return cThumbURL;
    }

    public void setcThumbURL(String cThumbURL) {
        this.cThumbURL = cThumbURL;
    }

    /**
     * The getter applies saveToUp. Its setter, setcStock1Double, stores the raw value and is the
     * only setter for cStock1.
     */
    public double getCStock1() {
        return NumberUtils.saveToUp(cStock1);
    }

    public void setcStock1Double(double cStock1) {
        this.cStock1 = cStock1;
    }

    public String getChangeMulits() {
        return changeMulits;
    }

    public void setChangeMulits(String changeMulits) {
        this.changeMulits = changeMulits;
    }

    /**
     * Builds the text from the fields themselves, so none of the saveToUp processing in the
     * getters shows here. It leaves out dbId, iIs_Tax, buyTimes, cThumbURL, onlineGoodsChange,
     * changeNumber, jinjiaChange, changePrice, cCategoryName, cCategoryNo, cPackNum, changeMulits
     * and cTotalStock. mutliString prints its current contents, or null.
     */
    @Override
    public String toString() {
        return "GoodsBean{" +
                "money_lingshou=" + money_lingshou +
                ", isShowButton=" + isShowButton +
                ", cGPrice=" + cGPrice +
                ", cBatch='" + cBatch + '\'' +
                ", cLastTime='" + cLastTime + '\'' +
                ", iDelFlag=" + iDelFlag +
                ", cGNo='" + cGNo + '\'' +
                ", cGName='" + cGName + '\'' +
                ", cPinYin='" + cPinYin + '\'' +
                ", cGNum='" + cGNum + '\'' +
                ", cBarcode='" + cBarcode + '\'' +
                ", cBasicUnit='" + cBasicUnit + '\'' +
                ", cModel='" + cModel + '\'' +
                ", cBigUnit='" + cBigUnit + '\'' +
                ", cBigBarcode='" + cBigBarcode + '\'' +
                ", cContent=" + cContent +
                ", cWPrice=" + cWPrice +
                ", cLowest=" + cLowest +
                ", cBPrice=" + cBPrice +
                ", cPPrice=" + cPPrice +
                ", cAPPrice=" + cAPPrice +
                ", cDPrice=" + cDPrice +
                ", cDPrice1=" + cDPrice1 +
                ", cMultiStyle=" + cMultiStyle +
                ", cProviderNo='" + cProviderNo + '\'' +
                ", cProviderName='" + cProviderName + '\'' +
                ", cStock1=" + cStock1 +
                ", cPreSale1=" + cPreSale1 +
                ", cStock2=" + cStock2 +
                ", cPreSale2=" + cPreSale2 +
                ", cStyleNo='" + cStyleNo + '\'' +
                ", cDepotNo='" + cDepotNo + '\'' +
                ", editPrice=" + editPrice +
                ", saleType=" + saleType +
                ", goodNote='" + goodNote + '\'' +
                ", goodGiveNote='" + goodGiveNote + '\'' +
                ", isMultiStyle=" + isMultiStyle +
                ", saveGoodstime='" + saveGoodstime + '\'' +
                ", userName='" + userName + '\'' +
                ", bigUnitCount='" + bigUnitCount + '\'' +
                ", smallUnitCount='" + smallUnitCount + '\'' +
                ", inttime='" + inttime + '\'' +
                ", cNo='" + cNo + '\'' +
                ", cSize='" + cSize + '\'' +
                ", cColor='" + cColor + '\'' +
                ", totalNumber=" + totalNumber +
                ", totalMoney=" + totalMoney +
                ", mutliString=" + mutliString +
                ", mutlisStr='" + mutlisStr + '\'' +
                ", cRebate=" + cRebate +
                ", cDepotName=" + cDepotName +
                ", allNumber=" + allNumber +
                ", allMoney=" + allMoney +
                ", cSalesFrequency" + cSalesFrequency +
                '}';
    }
}
