/*
 * Binds to the dual-screen manager service by explicit component name, keeps its binder and hands
 * it to DualScreenProxy. init must run first, because connect binds through the stored Context.
 * The listener hears the outcome through one of onReady, onError or onDisconnect and is then
 * cleared. A disconnect, a binder death and a failed bind all detach the proxy and schedule
 * another connect on the main looper.
 */
package com.landicorp.android.eptapi.dualscreen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.landicorp.android.eptapi.log.Logger;

public class DualScreenService {
	public static final Logger logger = Logger.getLogger(DualScreenService.class);

	public DSMConnectListener listener;
	public static final DualScreenService instance = new DualScreenService();
	public Context mContext;
	public IBinder serviceBinder;
	public Handler mHandler = new Handler(Looper.getMainLooper());
	public static final int RETRY_DELAY = 100;

	public static DualScreenService me() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
	}

	public void connect(DSMConnectListener listener) {
		this.listener = listener;

		// In this case the listener is called synchronously on the caller's thread, unlike the
		// asynchronous path through serviceConnection.
		if (isConnected()) {
			notifyReady();
			return;
		}

		Intent intent = new Intent();
		intent.setClassName("com.android.dualscreenmanager", "com.android.dualscreenmanager.DualScreenManagerService");

		boolean isSuccess = mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

		logger.warn("----------------- bind service[com.android.dualscreenmanager] "
				+ (isSuccess ? "success" : "fail") + "---------------------");

		if (!isSuccess) {
			// notifyError clears the listener before the retry, so the retried connect runs with
			// null and a later success reports to no one.
			notifyError();
			bindService();
		}
		// on success, serviceConnection takes over
	}

	public void disconnect() {
		if (isConnected()) {
			logger.warn("----------------- unbind service[com.android.dualscreenmanager] ---------------------");
			mContext.unbindService(serviceConnection);
			serviceBinder = null;
			listener = null;
		}
	}

	public boolean isConnected() {
		return serviceBinder != null;
	}

	public IBinder getService() {
		return serviceBinder;
	}

	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			logger.debug("------------- service [com.android.dualscreenmanager] connected! -------------");
			// The binder is stored before notifyReady, so the listener already sees isConnected
			// true and the proxy attached.
			serviceBinder = service;
			DualScreenProxy.getInstance().attachImpl(service);
			linkToDeath(serviceBinder);
			notifyReady();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			logger.error("------------- service [com.android.dualscreenmanager] disconnected! -------------");
			notifyDisconnect();
			serviceBinder = null;
			bindService();
		}
	};

	/** Detaches the proxy and retries the connection after a short delay. */
	private void bindService() {
		DualScreenProxy.getInstance().detachImpl();

		// Posted to the main looper, so the retry runs on the main thread. With RETRY_DELAY at 100
		// ms, a bind that keeps failing is retried about ten times per second.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				connect(listener);
			}
		}, RETRY_DELAY);
	}

	private void linkToDeath(IBinder binder) {
		try {
			binder.linkToDeath(new IBinder.DeathRecipient() {
				@Override
				public void binderDied() {
					logger.error("------------- service [com.android.dualscreenmanager] binder died!!!-------------");
					notifyDisconnect();
					serviceBinder = null;
					bindService();
				}
			}, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each notify method calls the listener at most once and then clears it, so one connect
	 * produces at most one callback.
	 */
	private void notifyError() {
		if (listener != null) {
			listener.onError();
			listener = null;
		}
	}

	private void notifyDisconnect() {
		if (listener != null) {
			listener.onDisconnect();
			listener = null;
		}
	}

	private void notifyReady() {
		if (listener != null) {
			listener.onReady(null);
			listener = null;
		}
	}
}
