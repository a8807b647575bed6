/*
 * Holds one set of transaction result values as fixed-size byte fields on a CStruct subclass. Most
 * getters return the field itself, and the one-byte flag values sit beside the arrays they go
 * with. Two getters trim a fixed buffer to the length held in a separate byte.
 * getDeclaredMemberNames returns every public field name in the order the fields are declared.
 * clone defers to the superclass.
 */
package com.landicorp.android.eptapi.emv.data;

import com.landicorp.android.eptapi.utils.BytesUtil;
import com.landicorp.android.eptapi.utils.CStruct;

/**
 * Amex 结果信息
 * 
 * @hide
 */
public class AmexRespData extends CStruct {
	public byte cTranOutcome;
	public byte cCVMOutcome;
	public byte cTranMode;
	/**
	 * Number of leading bytes of tDFName that are valid; getDFName reads only that many of its 16
	 * bytes.
	 */
	public byte cLenDFName;
	public byte[] tDFName = new byte[16];

	public byte cFlgTrack2;
	public byte[] tTrack2 = new byte[19];

	public byte cFlgAC;
	public byte[] tAC = new byte[8];

	public byte cFlgCID;
	public byte cCID;

	/**
	 * Number of leading bytes of tIssAppData that are valid; getIssAppData reads only that many of
	 * its 32 bytes.
	 */
	public byte cLenIssAppData;
	public byte[] tIssAppData = new byte[32];

	public byte cFlgATC;
	public byte[] tATC = new byte[2];

	public byte cFlgTVR;
	public byte[] tTVR = new byte[5];

	public byte[] tUnpreNumber = new byte[4];
	public byte[] tTransCur = new byte[2];
	public byte cTransType;
	public byte[] tDate = new byte[3];

	public byte[] tAmount_AuthN = new byte[6];
	public byte[] tAmount_AuthOthN = new byte[6];
	public byte[] tTmCntrCode = new byte[2];

	public byte cFlgCVMR;
	public byte[] tCVMR = new byte[3];

	public byte cFlgAIP;
	public byte[] tAIP = new byte[2];
	public byte[] tTmCap = new byte[3];
	public byte cTmType;
	public byte[] sTmVer = new byte[2];
	public byte[] sTransSN = new byte[4];

	public AmexRespData() {
		super();
	}

	public byte getCID() {
		return cCID;
	}

	/**
	 * Array getters like this one return the field's own array, so a caller that writes into it
	 * changes this object.
	 */
	public byte[] getAuthAmount() {
		return tAmount_AuthN;
	}

	public byte getCVMOutcome() {
		return cCVMOutcome;
	}

	public byte[] getCVMR() {
		return tCVMR;
	}

	/**
	 * With cLenDFName = 7, this returns bytes 0 to 6 of the 16-byte buffer, and the rest is
	 * ignored.
	 */
	public byte[] getDFName() {
		return BytesUtil.subBytes(tDFName, 0, cLenDFName);
	}

	public byte[] getDate() {
		return tDate;
	}

	public byte getFlgAC() {
		return cFlgAC;
	}

	public byte getFlgAIP() {
		return cFlgAIP;
	}

	public byte getFlgATC() {
		return cFlgATC;
	}

	public byte getFlgCID() {
		return cFlgCID;
	}

	public byte getFlgCVMR() {
		return cFlgCVMR;
	}

	public byte getFlgTVR() {
		return cFlgTVR;
	}

	public byte getFlgTrack2() {
		return cFlgTrack2;
	}

	public byte getTransMode() {
		return cTranMode;
	}

	public byte getTransOutcome() {
		return cTranOutcome;
	}

	public byte getTransType() {
		return cTransType;
	}

	public byte[] getAC() {
		return tAC;
	}

	public byte[] getAIP() {
		return tAIP;
	}

	public byte[] getATC() {
		return tATC;
	}

	/**
	 * Same trimming as getDFName; with cLenIssAppData = 10, the first 10 of 32 bytes come back.
	 */
	public byte[] getIssAppData() {
		return BytesUtil.subBytes(tIssAppData, 0, cLenIssAppData);
	}

	public byte[] getOtherAuthAmount() {
		return tAmount_AuthOthN;
	}

	public byte[] getTVR() {
		return tTVR;
	}

	public byte[] getTermCountryCode() {
		return tTmCntrCode;
	}

	public byte[] getTmCap() {
		return tTmCap;
	}

	public byte getTmType() {
		return cTmType;
	}

	public byte[] getTmVersion() {
		return sTmVer;
	}

	public byte[] getTrack2() {
		return tTrack2;
	}

	public byte[] getTransCurrency() {
		return tTransCur;
	}

	public byte[] getUnpreNumber() {
		return tUnpreNumber;
	}

	public byte[] getTransSN() {
		return sTransSN;
	}

	@Override
	public String[] getDeclaredMemberNames() {
		// Names match the field declarations one for one and in the same order, so a new field
		// needs both a declaration and an entry at the matching position here.
		return new String[]{
				"cTranOutcome",
				"cCVMOutcome",
				"cTranMode",
				"cLenDFName",
				"tDFName",
				"cFlgTrack2",
				"tTrack2",

				"cFlgAC",
				"tAC",
				"cFlgCID",
				"cCID",
				"cLenIssAppData",
				"tIssAppData",
				"cFlgATC",
				"tATC",
				"cFlgTVR",
				"tTVR",
				"tUnpreNumber",
				"tTransCur",
				"cTransType",
				"tDate",
				"tAmount_AuthN",
				"tAmount_AuthOthN",
				"tTmCntrCode",
				"cFlgCVMR",
				"tCVMR",
				"cFlgAIP",
				"tAIP",
				"tTmCap",
				"cTmType",
				"sTmVer",
				"sTransSN"
		};
	}

	@Override
	public AmexRespData clone() {
		AmexRespData data = null;
		try {
			// If the superclass throws CloneNotSupportedException, the trace is printed and this
			// method returns null instead of throwing.
			data = (AmexRespData) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return data;
	}
}
