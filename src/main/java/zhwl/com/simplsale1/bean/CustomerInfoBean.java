/*
 * Describes one customer. It starts with the same ten identity and contact fields as
 * DefaultCustomer plus an area code, then tax settings, state, account totals such as arrears and
 * payable, a bill count and a show-button flag. Instances are Serializable, so they can go through
 * Java object streams. Fields are public and have get/set pairs in two naming styles (getCAddress
 * beside getcAreaCode). toString prints only the contact block.
 */
package zhwl.com.simplsale1.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's members. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change will
 * then fail to read back.
 */
public class CustomerInfoBean implements Serializable {

    public String cCNo;
    public String cCardNo;
    public String cCName;
    public String cCFullName;
    public String cCTel;
    public String cLinkMan;
    public String cLinkTel;
    public String cShipingNo;
    public String cWeChat;
    public String cAddress;
    public String cAreaCode;


    /**
     * Set to false explicitly, which matches Java's default. The field and its isShowButton()
     * getter can share a name because Java keeps fields and methods in separate namespaces.
     */
    public boolean isShowButton = false;
    public String cCustName;
    /**
     * iIs_Tax, iState and the numeric totals below default to 0 and have no range checks, so any
     * value set is stored as given.
     */
    public int iIs_Tax;
    public double cTaxRate;
    public int iState;
    public String cCreateDt;

    public double cTotalMoney;
    public String cLastTransDt;
    public String cLastDt;
    /**
     * cArrears and cPayable are independent doubles; neither is computed from cTotalMoney or
     * cBillCount here.
     */
    public double cArrears;
    public double cPayable;
    public int cBillCount;
    public String handMan;
    public String note;

    public String getCAddress() {
        return cAddress;
    }

    public void setCAddress(String cAddress) {
        this.cAddress = cAddress;
    }

    public String getCCFullName() {
        return cCFullName;
    }

    public void setCCFullName(String cCFullName) {
        this.cCFullName = cCFullName;
    }

    public String getCCName() {
        return cCName;
    }

    public void setCCName(String cCName) {
        this.cCName = cCName;
    }

    public String getCCNo() {
        return cCNo;
    }

    public void setCCNo(String cCNo) {
        this.cCNo = cCNo;
    }

    public String getCCTel() {
        return cCTel;
    }

    public void setCCTel(String cCTel) {
        this.cCTel = cCTel;
    }

    public String getCCardNo() {
        return cCardNo;
    }

    public void setCCardNo(String cCardNo) {
        this.cCardNo = cCardNo;
    }

    public String getCLinkMan() {
        return cLinkMan;
    }

    public void setCLinkMan(String cLinkMan) {
        this.cLinkMan = cLinkMan;
    }

    public String getCLinkTel() {
        return cLinkTel;
    }

    public void setCLinkTel(String cLinkTel) {
        this.cLinkTel = cLinkTel;
    }

    public String getCShipingNo() {
        return cShipingNo;
    }

    public void setCShipingNo(String cShipingNo) {
        this.cShipingNo = cShipingNo;
    }

    public String getCWeChat() {
        return cWeChat;
    }

    public void setCWeChat(String cWeChat) {
        this.cWeChat = cWeChat;
    }
    public String getcAreaCode() {
        return cAreaCode;
    }

    /**
     * Under JavaBeans naming, this is-getter and setShowButton form a property called showButton,
     * not isShowButton.
     */
    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean showButton) {
        isShowButton = showButton;
    }

    public void setcAreaCode(String cAreaCode) {
        this.cAreaCode = cAreaCode;
    }

    public String getcCreateDt() {
        return cCreateDt;
    }

    public void setcCreateDt(String cCreateDt) {
        this.cCreateDt = cCreateDt;
    }

    public String getcCustName() {
        return cCustName;
    }

    public void setcCustName(String cCustName) {
        this.cCustName = cCustName;
    }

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

    public int getiState() {
        return iState;
    }

    public void setiState(int iState) {
        this.iState = iState;
    }

    public double getcTotalMoney() {
        return cTotalMoney;
    }

    public void setcTotalMoney(double cTotalMoney) {
        this.cTotalMoney = cTotalMoney;
    }

    public String getcLastTransDt() {
        return cLastTransDt;
    }

    public void setcLastTransDt(String cLastTransDt) {
        this.cLastTransDt = cLastTransDt;
    }

    public String getcLastDt() {
        return cLastDt;
    }

    public void setcLastDt(String cLastDt) {
        this.cLastDt = cLastDt;
    }

    public double getcArrears() {
        return cArrears;
    }

    public void setcArrears(double cArrears) {
        this.cArrears = cArrears;
    }

    public double getcPayable() {
        return cPayable;
    }

    public void setcPayable(double cPayable) {
        this.cPayable = cPayable;
    }

    public int getcBillCount() {
        return cBillCount;
    }

    public void setcBillCount(int cBillCount) {
        this.cBillCount = cBillCount;
    }

    public String getHandMan() {
        return handMan;
    }

    public void setHandMan(String handMan) {
        this.handMan = handMan;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }


    /**
     * Prints eleven fields, cCNo through cAreaCode, each in quotes. A null field appears as the
     * text null inside quotes, e.g. cCNo='null'. Tax, state, totals, bill count, handMan, note and
     * the button flag are left out.
     */
    @Override
    public String toString() {
        return "CustomerInfoBean{" +
                "cCNo='" + cCNo + '\'' +
                ", cCardNo='" + cCardNo + '\'' +
                ", cCName='" + cCName + '\'' +
                ", cCFullName='" + cCFullName + '\'' +
                ", cCTel='" + cCTel + '\'' +
                ", cLinkMan='" + cLinkMan + '\'' +
                ", cLinkTel='" + cLinkTel + '\'' +
                ", cShipingNo='" + cShipingNo + '\'' +
                ", cWeChat='" + cWeChat + '\'' +
                ", cAddress='" + cAddress + '\'' +
                ", cAreaCode='" + cAreaCode + '\'' +
                '}';
    }
}
