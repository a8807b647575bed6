/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): a CA public key of
 * the Chinese SM (GM) algorithms that the EMV kernel (EMVL2) checks card data with: RID, index,
 * expiry, key.
 */
package com.landicorp.android.eptapi.emv.data;

import java.io.Serializable;

public class GMPublicKeyInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    private byte[] rid;
    private byte index;
    private byte[] expiredDate;
    private byte[] mod;

    public byte[] getRid() { return rid; }
    public void setRid(byte[] rid) { this.rid = rid; }
    public byte getIndex() { return index; }
    public void setIndex(byte index) { this.index = index; }
    public byte[] getExpiredDate() { return expiredDate; }
    public void setExpiredDate(byte[] expiredDate) { this.expiredDate = expiredDate; }
    public byte[] getMod() { return mod; }
    public void setMod(byte[] mod) { this.mod = mod; }
}
