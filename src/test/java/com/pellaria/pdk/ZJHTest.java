/*
 * Robolectric tests of how ZJH's Handler turns MiscHelper requests into Android UI (toasts,
 * vibration, dialogs and a network warning), plus MiscHelper's SMS sending and URL opening. Each
 * test builds a fresh ZJH, calls a MiscHelper static, and idles the main looper so the posted
 * Message is handled. It then inspects Robolectric's shadow records.
 */
package com.pellaria.pdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.android.internal.telephony.ISms;
import com.pellaria.jni.MiscHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** What ZJH does with the messages that the engine sends through MiscHelper, and SMS and links. */
@RunWith(RobolectricTestRunner.class)
public class ZJHTest {

	private ZJH game;

	@Before
	public void launch() {
		game = Robolectric.buildActivity(ZJH.class).setup().get();
	}

	/**
	 * The type argument picks the dialog: 0 gives the recharge alert, 100 the exit question, and
	 * 200 the forced exit. The helper also checks that the message text reached the dialog.
	 */
	private AlertDialog dialog(String msg, int type) {
		MiscHelper.alertDialog(msg, type);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(msg, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void toastsAndVibration() {
		// Toast type 0 is expected to be long and type 1 short.
		MiscHelper.showToast("欢迎", 0);
		ShadowLooper.idleMainLooper();
		assertEquals("欢迎", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		MiscHelper.showToast("再见", 1);
		ShadowLooper.idleMainLooper();
		assertEquals("再见", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		MiscHelper.setVibrate();
		ShadowLooper.idleMainLooper();
		Vibrator vibrator = (Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE);
		// ZJH asks for 200 ms, but the test only checks that some duration was recorded.
		assertTrue(shadowOf(vibrator).getMilliseconds() > 0);
	}

	@Test
	public void rechargeDialogClosesOnItsButton() {
		AlertDialog dialog = dialog("金币不足，请充值", 0);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exitDialogs() {
		AlertDialog ask = dialog("确定要离开吗？", 100);
		assertEquals("退出", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Cancel closes the question without running the exit listener, so ZJH is not finishing.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ask.isShowing());
		assertFalse(game.isFinishing());

		AlertDialog exit = dialog("账号在别处登录", 200);
		assertEquals("退出", exit.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The forced-exit dialog sets no negative button, so that button exists but is hidden.
		assertEquals(View.GONE, exit.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	@Test
	public void otherAlertTypeShowsNothing() {
		// Type 5 matches no dialog code, so nothing is shown. The latest-dialog record starts
		// empty in each test.
		MiscHelper.alertDialog("?", 5);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void networkCheckTellsOnlyWhenOff() {
		ConnectivityManager connectivity = (ConnectivityManager) game
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The default shadow has an active network, so no toast appears. After the active network
		// is cleared, exactly one toast appears.
		MiscHelper.checkNetWork();
		ShadowLooper.idleMainLooper();
		assertEquals(0, ShadowToast.shownToastCount());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		MiscHelper.checkNetWork();
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	/** Robolectric has no SMS service for SmsManager.divideMessage to ask which SIM sends. */
	@Implements(TelephonyManager.class)
	public static class WithSmsService extends ShadowTelephonyManager {
		@Implementation
		protected static ISms getSmsService() {
			return ReflectionHelpers.createNullProxy(ISms.class);
		}
	}

	@Test
	@Config(shadows = WithSmsService.class)
	public void smsGoesOutInPartsAndItsResultsAreShown() throws Exception {
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		MiscHelper.sendSMS("10086", "CZ");
		assertEquals("10086", sms.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("CZ", sms.getLastSentTextMessageParams().getText());
		// Its 100 CJK characters need UCS-2 encoding, which fits 67 characters per part of a
		// multipart SMS. That gives parts of 67 and 33 characters, so the last part sent is the
		// text from index 67 on.
		String longText = new String(new char[100]).replace('\0', '牌');
		MiscHelper.sendSMS("10086", longText);
		String lastPart = sms.getLastSentTextMessageParams().getText();
		assertEquals(longText.substring(67), lastPart);

		// Firing the sent intent with RESULT_OK and then with a generic failure, and then the
		// delivery intent, should show the success, failure and delivered toasts in turn.
		sms.getLastSentTextMessageParams().getSentIntent().send(game, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
		sms.getLastSentTextMessageParams().getSentIntent().send(game, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		ShadowLooper.idleMainLooper();
		assertEquals("短信发送失败", ShadowToast.getTextOfLatestToast());
		sms.getLastSentTextMessageParams().getDeliveryIntent().send();
		ShadowLooper.idleMainLooper();
		assertEquals("短信接受成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void openURLStartsTheBrowserAndFinishes() {
		// openURL is expected to start an ACTION_VIEW intent for the link with
		// FLAG_ACTIVITY_NEW_TASK set and then finish ZJH.
		MiscHelper.openURL("http://example.com/pdk");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/pdk", intent.getDataString());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(game.isFinishing());
	}
}
