/*
 * Holds one printable result set as a head record, a list of detail rows, two int counters, a
 * message and a print title. Each value is a public field with a matching getter and setter that
 * read or write it directly, with no checks and no copying. The head and detail fields are typed
 * with PandianBean's nested classes, so objects already filled for a PandianBean can be moved into
 * this holder without conversion. The JsonHeadBean and JsonDetailBean nested below have the same
 * field sets as PandianBean's, yet they are separate types, so neither can be assigned to jsonHead
 * or jsonDetail.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its nested classes and PandianBean, the outer class does not implement Serializable, so
 * Java object serialization rejects an instance of it even though its parts are serializable.
 */
public class PanDianPrintBean {

    /**
     * Typed as PandianBean.JsonHeadBean, not the JsonHeadBean nested below; stays null until
     * assigned.
     */
    public PandianBean.JsonHeadBean jsonHead;
    /**
     * Both counters default to 0 when never set, and nothing here relates them to the size of
     * jsonDetail.
     */
    public int iPageCount;
    public int iRowCount;
    /**
     * strMsg and printTitle default to null, and their getters hand null back unchanged, so code
     * that prints them must handle that case.
     */
    public String strMsg;
    public String printTitle;
    /**
     * The element type is PandianBean.JsonDetailBean. The list is null until set, and an empty
     * list is kept as given.
     */
    public List<PandianBean.JsonDetailBean> jsonDetail;

    public PandianBean.JsonHeadBean getJsonHead() {
        return jsonHead;
    }

    public void setJsonHead(PandianBean.JsonHeadBean jsonHead) {
        this.jsonHead = jsonHead;
    }

    public int getIPageCount() {
        return iPageCount;
    }

    public void setIPageCount(int iPageCount) {
        this.iPageCount = iPageCount;
    }

    public int getIRowCount() {
        return iRowCount;
    }

    public void setIRowCount(int iRowCount) {
        this.iRowCount = iRowCount;
    }

    public String getStrMsg() {
        return strMsg;
    }

    public void setStrMsg(String strMsg) {
        this.strMsg = strMsg;
    }

    public String getPrintTitle() {
        return printTitle;
    }

    public void setPrintTitle(String printTitle) {
        this.printTitle = printTitle;
    }

