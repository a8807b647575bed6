/*
 * Stand-in for the payment terminal's device SDK (there is no terminal here): a CA public key
 * that the EMV kernel (EMVL2) checks card data with: RID, index, expiry, modulus, exponent, hash.
 */
package com.landicorp.android.eptapi.emv.data;

import java.io.Serializable;

public class PublicKeyInfo implements Serializable {
    public static final long serialVersionUID = 1L;
    private byte[] rid;
    private byte index;
    private byte[] expiredDate;
    private byte[] mod;
    private byte[] exp;
    private byte[] hash;

    public byte[] getRid() { return rid; }
    public void setRid(byte[] rid) { this.rid = rid; }
    public byte getIndex() { return index; }
    public void setIndex(byte index) { this.index = index; }
    public byte[] getExpiredDate() { return expiredDate; }
    public void setExpiredDate(byte[] expiredDate) { this.expiredDate = expiredDate; }
    public byte[] getMod() { return mod; }
    public void setMod(byte[] mod) { this.mod = mod; }
    public byte[] getExp() { return exp; }
    public void setExp(byte[] exp) { this.exp = exp; }
    public byte[] getHash() { return hash; }
    public void setHash(byte[] hash) { this.hash = hash; }
}
