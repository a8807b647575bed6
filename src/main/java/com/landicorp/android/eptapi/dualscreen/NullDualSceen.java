/*
 * Implements DualScreenManager with no service behind it: each method ignores its arguments and
 * returns the same constant. The value 65282 differs from the 65280 and 65281 that DualScreenProxy
 * returns, so a caller can tell this object's answer apart from a remote failure or a detached
 * proxy.
 */
package com.landicorp.android.eptapi.dualscreen;

import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * DualScreenManager that answers every call with 65282 (service unavailable).
 */
public class NullDualSceen implements DualScreenManager {

	/**
	 * Holds no state, so the one shared instance serves every caller; me() returns it.
	 */
	public static final NullDualSceen NULL = new NullDualSceen();

	public static NullDualSceen me() {
		return NULL;
	}

	/**
	 * Getters return the code in place of a value, so the same int carries either a reading or
	 * this status.
	 */
	@Override
	public int getCurrentMode() {
		return 65282;
	}

	@Override
	public int getMirrorMainScreenByForce() {
		return 65282;
	}

	@Override
	public int getSubScreenApps(List<String> pkg) {
		return 65282;
	}

	@Override
	public int getSubScreenBrightness() {
		return 65282;
	}

	@Override
	public int getSubScreenButtonEnable() {
		return 65282;
	}

	@Override
	public int getSubScreenFocus() {
		return 65282;
	}

	@Override
	public int getSubScreenKeepScreenOn() {
		return 65282;
	}

	@Override
	public int getSubScreenTouchable() {
		return 65282;
	}

	@Override
	public int getWindowDisplayScreen(IBinder token) {
		return 65282;
	}

	/**
	 * The listener is never stored or called, so no data reaches it.
	 */
	@Override
	public int registerDataListener(String pkg, DataListener listener) {
		return 65282;
	}

	@Override
	public int removeSubScreenApp(String pkg) {
		return 65282;
	}

	@Override
	public int sendData(String pkg, byte[] data) {
		return 65282;
	}

	@Override
	public int setMirrorMainScreenByForce(boolean enable) {
		return 65282;
	}

	@Override
	public int setSubScreenApp(String pkg) {
		return 65282;
	}

	@Override
	public int setSubScreenBrightness(int rate) {
		return 65282;
	}

	@Override
	public int setSubScreenButtonEnable(boolean enable) {
		return 65282;
	}

	@Override
	public int setSubScreenFocus(boolean enable) {
		return 65282;
	}

	@Override
	public int setSubScreenKeepScreenOn(boolean enable) {
		return 65282;
	}

	@Override
	public int setSubScreenTouchable(boolean enable) {
		return 65282;
	}

	@Override
	public int startActivityOnSubScreen(Intent intent) {
		return 65282;
	}

	@Override
	public int startOnSubScreen(String pkg, String cls, byte[] extras) {
		return 65282;
	}

	@Override
	public int unregisterDataListener(String pkg) {
		return 65282;
	}
}
