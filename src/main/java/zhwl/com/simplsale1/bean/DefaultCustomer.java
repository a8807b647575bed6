/*
 * Holds a default customer's identity and contact details as ten public String fields, each with a
 * get/set pair that only reads or writes it. It has the same ten fields as the start of
 * CustomerInfoBean but none of its tax, totals or flags. It is not Serializable and has no
 * toString, so logging an instance prints Object's default class name and hash form.
 */
package zhwl.com.simplsale1.bean;

public class DefaultCustomer {

    /**
     * All fields start as null. No setter trims, validates or rejects empty text, so a blank phone
     * number or address is stored as given.
     */
    public String cCNo;            //编号
    public String cCardNo;         //基本标识
    public String cCName;          //简称
    public String cCFullName;      //全称
    public String cCTel;           //电话
    public String cLinkMan;        //联系人
    public String cLinkTel;        //联系人电话
    public String cShipingNo;      //派送单号
    public String cWeChat;         //微信
    public String cAddress;        //地址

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
}
