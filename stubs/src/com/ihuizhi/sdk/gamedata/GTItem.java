// Stand-in for the game-analytics SDK's GTItem, which can't be had here: it keeps the purchases
// that the game reports in memory.
package com.ihuizhi.sdk.gamedata;

import java.util.ArrayList;
import java.util.List;

public class GTItem {

	/** Each purchase as {item, number, priceInVirtualCurrency}. */
	public static final List<Object[]> purchases = new ArrayList<Object[]>();

	public static void onPurchase(String item, int number, double priceInVirtualCurrency) {
		purchases.add(new Object[] { item, number, priceInVirtualCurrency });
	}
}
