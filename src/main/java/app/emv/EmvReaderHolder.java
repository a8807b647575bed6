/*
 * Lazily creates one shared PbocEngineImpl behind EmvReader, using double-checked locking so
 * getDefault keeps returning that instance.
 */
package app.emv;

import app.emv.flow.PbocEngineImpl;

public class EmvReaderHolder {
    public static EmvReader emvReader;

    public static EmvReader getDefault() {
        if (emvReader == null) {
            synchronized (EmvReaderHolder.class) {
                if (emvReader == null) {
                    emvReader = new PbocEngineImpl();
                }
            }
        }
        return emvReader;
    }

}
