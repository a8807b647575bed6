/*
 * Validates arguments for one-dimensional barcode encoding and passes them to IODCode. The
 * constructor checks the type, stores the data and type, and creates its own IODCode. Each covert
 * method checks its arguments, calls a native method and reports true only when the result equals
 * ENCODE_SUCCESS. Overloads without a type argument use the stored ecType.
 */
package com.landicorp.android.eptapi.utils;

import android.text.TextUtils;

public class OdCode {
    /**
     * The codes run from 0 to 9 with no gaps; checkEncodeType accepts only the range from
     * ECTYPE_CODE39 to ECTYPE_CODE93.
     */
    public static final int ECTYPE_CODE39 = 0;
    public static final int ECTYPE_CODE128 = 1;
    public static final int ECTYPE_UCC_EAN128 = 2;
    public static final int ECTYPE_EAN13 = 3;
    public static final int ECTYPE_EAN8 = 4;
    public static final int ECTYPE_UPC_A = 5;
    public static final int ECTYPE_UPC_E = 6;
    public static final int ECTYPE_INTER_LEAVED25 = 7;
    public static final int ECTYPE_CODABAR = 8;
    public static final int ECTYPE_CODE93 = 9;

    /**
     * Any other native return value makes the covert methods return false.
     */
    public static final int ENCODE_SUCCESS = 0;

    /**
     * Never validated; it goes to the native call exactly as given, including null.
     */
    public String codeData = null;
    public int ecType;
    public IODCode idCode;

    public static void checkNotNull(BytesBuffer buffer) {
        if (buffer == null) {
            throw new NullPointerException("buffer can't be null!");
        }
    }

    /**
     * For example, -1 and 10 are rejected, while 0 through 9 pass.
     */
    public static void checkEncodeType(int ecType) {
        if (ecType < ECTYPE_CODE39 || ecType > ECTYPE_CODE93) {
            throw new IllegalArgumentException("ecType is not valid!");
        }
    }

    /**
     * Both null and "" are rejected.
     */
    public static void checkFilePath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            throw new IllegalArgumentException("file patch can't be empty!");
        }
    }

    public static void checkImageFactor(int codeWidth, int expectedWidth, int expectedHeight) {
        // codeWidth must be 1 to 8 inclusive, so 0 or 9 throws.
        if (codeWidth <= 0 || codeWidth > 8) {
            throw new IllegalArgumentException("codeWidth must between 1 ~ 8.");
        }
        if (expectedWidth <= 0) {
            throw new IllegalArgumentException("expectedWidth must be grater than 0.");
        }
        if (expectedHeight <= 0) {
            throw new IllegalArgumentException("expectedWidth must be grater than 0.");
        }
    }

    /**
     * 创建一个一维码对象
     *
     * @param ecodeData 源数据
     */
    public OdCode(String ecodeData) {
        // With no type given, the code type defaults to CODABAR.
        this(ECTYPE_CODABAR, ecodeData);
    }


    public OdCode(int ecType, String ecodeData) {
        // The type is checked before any field is set, so a bad type makes the constructor throw.
        checkEncodeType(ecType);

        this.ecType = ecType;
        this.codeData = ecodeData;
        this.idCode = create1DCode();
    }

    private IODCode create1DCode() {
        return new IODCode();
    }


    /**
     * The ecType argument is used for this call only, and the stored field is not changed.
     */
    public boolean covertToBmpData(int ecType, BytesBuffer buffer) {
        checkEncodeType(ecType);
        checkNotNull(buffer);
        return idCode.create1DCode(codeData, ecType, buffer) == ENCODE_SUCCESS;
    }


    /**
     * Writes the image to filePath instead of a buffer, so no buffer check is needed here.
     */
    public boolean covertToBmpFile(int ecType, String filePath, int codeWidth, int expectedWidth,
                                   int expectedHeight) {
        checkEncodeType(ecType);
        checkFilePath(filePath);
        checkImageFactor(codeWidth, expectedWidth, expectedHeight);
        return idCode.create1DCodeWithExpectedWHFile(filePath, ecType, codeWidth, expectedWidth, expectedHeight,
                codeData) == ENCODE_SUCCESS;
    }


    public boolean covertToBmpData(int ecType, int codeWidth, int expectedWidth, int expectedHeight,
                                   BytesBuffer buffer) {
        checkEncodeType(ecType);
        checkNotNull(buffer);
        checkImageFactor(codeWidth, expectedWidth, expectedHeight);
        return idCode.create1DCodeWithExpectedWHBuff(buffer, ecType, codeWidth, expectedWidth, expectedHeight,
                codeData) == ENCODE_SUCCESS;
    }

    /**
     * 转换成位图数据
     *
     * @param buffer 位图数据
     * @return 是否转换成功
     */
    public boolean covertToBmpData(BytesBuffer buffer) {
        // Delegates with the stored type, which is checked again there.
        return covertToBmpData(ecType, buffer);
    }

    /**
     * 转换成位图文件
     *
     * @param filePath       文件路径
     * @param codeWidth      编码宽度
     * @param expectedWidth  期望的宽度
     * @param expectedHeight 期望的高度
     * @return 是否转换成功
     */
    public boolean covertToBmpFile(String filePath, int codeWidth, int expectedWidth, int expectedHeight) {
        return covertToBmpFile(ecType, filePath, codeWidth, expectedWidth, expectedHeight);
    }

    /**
     * 转换成指定宽高和编码宽度位图数据
     *
     * @param codeWidth      编码宽度
     * @param expectedWidth  期望的宽度
     * @param expectedHeight 期望的高度
     * @param buffer         位图数据
     * @return 是否转换成功
     */
    public boolean covertToBmpData(int codeWidth, int expectedWidth, int expectedHeight, BytesBuffer buffer) {
        return covertToBmpData(ecType, codeWidth, expectedWidth, expectedHeight, buffer);
    }

}
