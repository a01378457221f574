/*
 * Maps the operator code that TelephonyManager reports for the SIM (MCC+MNC) to one of
 * MiscHelper's carrier constants and wraps it in a PhoneInfoVo. The lists are checked in a fixed
 * order and the first match wins.
 */
package com.pellaria.pdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pellaria.jni.MiscHelper;

import java.util.Arrays;
import java.util.List;

public class PhoneUtil {

	/**
	 * Matching is by exact string, so "46001" gives SP_LianTong, while "31026" or a code with
	 * extra characters matches nothing.
	 */
	private static final List<String> YIDONG = Arrays.asList("46000", "46002", "46004", "46007", "46008");
	private static final List<String> LIANTONG = Arrays.asList("46001", "46006", "46009");
	private static final List<String> DIANXIN = Arrays.asList("46003", "46005", "46011");

	/** The SIM's carrier, from its operator code (MCC+MNC); SP_NULL for another code or no SIM. */
	public static PhoneInfoVo getPhoneInfoVo(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// Stays SP_NULL when the operator string is in none of the lists, which includes null or
		// an empty string, because the lists hold no such entries.
		int spType = MiscHelper.SP_NULL;
		if (YIDONG.contains(operator)) {
			spType = MiscHelper.SP_YiDong;
		} else if (LIANTONG.contains(operator)) {
			spType = MiscHelper.SP_LianTong;
		} else if (DIANXIN.contains(operator)) {
			spType = MiscHelper.SP_DianXin;
		}
		return new PhoneInfoVo(spType);
	}
}
