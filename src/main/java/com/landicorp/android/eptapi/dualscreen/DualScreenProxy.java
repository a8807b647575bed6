/*
 * Forwards every DualScreenManager call to a remote IDualScreenManager binder and turns binder
 * trouble into int status codes. DualScreenService calls attachImpl with the binder once the
 * service connects and detachImpl when it drops, so the shared dsmService field follows the
 * connection state. Each public method builds a fresh anonymous InvokeWrapper: onInvoke makes the
 * single remote call, and invoke first checks that the binder captured at construction is alive.
 * Results from the remote side come back unchanged; only failures are replaced by local codes.
 */
package com.landicorp.android.eptapi.dualscreen;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.landicorp.android.eptapi.log.Logger;

import app.dualscreen.remote.aidl.IDataListener;
import app.dualscreen.aidl.IDualScreenManager;

import java.util.List;

public class DualScreenProxy implements DualScreenManager {
	public static final Logger logger = Logger.getLogger(DualScreenProxy.class);

	/**
	 * Null before attachImpl and after detachImpl. Each InvokeWrapper reads it once, so a change
	 * here only affects calls started afterwards.
	 */
	public IDualScreenManager dsmService;

	public static final DualScreenProxy instance = new DualScreenProxy();

	public static DualScreenProxy getInstance() {
		return instance;
	}

	public void attachImpl(IBinder service) {
		// asInterface returns the local object when the service lives in this process and a binder
		// proxy otherwise. A null binder yields null, which invoke then reports as 65281.
		dsmService = IDualScreenManager.Stub.asInterface(service);
	}

	public void detachImpl() {
		// Calls already in flight keep their captured reference. New calls see null and return
		// 65281 without touching the binder.
		dsmService = null;
	}

	/**
	 * Runs a remote call if the service binder is alive; returns 65280 on a remote
	 * failure and 65281 when the service is not available.
	 */
	public abstract class InvokeWrapper {
		/**
		 * Private, so only anonymous subclasses inside this proxy can be created; the field
		 * initializer below runs as part of each construction.
		 */
		private InvokeWrapper() {}

		// Taken once when the wrapper is created, so the check in invoke and the call in
		// onInvoke use the same reference even if the proxy's field is cleared meanwhile.
		final IDualScreenManager dsmService = DualScreenProxy.this.dsmService;

		public abstract int onInvoke() throws RemoteException;

		public final int invoke() {
			// Both checks use the captured reference: null means the proxy was never attached or
			// was detached, and a dead binder means the service process is gone. For example,
			// after detachImpl a call returns 65281 and onInvoke never runs.
			if (dsmService != null && dsmService.asBinder().isBinderAlive()) {
				try {
					// Only RemoteException is mapped here; a runtime exception thrown by onInvoke
					// is not caught and reaches the caller.
					return onInvoke();
				} catch (RemoteException e) {
					e.printStackTrace();
					// The binder can still die between the liveness check and the call; the
					// resulting DeadObjectException is a RemoteException and ends up here as
					// 65280.
					return 65280;
				}
			} else {
				logger.error("/// InvokeWrapper | dsmService is down!!!");
				return 65281;
			}
		}
	}

	@Override
	public int getCurrentMode() {
		// Every method has this shape: a new wrapper per call, so the binder snapshot is taken at
		// call time, and invoke supplies the error codes.
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getCurrentMode();
			}
		}.invoke();
	}

	@Override
	public int getMirrorMainScreenByForce() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getMirrorMainScreenByForce();
			}
		}.invoke();
	}

	@Override
	public int getSubScreenApps(final List<String> pkgList) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenApps(pkgList);
			}
		}.invoke();
	}

	@Override
	public int getSubScreenBrightness() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenBrightness();
			}
		}.invoke();
	}

	@Override
	public int getSubScreenButtonEnable() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenButtonEnable();
			}
		}.invoke();
	}

	@Override
	public int getSubScreenFocus() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenFocus();
			}
		}.invoke();
	}

	@Override
	public int getSubScreenKeepScreenOn() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenKeepScreenOn();
			}
		}.invoke();
	}

	@Override
	public int getSubScreenTouchable() {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getSubScreenTouchable();
			}
		}.invoke();
	}

	@Override
	public int getWindowDisplayScreen(final IBinder iBinder) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.getWindowDisplayScreen(iBinder);
			}
		}.invoke();
	}

	@Override
	public int registerDataListener(final String handler, final DualScreenManager.DataListener dataListener) {

		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				// A new IDataListener stub is made on every call, so registering twice hands the
				// service two distinct callback objects.
				return dsmService.registerDataListener(handler, new IDataListener.Stub() {
					@Override
					public void onReceive(byte[] bytes) throws RemoteException {
						// With a null dataListener the registration still goes to the service, but
						// incoming bytes are dropped here.
						if (dataListener != null) {
							dataListener.onReceive(bytes);
						}
					}
				});
			}
		}.invoke();
	}

	@Override
	public int removeSubScreenApp(final String pkgName) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.removeSubScreenApp(pkgName);
			}
		}.invoke();
	}

	@Override
	public int sendData(final String handler, final byte[] data) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.sendData(handler, data);
			}
		}.invoke();
	}

	@Override
	public int setMirrorMainScreenByForce(final boolean enable) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setMirrorMainScreenByForce(enable);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenApp(final String pkgName) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenApp(pkgName);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenBrightness(final int value) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenBrightness(value);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenButtonEnable(final boolean enable) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenButtonEnable(enable);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenFocus(final boolean enable) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenFocus(enable);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenKeepScreenOn(final boolean enable) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenKeepScreenOn(enable);
			}
		}.invoke();
	}

	@Override
	public int setSubScreenTouchable(final boolean enable) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.setSubScreenTouchable(enable);
			}
		}.invoke();
	}

	@Override
	public int startActivityOnSubScreen(final Intent intent) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.startActivityOnSubScreen(intent);
			}
		}.invoke();
	}

	@Override
	public int startOnSubScreen(final String pkg, final String params, final byte[] data) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.startOnSubScreen(pkg, params, data);
			}
		}.invoke();
	}

	@Override
	public int unregisterDataListener(final String handler) {
		return new InvokeWrapper() {
			@Override
			public int onInvoke() throws RemoteException {
				return dsmService.unregisterDataListener(handler);
			}
		}.invoke();
	}
}
