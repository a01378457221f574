// Stand-in for the sign-in service (openid, access token, pay token, pf and pf key), which can't
// be had here: it signs nobody in unless a test's own call has set the account for that way.
package com.pellaria.stubs;

import java.util.HashMap;
import java.util.Map;

public class SignIn {

	private static final Map<Integer, String[]> accounts = new HashMap<Integer, String[]>();

	public static void setAccount(int way, String openId, String accessToken, String payToken,
			String pf, String pfKey) {
		accounts.put(way, new String[] { openId, accessToken, payToken, pf, pfKey });
	}

	/** {openId, accessToken, payToken, pf, pfKey}, or null when nobody is signed in that way. */
	public static String[] signIn(int way) {
		return accounts.get(way);
	}
}
