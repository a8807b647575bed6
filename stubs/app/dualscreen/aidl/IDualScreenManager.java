/*
 * Stand-in for the AIDL interface of the terminal's dual-screen manager service (there is no such
 * service here). asInterface gives the service's local form (a Stub in the same process) and null
 * for any other binder, so the callers see the service as down.
 */
package app.dualscreen.aidl;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.dualscreen.remote.aidl.IDataListener;

import java.util.List;

public interface IDualScreenManager extends IInterface {
    int getCurrentMode() throws RemoteException;

    int getMirrorMainScreenByForce() throws RemoteException;

    int getSubScreenApps(List<String> pkgList) throws RemoteException;

    int getSubScreenBrightness() throws RemoteException;

    int getSubScreenButtonEnable() throws RemoteException;

    int getSubScreenFocus() throws RemoteException;

    int getSubScreenKeepScreenOn() throws RemoteException;

    int getSubScreenTouchable() throws RemoteException;

    int getWindowDisplayScreen(IBinder token) throws RemoteException;

    int registerDataListener(String handler, IDataListener listener) throws RemoteException;

    int removeSubScreenApp(String pkgName) throws RemoteException;

    int sendData(String handler, byte[] data) throws RemoteException;

    int setMirrorMainScreenByForce(boolean enable) throws RemoteException;

    int setSubScreenApp(String pkgName) throws RemoteException;

    int setSubScreenBrightness(int value) throws RemoteException;

    int setSubScreenButtonEnable(boolean enable) throws RemoteException;

    int setSubScreenFocus(boolean enable) throws RemoteException;

    int setSubScreenKeepScreenOn(boolean enable) throws RemoteException;

    int setSubScreenTouchable(boolean enable) throws RemoteException;

    int startActivityOnSubScreen(Intent intent) throws RemoteException;

    int startOnSubScreen(String pkg, String params, byte[] data) throws RemoteException;

    int unregisterDataListener(String handler) throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one does not override onTransact, so incoming binder
     * calls never reach these methods.
     */
    abstract class Stub extends Binder implements IDualScreenManager {
        private static final String DESCRIPTOR = "app.dualscreen.aidl.IDualScreenManager";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDualScreenManager asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // An AIDL-generated asInterface would instead wrap a remote binder in a Proxy that
            // forwards the calls through transact.
            return local instanceof IDualScreenManager ? (IDualScreenManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
