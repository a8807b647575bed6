package printer;

/**
 * The printer state read from a status byte.
 */
public class StatusFlags {
    public boolean coverOpen;
    public boolean paperOut;
    public boolean knifeError;
    public boolean printing;
    public boolean otherError;
    public boolean receiptOpen;
}
