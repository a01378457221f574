/*
 * Robolectric tests of MiscHelper's static API after a ZJH has been set up. Each test arranges
 * Android shadows (telephony, connectivity, Wi-Fi, storage or the clock), calls MiscHelper or
 * fires a broadcast, and then checks either a return value or the newest string that ShadowEngine
 * recorded for a native call. The helpers network, lastCall and signal wrap that shadow setup and
 * read back the most recent engine call.
 */
package com.pellaria.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.ihuizhi.sdk.gamedata.GTAccount;
import com.ihuizhi.sdk.gamedata.GTItem;
import com.ihuizhi.sdk.gamedata.GTVirtualCurrency;
import com.pellaria.pdk.PhoneUtil;
import com.pellaria.pdk.ZJH;
import com.pellaria.stubs.ShadowEngine;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/** What MiscHelper tells the engine, and answers it, once ZJH has started it. */
@RunWith(RobolectricTestRunner.class)
public class MiscHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final ConnectivityManager connectivity = (ConnectivityManager) context
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	private final TelephonyManager telephony = (TelephonyManager) context
			.getSystemService(Context.TELEPHONY_SERVICE);
	private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	@Before
	public void launch() {
		// The SIM operator and storage state are set before ZJH is built, so they are already in
		// place when onCreate calls MiscHelper.init. "46001" is in PhoneUtil's LianTong list,
		// which phoneFacts relies on.
		shadowOf(telephony).setSimOperator("46001");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup() runs create, start and resume, so MiscHelper.init and MiscHelper.onResume have
		// both run before any test body.
		Robolectric.buildActivity(ZJH.class).setup();
	}

	/**
	 * Registers a NetworkInfo for one network type as CONNECTED or DISCONNECTED. Each call
	 * replaces the earlier info for that type.
	 */
	private void network(int type, boolean connected) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true,
				connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		// The type name is written into the private field by reflection so it matches the type:
		// "WIFI" for TYPE_WIFI and "MOBILE" for every other type.
		ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(connectivity).setNetworkInfo(type, info);
	}

	/**
	 * Sends the connectivity-change broadcast and idles the main looper, so any receiver for it
	 * has run before the newest recorded engine call is returned.
	 */
	private String lastCall() {
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		return ShadowEngine.calls.get(ShadowEngine.calls.size() - 1);
	}

	@Test
	public void networkChangesReachTheEngine() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID("00:11:22:33:44:55");
		shadowOf(info).setRssi(-50);
		shadowOf(wifi).setConnectionInfo(info);
		wifi.setWifiEnabled(true);
		network(ConnectivityManager.TYPE_WIFI, true);
		network(ConnectivityManager.TYPE_MOBILE, true);
		// With Wi-Fi enabled at RSSI -50 and both networks connected, the test expects the last
		// report to be Wi-Fi at level 3.
		assertEquals("nativeSetWifi(3)", lastCall());
		wifi.setWifiEnabled(false);
		assertEquals("nativeSetWifi(0)", lastCall());
		network(ConnectivityManager.TYPE_WIFI, false);
		// Once the Wi-Fi network is down but mobile is still connected, the test expects a mobile
		// signal report instead of a Wi-Fi one.
		assertEquals("nativeSetSignal(3)", lastCall());
		network(ConnectivityManager.TYPE_MOBILE, false);
		assertEquals("nativeSetSignal(0)", lastCall());
		// A device without a mobile radio has no mobile network info.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals("nativeSetSignal(0)", lastCall());
	}

	/**
	 * Both strength getters return the same value, so one argument serves either the GSM branch or
	 * the CDMA branch, as isGsm picks. No looper is idled, so the test relies on the shadow's
	 * setSignalStrength reaching MiscHelper's listener at once.
	 */
	private String signal(final boolean gsm, final int value) {
		shadowOf(telephony).setSignalStrength(new SignalStrength() {
			@Override
			public boolean isGsm() {
				return gsm;
			}

			@Override
			public int getGsmSignalStrength() {
				return value;
			}

			@Override
			public int getCdmaDbm() {
				return value;
			}
		});
		return ShadowEngine.calls.get(ShadowEngine.calls.size() - 1);
	}

	@Test
	public void phoneSignalReachesTheEngineByAsuRange() {
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		assertEquals("nativeSetSignal(4)", signal(true, 12));
		assertEquals("nativeSetSignal(0)", signal(true, 99));
		assertEquals("nativeSetSignal(1)", signal(true, 3));
		assertEquals("nativeSetSignal(2)", signal(false, -101));
		shadowOf(telephony).setDataState(TelephonyManager.DATA_DISCONNECTED);
		assertEquals("nativeSetSignal(0)", signal(true, 12));
	}

	@Test
	public void clockReachesTheEngineAfterTenSeconds() throws Exception {
		// Moves Robolectric's clock forward by 13 h 27 min. The expected hour and minute are then
		// read from that shadow clock in the default time zone.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(13 * 60 + 27));
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(ShadowSystem.currentTimeMillis());
		String time = "nativeSetTime(" + now.get(Calendar.HOUR_OF_DAY) + ", " + now.get(Calendar.MINUTE) + ")";
		// Polls in real time, up to 40 × 500 ms = 20 s, for the expected call. On failure the
		// whole call list becomes the assertion message.
		for (int i = 0; i < 40 && !ShadowEngine.calls.contains(time); i++) {
			Thread.sleep(500);
		}
		assertTrue(ShadowEngine.calls.toString(), ShadowEngine.calls.contains(time));
	}

	@Test
	public void appFacts() {
		// The version, package and channel values come from the test build's manifest and
		// meta-data. CHANNEL_ID 1001 is expected both as an int and as the string "1001".
		assertEquals("1.0", MiscHelper.getVerName());
		assertEquals(1, MiscHelper.getVerCode());
		assertEquals("com.pellaria.pdk", MiscHelper.getPackageName());
		assertEquals(context.getApplicationInfo().sourceDir, MiscHelper.getPackage());
		assertEquals(1001, MiscHelper.getChannelId());
		assertEquals("1001", MiscHelper.getMMChannel());
		assertEquals(1001, MiscHelper.getAppInterMetaInt("CHANNEL_ID"));
		// A missing meta-data key is expected to give 0 for the int lookup and null for the string
		// lookup.
		assertEquals(0, MiscHelper.getAppInterMetaInt("NO_SUCH_KEY"));
		assertNull(MiscHelper.getAppInterMetaStr("NO_SUCH_KEY"));
	}

	@Test
	public void phoneFacts() {
		assertEquals(MiscHelper.SP_LianTong, MiscHelper.getPhoneSpType());
		// This loop calls PhoneUtil directly, so later operators are checked without rebuilding
		// ZJH. "31026" is in none of its lists.
		String[] codes = { "46000", "46003", "31026" };
		int[] carriers = { MiscHelper.SP_YiDong, MiscHelper.SP_DianXin, MiscHelper.SP_NULL };
		for (int i = 0; i < codes.length; i++) {
			shadowOf(telephony).setSimOperator(codes[i]);
			assertEquals(codes[i], carriers[i], PhoneUtil.getPhoneInfoVo(context).getSpType());
		}

		// Before the shadow has any device or subscriber id, both getters are expected to return
		// "" rather than null.
		assertEquals("", MiscHelper.getPhoneIMEI());
		assertEquals("", MiscHelper.getPhoneIMSI());
		shadowOf(telephony).setDeviceId("860000000000001");
		shadowOf(telephony).setSubscriberId("460010000000001");
		shadowOf(telephony).setLine1Number("13800000000");
		assertEquals("860000000000001", MiscHelper.getPhoneIMEI());
		assertEquals("460010000000001", MiscHelper.getPhoneIMSI());
		assertEquals("13800000000", MiscHelper.getTelNumber());
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("aa:bb:cc:dd:ee:ff", MiscHelper.getPhoneMAC());
		assertEquals(Build.MODEL, MiscHelper.getPhoneDeviceType());
		assertEquals(Build.VERSION.RELEASE, MiscHelper.getPhoneOSVersion());

		// With no active network, isOpenNetwork is false. Next, the Wi-Fi info built by network()
		// is made the active network.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(MiscHelper.isOpenNetwork());
		network(ConnectivityManager.TYPE_WIFI, true);
		shadowOf(connectivity).setActiveNetworkInfo(connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
		assertTrue(MiscHelper.isOpenNetwork());
		assertEquals(1, MiscHelper.isWiFiActive());
		// network() replaces the TYPE_WIFI info with a DISCONNECTED one, and isWiFiActive follows
		// it down to 0.
		network(ConnectivityManager.TYPE_WIFI, false);
		assertEquals(0, MiscHelper.isWiFiActive());
		assertEquals(0, MiscHelper.isIMEOpen());
	}

	@Test
	public void sdCardFiles() {
		// A write and read round trip with non-ASCII text. A missing file, or any file once
		// storage is no longer mounted, reads as "".
		MiscHelper.saveFileToSDCard("user.txt", "玩家 42");
		assertEquals("玩家 42", MiscHelper.getContentFromSDCard("user.txt"));
		assertEquals("", MiscHelper.getContentFromSDCard("missing.txt"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertEquals("", MiscHelper.getContentFromSDCard("user.txt"));
	}

	@Test
	public void avatars() throws Exception {
		// MD5 of "image_42.bin" begins 93fe.
		File root = new File(Environment.getExternalStorageDirectory(), "com.pellaria.pdk");
		File avatar = new File(root, "avatars/93/fe/image_42.bin");
		// The avatar path is expected to be under the external storage's com.pellaria.pdk folder,
		// at avatars/<hash chars 1–2>/<hash chars 3–4>/image_<uid>.bin. It is returned even before
		// the file exists, while getAvatarFile says "noFile" until the file exists.
		assertEquals(avatar.getAbsolutePath(), MiscHelper.geAvatarPath(42));
		assertEquals("noFile", MiscHelper.getAvatarFile(42));
		assertTrue(avatar.createNewFile());
		assertTrue(MiscHelper.hasAvatarOnSDCard(42));
		assertEquals(avatar.getAbsolutePath(), MiscHelper.getAvatarFile(42));

		File png = new File(root, "image_7.png");
		File recent = new File(root, "recent.bin");
		assertTrue(png.createNewFile() && recent.createNewFile());
		// MiscHelper reads Robolectric's clock.
		ShadowSystemClock.advanceBy(Duration.ofDays(10));
		// 86400000 ms is one day. Measured on the shadow clock, recent.bin is 4 days old and the
		// avatar is 6 days old.
		recent.setLastModified(ShadowSystem.currentTimeMillis() - 4 * 86400000L);
		avatar.setLastModified(ShadowSystem.currentTimeMillis() - 6 * 86400000L);
		// The test expects the sweep to delete the .png at the root and the 6-day-old avatar and
		// to keep the 4-day-old file, so any age limit lies between 4 and 6 days.
		MiscHelper.checkAvatarOverTime();
		assertFalse(png.exists());
		assertFalse(avatar.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void gameStatistics() {
		// The int uid is expected as the account id string "7". A gender of 2 is kept, but 5 is
		// expected to be stored as 0.
		MiscHelper.statiscsUsersData(7, "阿明", 3, 2);
		assertEquals("7", GTAccount.current.accountId);
		assertEquals("阿明", GTAccount.current.accountName);
		assertEquals(3, GTAccount.current.level);
		assertEquals(2, GTAccount.current.gender);
		MiscHelper.statiscsUsersData(8, "阿明", 3, 5);
		assertEquals(0, GTAccount.current.gender);

		MiscHelper.statiscsOnRewardData(50, "win");
		assertEquals(Arrays.asList(50.0, "win"), Arrays.asList(GTVirtualCurrency.rewards.get(
				GTVirtualCurrency.rewards.size() - 1)));
		MiscHelper.statiscsOnPurchaseData("seat", 2, 30);
		assertEquals(Arrays.asList("seat", 2, 30.0), Arrays.asList(GTItem.purchases.get(
				GTItem.purchases.size() - 1)));
	}
}
