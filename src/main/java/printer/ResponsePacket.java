package printer;

/**
 * One frame read back from the raster printer: its package type (25 a reply, 32 a status frame),
 * result code (17 and 22 taken as accepted, 18 to 21 as errors), content bytes and the printer
 * state flags it carries.
 */
public class ResponsePacket {
    public int packageType;
    public int result;
    public byte[] contentData;
    public boolean isConnect;
    public boolean isMoneyBoxOpen;
    public boolean isCoverOpen;
    public boolean isPaperDeplenish;
    public boolean isKnifeError;
    public boolean isOtherError;
}
