// Stand-in for the game's native engine: a Robolectric shadow of MiscHelper's native methods that
// keeps each call, as "name(arg, ...)", in order, so that a run can read what the game was told.
package com.pellaria.stubs;

import com.pellaria.jni.MiscHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(MiscHelper.class)
public class ShadowEngine {

	public static final List<String> calls = new CopyOnWriteArrayList<String>();

	private static void call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		calls.add(call.append(')').toString());
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	@Implementation
	protected static void nativeSetAvatar(int uid) {
		call("nativeSetAvatar", uid);
	}

	@Implementation
	protected static void nativeExitGame(int uid) {
		call("nativeExitGame", uid);
	}

	@Implementation
	protected static void nativeSetTime(int hour, int minute) {
		call("nativeSetTime", hour, minute);
	}

	@Implementation
	protected static void nativeSetWifi(int level) {
		call("nativeSetWifi", level);
	}

	@Implementation
	protected static void nativeSetBattery(int percent) {
		call("nativeSetBattery", percent);
	}

	@Implementation
	protected static void nativeSetSignal(int level) {
		call("nativeSetSignal", level);
	}

	@Implementation
	protected static void nativesetCZResult(int payment) {
		call("nativesetCZResult", payment);
	}

	@Implementation
	protected static void nativesetTencentLogin(String openId, String accessToken, String paytoken,
			String pf, String pfKey) {
		call("nativesetTencentLogin", openId, accessToken, paytoken, pf, pfKey);
	}
}
