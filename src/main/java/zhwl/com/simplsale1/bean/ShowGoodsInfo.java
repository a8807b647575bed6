/*
 * Holds one goods line as mutable public fields with matching getters and setters, and neither way
 * of setting a value checks it. About half the setters return this so they can be chained, while
 * the rest return void and end a chain. clone gives a shallow copy of every field, so a copy can
 * be edited without touching the original's primitive values.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

public class ShowGoodsInfo implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after recompiling, as
     * long as field changes stay compatible; changing this number makes such data fail to load
     * with InvalidClassException.
     */
    public static final long serialVersionUID = -7060210544600464482L;
    //商品数量
    public int editCount;
    //商品单价
    public float costPrice;
    //编辑模式下的单价
    public float editPrice;
    //编辑模式的单品数量
    public float editCountSingle;
    //库存名称
    public String kcName;
    //商品货号
    public String goodsNo;
    //商品尺寸
    public String goodsSize;
    //商品编号
    public String styleNo = "";
    //商品颜色
    public String goodsColor = "";
    //商品尺码
    public String goodsChima = "";
    //商品标签流
    public String strTime = "0";
    /**
     * Kept as double while the prices are float, so arithmetic that mixes rebate with a price is
     * widened to double.
     */
    public double rebate;
    public String salename;
    public String saleNum;
    //商品条形码
    public String barcode = "";
    /**
     * goodsNote, barcode, styleNo, goodsColor and goodsChima start as empty strings and strTime as
     * "0", so a fresh object can be read without null checks on these; kcName, goodsNo, goodsSize,
     * salename, saleNum, sendType, one_danwei and two_danwei start as null.
     */
    public String goodsNote = "";
    //配送方式
    public String sendType;
    public int kdno;
    //商品大小码
    public int goods_type;
    /**
     * The one and two fields come in pairs (price, kucun, danwei); nothing here links the two
     * members of a pair, and each is set and read on its own.
     */
    public float one_price;
    public float two_price;

    public float kucun_one;
    public float kucun_two;

    public String one_danwei;
    public String two_danwei;

    public float two_count;


    public int newgood = 0;//0正常，1新增，2调入

    public float preCount = 0;//上一次开单的商品数量（包含预定数量）

    public int cMultiStyle;

    /**
     * multiFlag, goodsStatus and oweCount are set to zero explicitly, which is the value Java
     * already gives these fields.
     */
    public int multiFlag = 0;

    public int goodsStatus = 0;

    public float oweCount = 0;


    public String getBarcode() {
        return barcode;
    }

    public float getCostPrice() {
        return costPrice;
    }

    public int getEditCount() {
        return editCount;
    }

    public float getEditCountSingle() {
        return editCountSingle;
    }

    public float getEditPrice() {
        return editPrice;
    }

    public String getGoodsChima() {
        return goodsChima;
    }

    public String getGoodsColor() {
        return goodsColor;
    }

    public String getGoodsNo() {
        return goodsNo;
    }

    public String getGoodsNote() {
        return goodsNote;
    }

    public String getGoodsSize() {
        return goodsSize;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public int getGoods_type() {
        return goods_type;
    }

    public String getKcName() {
        return kcName;
    }

    public int getKdno() {
        return kdno;
    }

    public float getKucun_one() {
        return kucun_one;
    }

    public float getKucun_two() {
        return kucun_two;
    }

    public int getMultiFlag() {
        return multiFlag;
    }

    public int getNewgood() {
        return newgood;
    }

    public String getOne_danwei() {
        return one_danwei;
    }

    public float getOne_price() {
        return one_price;
    }

    public float getOweCount() {
        return oweCount;
    }

    public float getPreCount() {
        return preCount;
    }

    public double getRebate() {
        return rebate;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getSalename() {
        return salename;
    }

    public String getSendType() {
        return sendType;
    }

    public String getStrTime() {
        return strTime;
    }

    public String getStyleNo() {
        return styleNo;
    }

    public float getTwo_count() {
        return two_count;
    }

    public String getTwo_danwei() {
        return two_danwei;
    }

    public float getTwo_price() {
        return two_price;
    }

    public int getcMultiStyle() {
        return cMultiStyle;
    }

    /**
     * Returns this so calls can be chained, e.g. new ShowGoodsInfo().setBarcode(b).setGoodsNo(n);
     * a chain has to stop at any void setter such as setCostPrice.
     */
    public ShowGoodsInfo setBarcode(String barcode) {
        this.barcode = barcode;
        return this;
    }

    /**
     * Returns void, unlike setBarcode and setEditCount, so it cannot sit in the middle of a chain.
     */
    public void setCostPrice(float costPrice) {
        this.costPrice = costPrice;
    }

    public ShowGoodsInfo setEditCount(int editCount) {
        this.editCount = editCount;
        return this;
    }

    public void setEditCountSingle(float editCountSingle) {
        this.editCountSingle = editCountSingle;
    }

    public ShowGoodsInfo setEditPrice(float editPrice) {
        this.editPrice = editPrice;
        return this;
    }

    public void setGoodsChima(String goodsChima) {
        this.goodsChima = goodsChima;
    }

    public ShowGoodsInfo setGoodsColor(String goodsColor) {
        this.goodsColor = goodsColor;
        return this;
    }

    public ShowGoodsInfo setGoodsNo(String goodsNo) {
        this.goodsNo = goodsNo;
        return this;
    }

    public void setGoodsNote(String goodsNote) {
        this.goodsNote = goodsNote;
    }

    public ShowGoodsInfo setGoodsSize(String goodsSize) {
        this.goodsSize = goodsSize;
        return this;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public ShowGoodsInfo setGoods_type(int goods_type) {
        this.goods_type = goods_type;
        return this;
    }

    public ShowGoodsInfo setKcName(String kcName) {
        this.kcName = kcName;
        return this;
    }

    public ShowGoodsInfo setKdno(int kdno) {
        this.kdno = kdno;
        return this;
    }

    public ShowGoodsInfo setKucun_one(float kucun_one) {
        this.kucun_one = kucun_one;
        return this;
    }

    public ShowGoodsInfo setKucun_two(float kucun_two) {
        this.kucun_two = kucun_two;
        return this;
    }

    public void setMultiFlag(int multiFlag) {
        this.multiFlag = multiFlag;
    }

    public void setNewgood(int newgood) {
        this.newgood = newgood;
    }

    public ShowGoodsInfo setOne_danwei(String one_danwei) {
        this.one_danwei = one_danwei;
        return this;
    }

    public ShowGoodsInfo setOne_price(float one_price) {
        this.one_price = one_price;
        return this;
    }

    public void setOweCount(float oweCount) {
        this.oweCount = oweCount;
    }

    public void setPreCount(float preCount) {
        this.preCount = preCount;
    }

    public void setRebate(double rebate) {
        this.rebate = rebate;
    }

    public ShowGoodsInfo setSaleNum(String saleNum) {
        this.saleNum = saleNum;
        return this;
    }

    public ShowGoodsInfo setSalename(String salename) {
        this.salename = salename;
        return this;
    }

    public ShowGoodsInfo setSendType(String sendType) {
        this.sendType = sendType;
        return this;
    }

    public ShowGoodsInfo setStrTime(String strTime) {
        this.strTime = strTime;
        return this;
    }

    public ShowGoodsInfo setStyleNo(String styleNo) {
        this.styleNo = styleNo;
        return this;
    }

    public ShowGoodsInfo setTwo_count(float two_count) {
        this.two_count = two_count;
        return this;
    }

    public ShowGoodsInfo setTwo_danwei(String two_danwei) {
        this.two_danwei = two_danwei;
        return this;
    }

    public ShowGoodsInfo setTwo_price(float two_price) {
        this.two_price = two_price;
        return this;
    }

    public void setcMultiStyle(int cMultiStyle) {
        this.cMultiStyle = cMultiStyle;
    }

    /**
     * Relies on Object.clone, which succeeds because the class implements Cloneable. It copies
     * each field value, so the copy shares String references with the original, and that is
     * harmless because Strings are immutable. The covariant return type saves callers a cast, but
     * the checked CloneNotSupportedException must still be caught or declared, even though it is
     * not thrown for this class.
     */
    @Override
    public ShowGoodsInfo clone() throws CloneNotSupportedException {
        return (ShowGoodsInfo) super.clone();
    }
}
