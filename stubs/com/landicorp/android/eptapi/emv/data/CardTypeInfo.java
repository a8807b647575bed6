/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): which card an EMV
 * application selection (EMVL2) is for: card type 0 contact, 1 contactless, its protocol and
 * the contactless reader's name.
 */
package com.landicorp.android.eptapi.emv.data;

public class CardTypeInfo {
    private int cardType;
    private int protocol;
    private String deviceName;

    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public void setProtocol(int protocol) { this.protocol = protocol; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
}
