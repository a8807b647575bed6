/*
 * Holds a head record, a list of detail rows, two int counters and a message. The outer class and
 * both nested classes implement Serializable, so a filled instance can go through Java object
 * serialization, provided the list assigned to jsonDetail is itself serializable. Each getter and
 * setter reads or writes its public field directly, with no validation or copying.
 * PanDianPrintBean uses the JsonHeadBean and JsonDetailBean declared here for its own fields, so
 * the same head and row objects can be moved between the two holders. Only JsonDetailBean
 * overrides toString, printing every field of one row.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;
import java.util.List;

public class PandianBean implements Serializable{

    /**
     * This nested type is also the declared type of PanDianPrintBean.jsonHead, so changing the
     * nested class changes that field's type as well.
     */
    public JsonHeadBean jsonHead;
    /**
     * The counters default to 0, and nothing ties iRowCount to jsonDetail.size().
     */
    public int iPageCount;
    public int iRowCount;
    public String strMsg;
    /**
     * Declared as List, so serialization succeeds only if the concrete list assigned here and
     * every row in it are serializable; an ArrayList of JsonDetailBean qualifies.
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

    /**
     * Returns the live list, not a copy, and null if it was never set.
     */
    public List<JsonDetailBean> getJsonDetail() {
        return jsonDetail;
    }

    public void setJsonDetail(List<JsonDetailBean> jsonDetail) {
        this.jsonDetail = jsonDetail;
    }

    /**
     * String fields here default to null, while cOrderStatus and cTotalNum default to 0. The class
     * has no toString, so logging it shows only the class name and hash.
     */
    public static class JsonHeadBean implements Serializable{

        public String cId;
        public String cInDepotId;
        public String cVerifyId;
        public String cVerifyName;
        public String cVerifyDt;
        public String cInDepotName;
        public String cOrderDt;
        public int cOrderStatus;
        public String cMkUserId;
        public String cMkUserName;
        public String cEndDt;
        /**
         * cTotalNum is stored, not computed from jsonDetail, so it can differ from the number of
         * rows or any sum of their quantities.
         */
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
     * Also the element type of PanDianPrintBean.jsonDetail, so a list of these rows can be shared
     * between the two holders without conversion.
     */
    public static class JsonDetailBean implements Serializable{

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
         * cNum1, cNum2 and cDiffNum are independent doubles. For example, setting cNum1 to 10.0
         * and cNum2 to 8.0 leaves cDiffNum at 0.0 unless it is set too, because no code here
         * computes it.
         */
        public double cNum1;
        public double cNum2;
        public double cDiffNum;
        public String cBasicUnit;
        public String cBigUnit;
        /**
         * Unlike the int cContent in PanYingKuiLouPingBean rows, this double can hold fractional
         * values such as 2.5.
         */
        public double cContent;
        public int iMultiStyle;
        /**
         * The accessors for this field are named getiINVType and setiINVType, with a lower-case i
         * after get and set, unlike the other accessors.
         */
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

        public int getiINVType() {
            return iINVType;
        }

        public void setiINVType(int iINVType) {
            this.iINVType = iINVType;
        }

        /**
         * Builds a one-line summary of every field in declaration order. String fields are wrapped
         * in single quotes and numbers are not, and a null String prints as 'null' in quotes, so
         * an unset value cannot be told apart from the literal text null. Doubles print in Java's
         * default form, so cNum1 set to 3 shows as cNum1=3.0.
         */
        @Override
        public String toString() {
            return "JsonDetailBean{" +
                    "cId='" + cId + '\'' +
                    ", cGId='" + cGId + '\'' +
                    ", cGName='" + cGName + '\'' +
                    ", cGPinYin='" + cGPinYin + '\'' +
                    ", cGNum='" + cGNum + '\'' +
                    ", cModel='" + cModel + '\'' +
                    ", cBarcode='" + cBarcode + '\'' +
                    ", cStyleId='" + cStyleId + '\'' +
                    ", cColor='" + cColor + '\'' +
                    ", cSize='" + cSize + '\'' +
                    ", cBatch='" + cBatch + '\'' +
                    ", cNum1=" + cNum1 +
                    ", cNum2=" + cNum2 +
                    ", cDiffNum=" + cDiffNum +
                    ", cBasicUnit='" + cBasicUnit + '\'' +
                    ", cBigUnit='" + cBigUnit + '\'' +
                    ", cContent=" + cContent +
                    ", iMultiStyle=" + iMultiStyle +
                    ", iINVType=" + iINVType +
                    '}';
        }
    }
}
