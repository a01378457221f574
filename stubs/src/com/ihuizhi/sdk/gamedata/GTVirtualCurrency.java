// Stand-in for the game-analytics SDK's GTVirtualCurrency, which can't be had here: it keeps the
// charge requests by order id, which of them succeeded, and the rewards, in memory.
package com.ihuizhi.sdk.gamedata;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GTVirtualCurrency {

	public static final Map<String, Charge> charges = new LinkedHashMap<String, Charge>();
	/** Each reward as {virtualAmount, reason}. */
	public static final List<Object[]> rewards = new ArrayList<Object[]>();

	public static class Charge {
		public final String iapId;
		public final double amount;
		public final String currency;
		public final double virtualAmount;
		public final String paymentType;
		public boolean succeeded;

		Charge(String iapId, double amount, String currency, double virtualAmount, String paymentType) {
			this.iapId = iapId;
			this.amount = amount;
			this.currency = currency;
			this.virtualAmount = virtualAmount;
			this.paymentType = paymentType;
		}
	}

	public static void onChargeRequest(String orderId, String iapId, double amount,
			String currency, double virtualAmount, String paymentType) {
		charges.put(orderId, new Charge(iapId, amount, currency, virtualAmount, paymentType));
	}

	/** Marks a known order as succeeded; an unknown order id changes nothing. */
	public static void onChargeSuccess(String orderId) {
		Charge charge = charges.get(orderId);
		if (charge != null) {
			charge.succeeded = true;
		}
	}

	public static void onReward(double virtualAmount, String reason) {
		rewards.add(new Object[] { virtualAmount, reason });
	}
}
