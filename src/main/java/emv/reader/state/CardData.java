package emv.reader.state;

/**
 * What a magnetic stripe swipe gives: the three tracks and the PAN, service code and expiry date
 * (YYMM) taken from track 2.
 */
public class CardData {
    public String pan;
    public String track1;
    public String track2;
    public String track3;
    public String serviceCode;
    public String expiredDate;
}
