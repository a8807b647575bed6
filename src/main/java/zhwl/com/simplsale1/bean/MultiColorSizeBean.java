/*
 * Describes one color-and-size variant of a goods item: its stock levels, barcode, units and the
 * counts entered while selling it. As a Parcelable it can be passed between Android components.
 * The Parcel constructor and writeToParcel must move the same fields in the same order and with
 * the same types; between them they carry 22 of the 28 fields. The other six, inttime,
 * saleCountDouble, dbId, editPrice, changNumber and isAdd, are not written, so a copy rebuilt from
 * a Parcel has them null or zero.
 */
package zhwl.com.simplsale1.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiColorSizeBean implements Parcelable {
    public String saveNumber;

    public String cGNo;//商品编号

    public String cStyleNo;//款号

    /**
     * Not parceled, unlike saleCount below, so after a Parcel round trip this reads 0.0 even if
     * the sender set it.
     */
    public double saleCountDouble;//销售数量

    public String inttime;//录入时间

    /**
     * The stock pairs mix types: cPreSale1 is an int, while cStock1, cStock2 and cPreSale2 are
     * Strings, and this decides which read and write call the Parcel code uses for each.
     */
    public String cStock1;//实际库存
    public int cPreSale1;//预售库存
    public String cStock2;//实际库存
    public String cPreSale2;//预售库存
    public String cId;//规格主键
    public String cGId;//所属商品
    public String cColor;//颜色
    public String cSize;//尺码
    public String cBarcode;//条形码

    public String cUName;//单位1
    public String cUName1;//单位2
    public int iIsParStock;//是否参与期初库存
    public int iMinStock;//最小库存量
    public int iSafeStock;//安全库存量
    public int iMaxStock;//最大库存量

    /**
     * dbId is not parceled, so a copy rebuilt from a Parcel holds 0 here and cannot be matched
     * back to its row by this field.
     */
    public int dbId;//自增主键


    public int iDelFlag;//逻辑删除标识
    public String cNo;//关联的商品货号
    /**
     * editPrice, changNumber and isAdd are not parceled, so only iDelFlag, cNo, saleType and
     * saleCount of this group survive a Parcel round trip.
     */
    public String editPrice;//录入价格
    public double changNumber;//改变的数字
    public int isAdd;//加减
    public int saleType;//卖出
    public double saleCount;//显示数字

    /**
     * Leaves every String null and every number 0; callers fill fields through setters or direct
     * assignment.
     */
    public MultiColorSizeBean() {
    }

    /**
     * Reads 22 values in exactly the order writeToParcel wrote them: four Strings, one int, nine
     * Strings, six ints, one double, then cNo. Parcel data carries no field names, so a single
     * read out of order or of the wrong type shifts every later value.
     */
    public MultiColorSizeBean(Parcel in) {
        saveNumber = in.readString();
        cGNo = in.readString();
        cStyleNo = in.readString();
        cStock1 = in.readString();
        // readInt matches the writeInt used for the int cPreSale1, while its sibling cPreSale2 two
        // lines below is read as a String.
        cPreSale1 = in.readInt();
        cStock2 = in.readString();
        cPreSale2 = in.readString();
        cId = in.readString();
        cGId = in.readString();
        cColor = in.readString();
        cSize = in.readString();
        cBarcode = in.readString();
        cUName = in.readString();
        cUName1 = in.readString();
        iIsParStock = in.readInt();
        iMinStock = in.readInt();
        iSafeStock = in.readInt();
        iMaxStock = in.readInt();
        iDelFlag = in.readInt();
        saleType = in.readInt();
        // saleCount is the only double in the Parcel; saleCountDouble is not read and keeps 0.0.
        saleCount = in.readDouble();
        cNo = in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR, which must be public and named
     * exactly CREATOR; newArray only allocates an empty array of the requested size.
     */
    public static final Creator<MultiColorSizeBean> CREATOR = new Creator<MultiColorSizeBean>() {
        @Override
        public MultiColorSizeBean createFromParcel(Parcel in) {
            return new MultiColorSizeBean(in);
        }

        @Override
        public MultiColorSizeBean[] newArray(int size) {
            return new MultiColorSizeBean[size];
        }
    };

    public String getCBarcode() {
        return cBarcode;
    }

    public String getCColor() {
        return cColor;
    }

    public String getCGId() {
        return cGId;
    }

    public String getCId() {
        return cId;
    }

    public String getCSize() {
        return cSize;
    }

    public String getCUName() {
        return cUName;
    }

    public String getCUName1() {
        return cUName1;
    }

    public double getChangNumber() {
        return changNumber;
    }


    public int getDbId() {
        return dbId;
    }

    public String getEditPrice() {
        return editPrice;
    }

    public int getIDelFlag() {
        return iDelFlag;
    }

    public int getIIsParStock() {
        return iIsParStock;
    }

    public int getIMaxStock() {
        return iMaxStock;
    }

    public int getIMinStock() {
        return iMinStock;
    }

    public int getISafeStock() {
        return iSafeStock;
    }

    public String getInttime() {
        return inttime;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public double getSaleCount() {
        return saleCount;
    }

    public double getSaleCountDouble() {
        return saleCountDouble;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getSaveNumber() {
        return saveNumber;
    }

    public String getcGNo() {
        return cGNo;
    }

    public String getcNo() {
        return cNo;
    }

    public int getcPreSale1() {
        return cPreSale1;
    }

    public String getcPreSale2() {
        return cPreSale2;
    }

    public String getcStock1() {
        return cStock1;
    }

    public String getcStock2() {
        return cStock2;
    }

    public String getcStyleNo() {
        return cStyleNo;
    }

    public void setCBarcode(String cBarcode) {
        this.cBarcode = cBarcode;
    }

    public void setCColor(String cColor) {
        this.cColor = cColor;
    }

    public void setCGId(String cGId) {
        this.cGId = cGId;
    }

    public void setCId(String cId) {
        this.cId = cId;
    }

    public void setCSize(String cSize) {
        this.cSize = cSize;
    }

    public void setCUName(String cUName) {
        this.cUName = cUName;
    }

    public void setCUName1(String cUName1) {
        this.cUName1 = cUName1;
    }

    public void setChangNumber(double changNumber) {
        this.changNumber = changNumber;
    }


    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setEditPrice(String editPrice) {
        this.editPrice = editPrice;
    }

    public void setIDelFlag(int iDelFlag) {
        this.iDelFlag = iDelFlag;
    }

    public void setIIsParStock(int iIsParStock) {
        this.iIsParStock = iIsParStock;
    }

    public void setIMaxStock(int iMaxStock) {
        this.iMaxStock = iMaxStock;
    }

    public void setIMinStock(int iMinStock) {
        this.iMinStock = iMinStock;
    }

    public void setISafeStock(int iSafeStock) {
        this.iSafeStock = iSafeStock;
    }

    public void setInttime(String inttime) {
        this.inttime = inttime;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setSaleCount(double saleCount) {
        this.saleCount = saleCount;
    }

    public void setSaleCountDouble(double saleCountDouble) {
        this.saleCountDouble = saleCountDouble;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public void setSaveNumber(String saveNumber) {
        this.saveNumber = saveNumber;
    }

    public void setcGNo(String cGNo) {
        this.cGNo = cGNo;
    }

    public void setcNo(String cNo) {
        this.cNo = cNo;
    }

    public void setcPreSale1(int cPreSale1) {
        this.cPreSale1 = cPreSale1;
    }

    public void setcPreSale2(String cPreSale2) {
        this.cPreSale2 = cPreSale2;
    }

    /**
     * Despite its name, this setter takes a String and stores it unchanged in cStock1, and it is
     * the only setter for that field.
     */
    public void setcStock1Double(String  cStock1) {
        this.cStock1 = cStock1;
    }

    public void setcStock2(String cStock2) {
        this.cStock2 = cStock2;
    }

    public void setcStyleNo(String cStyleNo) {
        this.cStyleNo = cStyleNo;
    }

    @Override
    public String toString() {
        // Prints 19 fields and leaves out saleCountDouble, inttime, dbId, cNo, editPrice,
        // changNumber, isAdd, saleType and saleCount, so the output cannot tell two instances
        // apart by those.
        return "MultiColorSizeBean{" +
                "saveNumber='" + saveNumber + '\'' +
                ", cGNo='" + cGNo + '\'' +
                ", cStyleNo='" + cStyleNo + '\'' +
                ", cStock1='" + cStock1 + '\'' +
                ", cPreSale1=" + cPreSale1 +
                ", cStock2='" + cStock2 + '\'' +
                ", cPreSale2='" + cPreSale2 + '\'' +
                ", cId='" + cId + '\'' +
                ", cGId='" + cGId + '\'' +
                ", cColor='" + cColor + '\'' +
                ", cSize='" + cSize + '\'' +
                ", cBarcode='" + cBarcode + '\'' +
                ", cUName='" + cUName + '\'' +
                ", cUName1='" + cUName1 + '\'' +
                ", iIsParStock=" + iIsParStock +
                ", iMinStock=" + iMinStock +
                ", iSafeStock=" + iSafeStock +
                ", iMaxStock=" + iMaxStock +
                ", iDelFlag=" + iDelFlag +
                '}';
    }

    /**
     * Zero means the parceled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor; a new field must be written and
        // read at the same position in both, for example appended after cNo in each.
        dest.writeString(saveNumber);
        dest.writeString(cGNo);
        dest.writeString(cStyleNo);
        dest.writeString(cStock1);
        dest.writeInt(cPreSale1);
        dest.writeString(cStock2);
        dest.writeString(cPreSale2);
        dest.writeString(cId);
        dest.writeString(cGId);
        dest.writeString(cColor);
        dest.writeString(cSize);
        dest.writeString(cBarcode);
        dest.writeString(cUName);
        dest.writeString(cUName1);
        dest.writeInt(iIsParStock);
        dest.writeInt(iMinStock);
        dest.writeInt(iSafeStock);
        dest.writeInt(iMaxStock);
        dest.writeInt(iDelFlag);
        dest.writeInt(saleType);
        dest.writeDouble(saleCount);
        dest.writeString(cNo);
    }
}
