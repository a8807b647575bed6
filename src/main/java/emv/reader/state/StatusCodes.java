/*
 * An enum with no constants that holds the eight slot numbers 1 through 8.
 */
package emv.reader.state;

public enum StatusCodes {
    ;

    public static final int[] slots = {
            0x01, // 第一个slot
            0x02,
            0x03,
            0x04,
            0x05,
            0x06,
            0x07,
            0x08 // 最后一个slot
    };
}
