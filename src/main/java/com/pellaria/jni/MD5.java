package com.pellaria.jni;

import java.security.MessageDigest;

public class MD5 {

	/**
	 * Returns the lowercase hex MD5 of the string's UTF-8 bytes, or "" when it can't be computed.
	 */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
