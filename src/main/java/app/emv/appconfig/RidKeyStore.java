package app.emv.appconfig;

/**
 * The card BIN blacklist (cardbin.dat): one BIN (leading PAN digits) a line. A card whose PAN
 * starts with a listed BIN fails the BIN check.
 */
public class RidKeyStore extends AppConfigList {

    public static final RidKeyStore INSTANCE = new RidKeyStore();
    public static final RidKeyStore instance = INSTANCE;

    @Override
    public Object decode(String line) {
        return line.matches("[0-9]+") ? line : null;
    }

    @Override
    public String encode(Object item) {
        return (String) item;
    }

    @Override
    public byte[] keyOf(Object item) {
        return ((String) item).getBytes();
    }
}
