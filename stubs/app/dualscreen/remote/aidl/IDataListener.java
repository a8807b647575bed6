/*
 * Stand-in for the AIDL interface of the terminal's dual-screen manager service (there is no such
 * service here): the callback that receives the other screen's data. Stub is its local form.
 */
package app.dualscreen.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDataListener extends IInterface {
    void onReceive(byte[] data) throws RemoteException;

    /**
     * Unlike a generated AIDL Stub, this stub has no asInterface or onTransact.
     */
    abstract class Stub extends Binder implements IDataListener {
        private static final String DESCRIPTOR = "app.dualscreen.remote.aidl.IDataListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