    /**
     * Returns the stored list reference, not a copy, so adding or removing rows through the result
     * changes this bean's rows too.
     */
    public List<PandianBean.JsonDetailBean> getJsonDetail() {
        return jsonDetail;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setJsonDetail(List<PandianBean.JsonDetailBean> jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    /**
     * Has the same fields, types and accessors as PandianBean.JsonHeadBean but is a distinct
     * class, so one cannot be used where the other is expected without copying each field.
     */
    public static class JsonHeadBean implements Serializable {

        public String cId;
        public String cInDepotId;
        public String cVerifyId;
        public String cVerifyName;
        public String cVerifyDt;
        public String cInDepotName;
        public String cOrderDt;
        /**
         * cOrderStatus and cTotalNum are ints that default to 0. An unset value therefore cannot
         * be told apart from an explicit 0, unlike the String fields, which stay null.
         */
        public int cOrderStatus;
        public String cMkUserId;
        public String cMkUserName;
        public String cEndDt;
        public int cTotalNum;
        public String cNote;
        public String cInDepId;
        public String cInDepName;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getCInDepotId() {
            return cInDepotId;
        }

        public void setCInDepotId(String cInDepotId) {
            this.cInDepotId = cInDepotId;
        }

        public String getCVerifyId() {
            return cVerifyId;
        }

        public void setCVerifyId(String cVerifyId) {
            this.cVerifyId = cVerifyId;
        }

        public String getCVerifyName() {
            return cVerifyName;
        }

        public void setCVerifyName(String cVerifyName) {
            this.cVerifyName = cVerifyName;
        }

        public String getCVerifyDt() {
            return cVerifyDt;
        }

        public void setCVerifyDt(String cVerifyDt) {
            this.cVerifyDt = cVerifyDt;
        }

        public String getCInDepotName() {
            return cInDepotName;
        }

        public void setCInDepotName(String cInDepotName) {
            this.cInDepotName = cInDepotName;
        }

        public String getCOrderDt() {
            return cOrderDt;
        }

        public void setCOrderDt(String cOrderDt) {
            this.cOrderDt = cOrderDt;
        }

        public int getCOrderStatus() {
            return cOrderStatus;
        }

        public void setCOrderStatus(int cOrderStatus) {
            this.cOrderStatus = cOrderStatus;
        }

        public String getCMkUserId() {
            return cMkUserId;
        }

        public void setCMkUserId(String cMkUserId) {
            this.cMkUserId = cMkUserId;
        }

        public String getCMkUserName() {
            return cMkUserName;
        }

        public void setCMkUserName(String cMkUserName) {
            this.cMkUserName = cMkUserName;
        }

        public String getCEndDt() {
            return cEndDt;
        }

        public void setCEndDt(String cEndDt) {
            this.cEndDt = cEndDt;
        }

        public int getCTotalNum() {
            return cTotalNum;
        }

        public void setCTotalNum(int cTotalNum) {
            this.cTotalNum = cTotalNum;
        }

        public String getCNote() {
            return cNote;
        }

        public void setCNote(String cNote) {
            this.cNote = cNote;
        }

        public String getCInDepId() {
            return cInDepId;
        }

        public void setCInDepId(String cInDepId) {
            this.cInDepId = cInDepId;
        }

        public String getCInDepName() {
            return cInDepName;
        }

        public void setCInDepName(String cInDepName) {
            this.cInDepName = cInDepName;
        }
    }

    /**
     * Mirrors PandianBean.JsonDetailBean field for field, including the double quantities, but
     * lacks its toString, so printing one shows only the default class-and-hash form.
     */
    public static class JsonDetailBean implements Serializable {

        public String cId;
        public String cGId;
        public String cGName;
        public String cGPinYin;
        public String cGNum;
        public String cModel;
        public String cBarcode;
        public String cStyleId;
        public String cColor;
        public String cSize;
        public String cBatch;
        /**
         * cNum1, cNum2 and cDiffNum are stored independently. Nothing here computes cDiffNum from
         * the other two; each holds only what was set.
         */
        public double cNum1;
        public double cNum2;
        public double cDiffNum;
        public String cBasicUnit;
        public String cBigUnit;
        /**
         * cContent is a double here, while the detail row in PanYingKuiLouPingBean keeps cContent
         * as an int.
         */
        public double cContent;
        public int iMultiStyle;
        public int iINVType;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getCGId() {
            return cGId;
        }

        public void setCGId(String cGId) {
            this.cGId = cGId;
        }

        public String getCGName() {
            return cGName;
        }

        public void setCGName(String cGName) {
            this.cGName = cGName;
        }

        public String getCGPinYin() {
            return cGPinYin;
        }

        public void setCGPinYin(String cGPinYin) {
            this.cGPinYin = cGPinYin;
        }

        public String getCGNum() {
            return cGNum;
        }

        public void setCGNum(String cGNum) {
            this.cGNum = cGNum;
        }

        public String getCModel() {
            return cModel;
        }

        public void setCModel(String cModel) {
            this.cModel = cModel;
        }

        public String getCBarcode() {
            return cBarcode;
        }

        public void setCBarcode(String cBarcode) {
            this.cBarcode = cBarcode;
        }

        public String getCStyleId() {
            return cStyleId;
        }

        public void setCStyleId(String cStyleId) {
            this.cStyleId = cStyleId;
        }

        public String getCColor() {
            return cColor;
        }

        public void setCColor(String cColor) {
            this.cColor = cColor;
        }

        public String getCSize() {
            return cSize;
        }

        public void setCSize(String cSize) {
            this.cSize = cSize;
        }

        public String getCBatch() {
            return cBatch;
        }

        public void setCBatch(String cBatch) {
            this.cBatch = cBatch;
        }

        public double getCNum1() {
            return cNum1;
        }

        public void setCNum1(double cNum1) {
            this.cNum1 = cNum1;
        }

        public double getCNum2() {
            return cNum2;
        }

        public void setCNum2(double cNum2) {
            this.cNum2 = cNum2;
        }

        public double getCDiffNum() {
            return cDiffNum;
        }

        public void setCDiffNum(double cDiffNum) {
            this.cDiffNum = cDiffNum;
        }

        public String getCBasicUnit() {
            return cBasicUnit;
        }

        public void setCBasicUnit(String cBasicUnit) {
            this.cBasicUnit = cBasicUnit;
        }

        public String getCBigUnit() {
            return cBigUnit;
        }

        public void setCBigUnit(String cBigUnit) {
            this.cBigUnit = cBigUnit;
        }

        public double getCContent() {
            return cContent;
        }

        public void setCContent(double cContent) {
            this.cContent = cContent;
        }

        public int getIMultiStyle() {
            return iMultiStyle;
        }

        public void setIMultiStyle(int iMultiStyle) {
            this.iMultiStyle = iMultiStyle;
        }

        /**
         * The accessor is spelled getiINVType with a lower-case i, unlike getIMultiStyle, so code
         * that finds accessors by name must use this exact spelling.
         */
        public int getiINVType() {
            return iINVType;
        }

        public void setiINVType(int iINVType) {
            this.iINVType = iINVType;
        }
    }
}
