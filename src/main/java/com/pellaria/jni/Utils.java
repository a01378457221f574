/*
 * Reads this app's own version name and version code from the PackageManager. Both public getters
 * share one lookup, and a failed lookup gives "" for the name and 0 for the code.
 */
package com.pellaria.jni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Utils {

	public static String getVerName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	@SuppressWarnings("deprecation")
	public static int getVerCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	/**
	 * Looks up the calling package itself with flags 0, so no optional sections are requested.
	 * NameNotFoundException becomes null, and the getters turn that null into their defaults.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
