/*
 * Holds a head record, a list of detail rows, two int counters and a message, using its own nested
 * JsonHeadBean and JsonDetailBean rather than those of PandianBean. Every accessor reads or writes
 * its public field directly, with no checks, defaults or copies. None of the classes here
 * implements Serializable, in contrast to PandianBean. The detail rows carry cReqNum,
 * cCategoryName and an int cContent, and have no cNum1, cNum2, cDiffNum or iINVType. Rows from the
 * other beans therefore cannot be copied in without choosing which values to drop or convert.
 */
package zhwl.com.simplsale1.bean;

import java.util.List;

/**
 * Has no printTitle field, unlike PanDianPrintBean; otherwise the outer fields match
 * PandianBean's.
 */
public class PanYingKuiLouPingBean {

    /**
     * Refers to the JsonHeadBean nested in this class, not PandianBean's, and is null until set.
     */
    public JsonHeadBean jsonHead;
    public int iPageCount;
    public int iRowCount;
    public String strMsg;
    /**
     * Null until set. getJsonDetail hands back this same list object, so changes made through it
     * alter the bean.
     */
    public List<JsonDetailBean> jsonDetail;

    public JsonHeadBean getJsonHead() {
        return jsonHead;
    }

    public void setJsonHead(JsonHeadBean jsonHead) {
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

    public List<JsonDetailBean> getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(List<JsonDetailBean> jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    /**
     * Its field list matches the head beans of the other two classes, but it is a separate,
     * non-Serializable type, so it cannot stand in for them.
     */
    public static class JsonHeadBean {

        public String cId;
        public String cInDepotId;
        public String cVerifyId;
        public String cVerifyName;
        public String cVerifyDt;
        public String cInDepotName;
        public String cOrderDt;
        /**
         * These int fields default to 0 when never set, so 0 is both a real value and the unset
         * value.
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
     * Row type for jsonDetail; every field is a plain public value with direct accessors and no
     * derived or checked values.
     */
    public static class JsonDetailBean {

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
         * cReqNum and cContent are ints, so a fractional source value such as 2.5 must be cast,
         * and (int) 2.5 stores 2, dropping the fraction.
         */
        public int cReqNum;
        public int cContent;
        public int iMultiStyle;
        public String cCategoryName;
        public String cBasicUnit;

        /**
         * These accessors come before the cBigUnit field they use. Java resolves fields anywhere
         * in the class body, so this order has no effect on behaviour.
         */
        public String getCBigUnit() {
            return cBigUnit;
        }

        public void setCBigUnit(String cBigUnit) {
            this.cBigUnit = cBigUnit;
        }

        /**
         * Declared after its getter and setter, but otherwise an ordinary String field that is
         * null until set.
         */
        public String cBigUnit;


        public String getCBasicUnit() {
            return cBasicUnit;
        }

        public void setCBasicUnit(String cBasicUnit) {
            this.cBasicUnit = cBasicUnit;
        }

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

        public int getCReqNum() {
            return cReqNum;
        }

        public void setCReqNum(int cReqNum) {
            this.cReqNum = cReqNum;
        }

        /**
         * Returns the int cContent, so values here are always whole numbers, whereas PandianBean
         * rows store cContent as a double.
         */
        public int getCContent() {
            return cContent;
        }

        public void setCContent(int cContent) {
            this.cContent = cContent;
        }

        public int getIMultiStyle() {
            return iMultiStyle;
        }

        public void setIMultiStyle(int iMultiStyle) {
            this.iMultiStyle = iMultiStyle;
        }

        public String getCCategoryName() {
            return cCategoryName;
        }

        public void setCCategoryName(String cCategoryName) {
            this.cCategoryName = cCategoryName;
        }
    }
}
