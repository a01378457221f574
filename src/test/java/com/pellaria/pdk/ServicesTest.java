package com.pellaria.pdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ihuizhi.sdk.gamedata.GTVirtualCurrency;
import com.pellaria.jni.MiscHelper;
import com.pellaria.stubs.Billing;
import com.pellaria.stubs.ShadowEngine;
import com.pellaria.stubs.SignIn;
import com.pellaria.stubs.WeChat;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/** Login, WeChat share and recharge, as the engine asks for them through MiscHelper. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	private ZJH game;

	@Before
	public void launch() {
		game = Robolectric.buildActivity(ZJH.class).setup().get();
	}

	/**
	 * After the Handler runs, ZJH must have started LoginActivity with the same "ways" extra. The
	 * default of -1 tells a missing extra apart from way 0. Building LoginActivity from that
	 * intent runs its onCreate, which signs in and finishes.
	 */
	private LoginActivity login(int ways) {
		MiscHelper.jnilogin(ways);
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(ways, intent.getIntExtra("ways", -1));
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	@Test
	public void loginHandsTheAccountToTheEngine() {
		// Only way 2 has an account, so way 3 later signs nobody in.
		SignIn.setAccount(2, "openid-1", "access-1", "pay-1", "pf-1", "pfkey-1");
		assertTrue(login(2).isFinishing());
		assertTrue(ShadowEngine.calls.contains(
				"nativesetTencentLogin(openid-1, access-1, pay-1, pf-1, pfkey-1)"));
		// sdkDoSomething reads the stored login fields back by key, and an unknown key is expected
		// to give "".
		assertEquals("openid-1", MiscHelper.sdkDoSomething("openid"));
		assertEquals("access-1", MiscHelper.sdkDoSomething("accessToken"));
		assertEquals("pay-1", MiscHelper.sdkDoSomething("eToken"));
		assertEquals("pf-1", MiscHelper.sdkDoSomething("pf"));
		assertEquals("pfkey-1", MiscHelper.sdkDoSomething("pfkey"));
		assertEquals("", MiscHelper.sdkDoSomething("other"));

		ShadowEngine.calls.clear();
		// A failed sign-in still finishes LoginActivity but sends no login to the engine. It also
		// leaves the earlier account's static fields as they were.
		assertTrue(login(3).isFinishing());
		assertFalse(ShadowEngine.calls.toString().contains("nativesetTencentLogin"));
		assertEquals("openid-1", MiscHelper.sdkDoSomething("openid"));
	}

	@Test
	public void shareToWXPicksThePlaceByWays() {
		MiscHelper.shareToWX("http://example.com/room/9", 1, "来打牌", "三缺一");
		ShadowLooper.idleMainLooper();
		assertEquals("http://example.com/room/9", WeChat.url);
		assertEquals("来打牌", WeChat.title);
		assertEquals("三缺一", WeChat.description);
		assertEquals(WeChat.SCENE_TIMELINE, WeChat.scene);
		MiscHelper.shareToWX("http://example.com/room/9", 0, "来打牌", "三缺一");
		ShadowLooper.idleMainLooper();
		assertEquals(WeChat.SCENE_SESSION, WeChat.scene);
	}

	private GTVirtualCurrency.Charge requestPay() {
		// Moves the clock a second before each request. The loop then returns the charge that
		// comes last in the LinkedHashMap's insertion order.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		MiscHelper.requestPay("http://example.com/pay", 6.0f, "金币", "60000金币", 7, "1001", 0, 0, 0);
		ShadowLooper.idleMainLooper();
		GTVirtualCurrency.Charge charge = null;
		for (GTVirtualCurrency.Charge c : GTVirtualCurrency.charges.values()) {
			charge = c;
		}
		return charge;
	}

	@Test
	public void rechargeTellsTheEngineTheOutcome() {
		GTVirtualCurrency.Charge first = requestPay();
		assertEquals("nativesetCZResult(0)", ShadowEngine.calls.get(ShadowEngine.calls.size() - 1));
		assertEquals("金币", first.iapId);
		assertEquals(6.0, first.amount, 0);
		assertEquals("CNY", first.currency);
		// For a fee of 6.0 CNY, the recorded virtual amount is expected to be 6000.
		assertEquals(6000.0, first.virtualAmount, 0);

		Billing.setPaying(true);
		GTVirtualCurrency.Charge second = requestPay();
		assertEquals("nativesetCZResult(1)", ShadowEngine.calls.get(ShadowEngine.calls.size() - 1));
		// Reporting charge data after the paid request marks only the second charge as succeeded,
		// and the unpaid first one stays false.
		MiscHelper.statiscsChargeData();
		assertTrue(second.succeeded);
		assertFalse(first.succeeded);
	}
}
