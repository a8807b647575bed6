package app.emv.appconfig;

/**
 * The EMV configuration of the terminal: the AID list, the CA public keys (RSA and SM2) and the
 * card BIN blacklist, each kept in its own store file.
 */
public class EmvConfigTable {

    /**
     * The single shared configuration.
     */
    public static final EmvConfigTable instance = new EmvConfigTable();
}
