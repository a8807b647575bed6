/*
 * Defines a Binder interface with a single call, getAccessiblePrivateKapIds, together with both of
 * its sides. Stub is the service side: it unpacks incoming transactions and calls the abstract
 * method. Proxy is the client side: it packs the call into a Parcel and sends it to the remote
 * binder. Both sides depend on the same descriptor string and on transaction code 2, so a change
 * to either must be made in both places.
 */
package sdk.pinpad.data;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.landicorp.pinpad.KapId;

public interface KapAccessController extends IInterface {
    KapId[] getAccessiblePrivateKapIds() throws RemoteException;

    abstract class Stub extends Binder implements KapAccessController {

        public Stub() {
            this.attachInterface(this, "com.landicorp.security.framework_ext.IKapAccessController");
        }

        /**
         * Returns the object itself when the binder lives in this process and implements the
         * interface. Otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static KapAccessController asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iInterface = iBinder.queryLocalInterface("com.landicorp.security.framework_ext.IKapAccessController");
                return iInterface != null && (iInterface instanceof KapAccessController) ? (KapAccessController) iInterface : new Proxy(iBinder);
            }
        }

        public boolean onTransact(int i, Parcel parcel, Parcel parcel1, int i2) throws RemoteException {
            switch (i) {

                // Code 1 is not served here and returns false.
                case 1:
                    return false;

                // Answers a descriptor query by writing the interface name into the reply.
                case 1598968902:
                    parcel1.writeString("com.landicorp.security.framework_ext.IKapAccessController");
                    return true;

                // Checks the caller's interface token against the descriptor before calling the
                // implementation. It writes a no-exception marker ahead of the array, which is
                // what lets Proxy's readException pass.
                case 2:
                    parcel.enforceInterface("com.landicorp.security.framework_ext.IKapAccessController");
                    KapId[] result = this.getAccessiblePrivateKapIds();
                    parcel1.writeNoException();
                    parcel1.writeTypedArray(result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;

                // Any other code falls through to the default Binder handling.
                default:
                    return super.onTransact(i, parcel, parcel1, i2);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public abstract KapId[] getAccessiblePrivateKapIds() throws RemoteException;

        public static class Proxy implements KapAccessController {

            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Both parcels come from the pool and go back to it in finally, even when transact or
             * readException throws.
             */
            public KapId[] getAccessiblePrivateKapIds() throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel parcel1 = Parcel.obtain();

                KapId[] ret;
                try {
                    parcel.writeInterfaceToken("com.landicorp.security.framework_ext.IKapAccessController");
                    // Flag 0 makes the call wait for the reply. readException rethrows any
                    // exception the service side reported, before the array is read.
                    this.remote.transact(2, parcel, parcel1, 0);
                    parcel1.readException();
                    ret = parcel1.createTypedArray(KapId.CREATOR);
                } finally {
                    parcel1.recycle();
                    parcel.recycle();
                }

                return ret;
            }

            public String getInterfaceDescriptor() {
                return "com.landicorp.security.framework_ext.IKapAccessController";
            }

        }
    }
}
