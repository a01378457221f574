// Stand-in for the billing service, which can't be had here: it answers unpaid unless a test's
// own call has set it to pay.
package com.pellaria.stubs;

public class Billing {

	private static boolean paying;

	public static void setPaying(boolean paying) {
		Billing.paying = paying;
	}

	public static boolean pay(float fee) {
		return paying;
	}
}
