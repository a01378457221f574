/*
 * Connects a native game engine with Android services through static entry points. It pushes
 * clock, battery, Wi-Fi and mobile signal levels into native code through the native setters. It
 * answers native queries for device, network, channel and login values, and manages avatar file
 * paths on external storage and a pass that deletes old files there. Work that needs the UI is
 * posted as a Message, keyed by one of the int codes, to the Handler given to init. init must run
 * first because nearly every method reads mHandler or mContext, and onResume/onPause must
 * alternate so the receivers are registered once and unregistered once.
 */
package com.pellaria.jni;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ihuizhi.sdk.gamedata.GTAccount;
import com.ihuizhi.sdk.gamedata.GTItem;
import com.ihuizhi.sdk.gamedata.GTVirtualCurrency;
import com.pellaria.pdk.LoginActivity;
import com.pellaria.pdk.PhoneInfoVo;
import com.pellaria.pdk.PhoneUtil;
import com.pellaria.pdk.ZJH;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MiscHelper {
	
	/**
	 * Set only by init; every method that posts a request calls obtainMessage on it, so calling
	 * one before init throws NullPointerException.
	 */
	private static Handler mHandler;
	/**
	 * The request codes go in Message.what and select the action in the Handler passed to init, so
	 * each value must stay distinct.
	 */
	public static final int VIBRATE_REQUEST = 20481;
	public static final int TOAST_LONG_REQUEST = 20482;
	public static final int TOAST_SHORT_REQUEST = 20483;
	public static final int SHOW_AVATAR_REQUEST = 20484;
	public static final int ALERTDIALOG_CZ_REQUEST = 20485;
	public static final int Check_NetWork = 20486;
	public static final int ASK_EXITGAME = 20487;
	public static final int REQUEST_PAY =20488;
	public static final int SHOW_EXIT = 20489;
	public static final int MM_ORDER = 20496;
	public static final int WX_SHARE = 20497;
	public static final int CZ = 20498;
	public static final int YM_LOGIN = 20499;
	private static Context mContext;
	private static TelephonyManager teleManager;
	private static WifiManager wifiManager;
	private static MyPhoneStateListener myListener;
	/**
	 * Handles the SENT_SMS_ACTION broadcast fired through the PendingIntent built in sendSMS;
	 * RESULT_OK shows a short success toast, and any other result code shows a long failure toast.
	 */
	private static BroadcastReceiver smsSentReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			switch (getResultCode()) {
			case Activity.RESULT_OK:
				Toast.makeText(context, "短信发送成功", Toast.LENGTH_SHORT).show();
				break;
			default:
				Toast.makeText(mContext, "短信发送失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Toasts on every DELIVERED_SMS_ACTION broadcast without reading a result code.
	 */
	private static BroadcastReceiver smsDeliveredReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Toast.makeText(mContext, "短信接受成功", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Registered for three actions in onResume and recomputes from current connectivity on each. A
	 * connected Wi-Fi network wins and reports level 0–3 (0 when Wi-Fi is not enabled). Otherwise
	 * a connected mobile network reports a fixed signal level 3, and no connection reports 0.
	 */
	private static BroadcastReceiver rssiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifiNetInfo.isConnected()) {
				if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
					nativeSetWifi(obtainWifiInfo());
				} else {
					// 有连接上无线网络,但是无信号
					nativeSetWifi(0);
				}
			} else if (mobNetInfo != null && mobNetInfo.isConnected()) {
				// Fixed value; MyPhoneStateListener reports finer mobile levels whenever signal
				// strength changes.
				nativeSetSignal(3);
			} else {
				nativeSetSignal(0);
			}

		}
	};

	private static BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (android.content.Intent.ACTION_BATTERY_CHANGED.equals(intent
					.getAction())) {
				// Defaults of 0 and 100 give 0 percent when the extras are missing; e.g. level 45,
				// scale 50 gives 45*100/50 = 90 with integer division.
				int level = intent.getIntExtra("level", 0);
				int scale = intent.getIntExtra("scale", 100);
				nativeSetBattery(level * 100 / scale);
			}

		}
	};
	/**
	 * Current-time-in-milliseconds string set by requestPay and used as the order id for both
	 * onChargeRequest and onChargeSuccess; it stays null until the first requestPay.
	 */
	private static  String requestPayTime=null;
	/**
	 * Carrier code read once in init and returned by getPhoneSpType; the SP_ constants below name
	 * codes 0 to 3.
	 */
	private static int mSpType=0;
	public static final int SP_NULL = 0;
	public static final int SP_YiDong = 1;
	public static final int SP_LianTong = 2;
	public static final int SP_DianXin = 3;

	/**
	 * Each call also starts a new clock thread that loops forever, so calling init twice leaves
	 * two threads pushing the time.
	 */
	public static void init(Handler h, Context context) {
		mHandler = h;
		mContext = context;
		myListener = new MyPhoneStateListener();
		teleManager = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// One call with both events: a second listen call for the same listener replaces its events.
		teleManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
				| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		wifiManager = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		startTimerThread();
		PhoneInfoVo po=PhoneUtil.getPhoneInfoVo(context);
		mSpType=po.getSpType();
	}

	/**
	 * rssiReceiver is registered three times with separate filters; the single unregisterReceiver
	 * call in onPause removes all of them. Each onResume must be followed by onPause before the
	 * next onResume, and unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	public static void onResume() {
		teleManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
				| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				WifiManager.RSSI_CHANGED_ACTION));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				WifiManager.WIFI_STATE_CHANGED_ACTION));
		// ACTION_BATTERY_CHANGED is sticky, so batteryChangedReceiver gets the current level right
		// after registering and native code is updated at once on resume.
		mContext.registerReceiver(batteryChangedReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
		mContext.registerReceiver(rssiReceiver, new IntentFilter(
				android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		mContext.registerReceiver(smsSentReceiver, new IntentFilter(
				"SENT_SMS_ACTION"));
		mContext.registerReceiver(smsDeliveredReceiver, new IntentFilter(
				"DELIVERED_SMS_ACTION"));
	}

	public static void onPause() {
		// LISTEN_NONE stops signal callbacks while paused; onResume restores both events in one
		// listen call.
		teleManager.listen(myListener, PhoneStateListener.LISTEN_NONE);
		mContext.unregisterReceiver(rssiReceiver);
		mContext.unregisterReceiver(batteryChangedReceiver);
		mContext.unregisterReceiver(smsSentReceiver);
		mContext.unregisterReceiver(smsDeliveredReceiver);
	}

	/**
	 * Waits 10 seconds, then pushes the local hour and minute every 10 seconds. The loop only ends
	 * through an exception such as an interrupt, which is swallowed.
	 */
	private static void startTimerThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					while (true) {
						Time time = new Time();
						time.setToNow();
						int minute = time.minute;
						int hour = time.hour;
						nativeSetTime(hour, minute);
						Thread.sleep(10000);
					}
				} catch (Exception e) {
				}
			}
		}).start();
	}

	private static int obtainWifiInfo() {
		WifiInfo info = wifiManager.getConnectionInfo();
		int strength = 0;
		if (info.getBSSID() != null) {
			// With 4 levels calculateSignalLevel returns 0–3; a null BSSID means no access point
			// is associated and gives 0.
			strength = WifiManager.calculateSignalLevel(info.getRssi(), 4);
		}
		return strength;
	}

	@SuppressLint("NewApi")
	public static void Vibrate(final Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	@SuppressLint("NewApi")
	public static void Vibrate(final Activity activity, long[] pattern,
			boolean isRepeat) {
		Vibrator vib = (Vibrator) activity
				.getSystemService(Service.VIBRATOR_SERVICE);
		// Repeat index 1 restarts at the second element instead of index 0. E.g. {500,200,100}
		// waits 500 ms, vibrates 200, pauses 100, then loops vibrate 200 / pause 100 until
		// cancelled; -1 plays the pattern once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	public static void setVibrate() {
		// Only posts the request; the handler chooses how to vibrate.
		Message msg = mHandler.obtainMessage();
		msg.what = VIBRATE_REQUEST;
		msg.sendToTarget();
	}

	public static void showToast(String msg, int d) {
		Message message = mHandler.obtainMessage();
		// 0 selects a long toast; any other value selects a short one.
		if (d == 0) {
			message.what = TOAST_LONG_REQUEST;
		} else {
			message.what = TOAST_SHORT_REQUEST;
		}
		message.obj = msg;
		message.sendToTarget();
	}

	public static void alertDialog(String msg, int type) {
		Message message = mHandler.obtainMessage();
		// Only types 0, 100 and 200 set a code; any other type still sends the message with what
		// left at 0 from obtainMessage.
		if (type == 0) {
			message.what = ALERTDIALOG_CZ_REQUEST;
		} else if (type== 100) {
			message.what = ASK_EXITGAME;
		} else if (type == 200) {
			message.what = SHOW_EXIT;
		}
		message.obj = msg;
		message.sendToTarget();
	}

	public static void checkNetWork() {
		Message msg = mHandler.obtainMessage();
		msg.what = Check_NetWork;
		msg.sendToTarget();
	}

	public static boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false when no network is active; otherwise returns whether the active network is
		// available.
		if (connManager.getActiveNetworkInfo() != null) {
			return connManager.getActiveNetworkInfo().isAvailable();
		}

		return false;
	}

	/**
	 * These are implemented in native code; calling one before the library that provides it is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public native static void nativeSetAvatar(int uid);

	public native static void nativeExitGame(int uid);

	public native static void nativeSetTime(int hour, int minute);

	public native static void nativeSetWifi(int level);

	public native static void nativeSetBattery(int percent);

	public native static void nativeSetSignal(int level);
	
	public native static void nativesetCZResult(int payment);

	public native static void nativesetTencentLogin(String  openId, String accessToken,String paytoken,String pf,String pfKey);

	@SuppressWarnings({ "deprecation", "unused" })
	public static void saveFileToSDCard(String fileName, String content) {
		if (ZJH.hasSdcard()) {
			FileOutputStream fos = null;
			try {
				File file = new File(Environment.getExternalStorageDirectory(),
						fileName);
				if (!file.exists()) {
					file.createNewFile();
				}
				// append=false truncates, so the file ends up holding only content, encoded with
				// the platform default charset. If opening fails, fos stays null and the
				// NullPointerException from close is caught by the inner handler.
				fos = new FileOutputStream(file, false);
				fos.write(content.getBytes());
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				try {
					fos.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public static class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			int asu = 0;
			int level = 0;
			// In both branches asu is the raw GSM value, which can be 99 (GSM's code for an
			// unknown strength).
			if (signalStrength.isGsm()) {
				if (signalStrength.getGsmSignalStrength() != 99)
					asu = signalStrength.getGsmSignalStrength();
				else
					asu = signalStrength.getGsmSignalStrength();
			} else {
				// Converts CDMA dBm to an ASU-like scale: -85 dBm gives (−85+113)/2 = 14 and level
				// 4; -101 dBm gives 6 and level 2.
				asu = (signalStrength.getCdmaDbm() + 113) / 2;
			}

			// Maps asu to 0–4: at most 2, or 99, gives 0; 12 and up gives 4; 9–11 gives 3; 6–8
			// gives 2; 3–5 gives 1. Values below -113 dBm give a negative asu and level 0.
			if (asu <= 2 || asu == 99)
				level = 0;
			else if (asu >= 12)
				level = 4;
			else if (asu >= 9)
				level = 3;
			else if (asu >= 6)
				level = 2;
			else if (asu >= 2)
				level = 1;
			// The level is only reported while mobile data is connected, otherwise 0.
			if (teleManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				nativeSetSignal(level);
			} else {
				nativeSetSignal(0);
			}

		}

		@Override
		public void onDataConnectionStateChanged(int state) {
			// Only calls super; the data state is read with getDataState on the next signal update
			// instead.
			super.onDataConnectionStateChanged(state);
		}
	}

	/**
	 * Returns "" when there is no SD card, the file is missing or any exception occurs; the
	 * content is read with a single read into a buffer of the file's length and decoded with the
	 * default charset.
	 */
	public static String getContentFromSDCard(String fileName) {
		if (!ZJH.hasSdcard()) {
			return "";
		}
		String userINFO = "";
		FileInputStream fis = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory(),
					fileName);
			if (file.exists()) {
				fis = new FileInputStream(file);
				byte[] buffer = new byte[((int) file.length())];
				fis.read(buffer);
				userINFO = new String(buffer);
			}
			return userINFO;
		} catch (Exception e) {
			return "";
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns 1 or 0 instead of a boolean. A network counts only if its type name is exactly
	 * "WIFI" and it is connected.
	 */
	public static int isWiFiActive() {
		ConnectivityManager connectivity = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] infos = connectivity.getAllNetworkInfo();
			if (infos != null) {
				for (NetworkInfo ni : infos) {
					if (ni.getTypeName().equals("WIFI") && ni.isConnected()) {
						return 1;
					}
				}
			}
		}
		return 0;
	}

	public static int isIMEOpen() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns 1 when InputMethodManager.isActive() is true, otherwise 0.
		if (imm.isActive())
			return 1;
		else
			return 0;
	}

	public static String getVerName() {
		return Utils.getVerName(mContext);
	}

	public static int getVerCode() {
		return Utils.getVerCode(mContext);
	}

	public static String getPackageName() {
		return ZJH.app.getPackageName();
	}

	public static int getChannelId(){
		// Reads the CHANNEL_ID meta-data as an int; see getAppInterMetaInt for defaults.
		return getAppInterMetaInt(mContext,"CHANNEL_ID");
	}
    public static String getMMChannel(){
    	return getMobileChannel(mContext);
    }
	/**
	 * Starts from CHANNEL_ID as a decimal string, then scans the installed APK as a zip for an
	 * entry named mmiap.xml in any case. If one is found, the channel is the text of the first
	 * channel element inside the first data element. Any exception stops the scan and keeps the
	 * value found so far, and if several entries match, the last one wins.
	 */
	public static String getMobileChannel(Context context) {
		String channel=""+getChannelId();
		String packagePath = context.getPackageCodePath();
		ZipInputStream zipInput = null;
		try {
			zipInput = new ZipInputStream(new FileInputStream(
					packagePath));
			ZipEntry currentZipEntry;
			while (true) {
				currentZipEntry = zipInput.getNextEntry();
				if (currentZipEntry == null)
					break;
				String entryName = currentZipEntry.getName();
				if ((!currentZipEntry.isDirectory())
						&& (entryName.equalsIgnoreCase("mmiap.xml"))) {
					DocumentBuilderFactory dbf = DocumentBuilderFactory
							.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					Document doc = db.parse(zipInput);
					Element e_data = (Element) doc.getElementsByTagName("data")
							.item(0);
					Element e_chId = (Element) e_data.getElementsByTagName(
							"channel").item(0);
					channel = e_chId.getTextContent();
				}
			}
		} catch (Exception e) {
		} finally {
			if (zipInput != null) {
				try {
					zipInput.close();
				} catch (Exception e) {
				}
			}
		}
		Log.e("222222",channel);
		return channel;
	}

	public static void sendSMS(String phoneNumber, String message) {
		SmsManager sms = SmsManager.getDefault();
		Intent itSend = new Intent("SENT_SMS_ACTION");
		// Request code 0 and flags 0 make both PendingIntents reuse any matching existing one.
		PendingIntent mSendPI = PendingIntent.getBroadcast(mContext, 0,
				itSend, 0);
		Intent itDeliver = new Intent("DELIVERED_SMS_ACTION");
		PendingIntent mDeliverPI = PendingIntent.getBroadcast(mContext, 0,
				itDeliver, 0);

		// 70 characters is the single-SMS limit for UCS-2 text. Longer text is split with
		// divideMessage, and each part is sent with the same PendingIntents, so a status toast may
		// appear once per part. The toasts only appear while onResume's receivers are registered.
		if (message.length() > 70) {
			ArrayList<String> msgs = sms.divideMessage(message);
			for (String msg : msgs) {
				sms.sendTextMessage(phoneNumber, null, msg, mSendPI, mDeliverPI);
			}
		} else {
			sms.sendTextMessage(phoneNumber, null, message, mSendPI, mDeliverPI);
		}
	}

	/**
	 * mContext must be an Activity, because after starting the viewer it is cast and finished.
	 */
	public static void openURL(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置新的activity堆栈
		mContext.startActivity(intent);
		((Activity) mContext).finish();
	}

	private static void showAvatarDialog(int uid) {
		Message msg = mHandler.obtainMessage();
		msg.what = SHOW_AVATAR_REQUEST;
		// The uid is boxed to an Integer in obj.
		msg.obj = uid;
		msg.sendToTarget();
	}

    public static void jnilogin(int ways){
    	Message msg = mHandler.obtainMessage();
  		msg.what = YM_LOGIN;
  		Bundle mbundle=new Bundle();
  		// The handler reads the login choice from the "ways" key.
  		mbundle.putInt("ways", ways); 
  		msg.setData(mbundle);
  		msg.sendToTarget();
    }
    public static void shareToWX(String url, int ways,String title,String content ){
      	Message msg = mHandler.obtainMessage();
  		msg.what = WX_SHARE;
  		// The handler reads url, ways, title and content from these bundle keys.
  		Bundle mbundle=new Bundle();
  		mbundle.putString("url", url); 
  		mbundle.putInt("ways", ways); 
  		mbundle.putString("title", title); 
  		mbundle.putString("content", content); 
  		msg.setData(mbundle);
  		msg.sendToTarget();
      }

	/**
	 * Hashes "image_<uid>.png" and uses the first four hex characters as two directory levels: a
	 * hash starting "3fa9" gives "/3f/a9/image_<uid>.png". mkdirs is called on that path from the
	 * filesystem root, and a hash shorter than four characters ends in the catch and gives "".
	 */
	public static String geAvatarShortPath(int uid) {
		String pathString = "image_" + uid + ".png";
		String md5sString = MD5.getMD5Str(pathString);
		if (md5sString == "" || md5sString == null) {
			Log.d("heaer uri", pathString);
			return pathString;
		}

		try {
			pathString = "/" + md5sString.charAt(0) + md5sString.charAt(1)
					+ "/" + md5sString.charAt(2) + md5sString.charAt(3);
			File path1 = new File(pathString);
			if (!path1.exists()) {
				path1.mkdirs();
			}
			pathString += "/image_" + uid + ".png";
		} catch (Exception e) {
			pathString = "";
		}

		Log.d("heaer uri", pathString);
		return pathString;
	}

	/**
	 * Same layout under <external storage>/<package>/avatars/, e.g.
	 * .../avatars/3f/a9/image_<uid>.bin. It returns "" without an SD card and creates the
	 * directories as a side effect.
	 */
	public static String geAvatarPath(int uid) {
		if (!ZJH.hasSdcard()) {
			return "";
		}

		String pathString = "image_" + uid + ".bin";
		String md5sString = MD5.getMD5Str(pathString);
		if (md5sString == "" || md5sString == null) {
			return pathString;
		}

		try {
			pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ getPackageName()
					+ "/avatars/"
					+ md5sString.charAt(0)
					+ md5sString.charAt(1)
					+ "/"
					+ md5sString.charAt(2)
					+ md5sString.charAt(3);
			File path1 = new File(pathString);
			if (!path1.exists()) {
				path1.mkdirs();
			}
			pathString += "/image_" + uid + ".bin";
		} catch (Exception e) {
			pathString = "";
		}

		return pathString;
	}

	public static String getAvatarFile(int uid) {
		// "noFile" is the value returned when no cached avatar exists; otherwise the full .bin
		// path.
		String userHeader = "noFile";
		if (MiscHelper.hasAvatarOnSDCard(uid)) {
			userHeader = MiscHelper.geAvatarPath(uid);
		}

		return userHeader;
	}

	public static boolean hasAvatarOnSDCard(int uid) {
		boolean has = false;
		// A missing SD card gives "", which returns false before any file check.
		String sdheader = geAvatarPath(uid);
		if (sdheader == "" || sdheader == null) {
			return has;
		}

		File path1 = new File(sdheader);
		if (path1.exists()) {
			has = true;
		}

		return has;
	}

	public static String getTelNumber() {
		TelephonyManager phoneMgr = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getLine1Number may return null, and that null is passed through unchanged.
		return phoneMgr.getLine1Number();
	}

	public static String getPhoneDeviceType() {
		return Build.MODEL;
	}
	
	public static int getPhoneSpType(){
		return mSpType;
	}

	// //////////////////////////////////////////////////////////////////////
	// 发起充值请求，并记录充值请求统计数据
	public static void requestPay(final String backEndUrl, float reqFee,
			String tradeDesc, String tradeName, int payerId,
			String channelId, int payMode, int addr, int extendData){
	      // Only reqFee is put in the message bundle; the other order parameters except tradeDesc
	      // are not forwarded.
	      Message msg = mHandler.obtainMessage();
		  msg.what = CZ;
		  Bundle mbundle=new Bundle();
		  mbundle.putFloat("reqFee", reqFee); 
		  msg.setData(mbundle);
		  msg.sendToTarget();
		  // Overwrites any earlier order id, so a later statiscsChargeData reports only the most
		  // recent request.
		  requestPayTime=System.currentTimeMillis()+"";
		  // Reports the amount in CNY and a virtual-currency amount of reqFee*1000, e.g. 6.0 gives
		  // 6000.0.
		  GTVirtualCurrency.onChargeRequest(requestPayTime, tradeDesc, reqFee, "CNY", ((double)reqFee*1000), "");
  }
	

/***************************************************************************************************************
        功    能: 1.统计用户注册或登陆数据     2.统计用户等级数据
        参    数: uid为用户id，name为用户的账号名称, level为用户等级，性别为 1或2(男为1，女为2)，其他值不设置性别
        返    回: 无
                   
***************************************************************************************************************/
	public static void statiscsUsersData(int uid ,String name ,int grade ,int sex){
		   // The numeric uid becomes the account id as a string; gender is set only for 1 or 2.
		   GTAccount account = GTAccount.setAccount(uid+"");
		   account.setAccountType(0);
		   account.setAccountName(name);
		   account.setLevel(grade);
		   if(sex == 1)
		   {
			   account.setGender(1);
		   }else if(sex == 2)
		   {
			   account.setGender(2);
		   }
	}

/***************************************************************************************************************
        功    能:  统计充值成功数据
        参    数:  无
        返    回: 无                  
***************************************************************************************************************/
	public static void statiscsChargeData(){
		// Uses the id from the last requestPay; it is still null if none has run.
		GTVirtualCurrency.onChargeSuccess(requestPayTime);
	}

/***************************************************************************************************************
        功    能:  统计游戏获取虚拟币数据
        参    数:  number 获取虚拟币的数量，reason获取虚拟币的原因
        返    回: 无                  
***************************************************************************************************************/
	public static void statiscsOnRewardData(int number ,String reason){
		GTVirtualCurrency.onReward(number, reason);
	}


/***************************************************************************************************************
        功    能:  统计游戏中使用虚拟币消费数据
        参    数:  item 物品名称，itemNumber 物品数量，priceInVirtualCurrency 虚拟币单价
        返    回: 无                  
***************************************************************************************************************/
	public static void statiscsOnPurchaseData(String item, int itemNumber, int priceInVirtualCurrency){
		GTItem.onPurchase(item, itemNumber, priceInVirtualCurrency);
	}


	public static String getAppInterMetaStr(String name) {
		return getAppInterMetaStr(mContext, name );
	}

	public static int getAppInterMetaInt(String name) {
		return getAppInterMetaInt(mContext, name );
	}

	/**
	 * Returns "0" only when the package lookup fails. Bundle.getString returns null for a key that
	 * is missing or holds a non-string value, such as a numeric meta-data entry. The manifest must
	 * declare meta-data at all, because metaData is read without a null check.
	 */
	public static String getAppInterMetaStr(Context aContext, String name) {
		String value = "0";
		try {
        PackageManager pManager = aContext.getPackageManager();
        ApplicationInfo appInfo = pManager.getApplicationInfo(aContext.getPackageName(),PackageManager.GET_META_DATA);
        value = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
        	return value;
        }
		return value;
	}

	/**
	 * Returns 0 when the package lookup fails, the key is missing or the value is not an int.
	 */
	public static int getAppInterMetaInt(Context aContext, String name) {
		int value = 0;
		try {
        PackageManager pManager = aContext.getPackageManager();
        ApplicationInfo appInfo = pManager.getApplicationInfo(aContext.getPackageName(),PackageManager.GET_META_DATA);
        value = appInfo.metaData.getInt(name);
        } catch (PackageManager.NameNotFoundException e) {
        	return value;
        }
		return value;

	}
	public static String getPhoneMAC() {

		String macAddress = "";
		
		WifiManager wifiMgr = (WifiManager) mContext
				.getSystemService(Context.WIFI_SERVICE);
		// Falls back to "" when there is no Wi-Fi service, no connection info or no MAC.
		WifiInfo info = (null == wifiMgr ? null : wifiMgr
				.getConnectionInfo());				
		if (null != info) {
			macAddress = info.getMacAddress();		
			if (null == macAddress) {
				macAddress = "";		
						
			}
		}

		return macAddress;
	}
	/**
	 * Keys are case-sensitive and read static login fields from LoginActivity; an unknown key
	 * returns "".
	 */
	public static String sdkDoSomething(String key){
		String out="";
		if(key.equals("openid")){
			Log.e("sdkDoSomething",key+":"+LoginActivity.mopenid);
			out= LoginActivity.mopenid;
		}else if(key.equals("accessToken")){
			Log.e("sdkDoSomething",key);
			out= LoginActivity.accessToken;
		}else if(key.equals("pf")){
			Log.e("sdkDoSomething",key+":"+LoginActivity.mpf);
			out= LoginActivity.mpf;
		}else if(key.equals("pfkey")){
			Log.e("sdkDoSomething",key);
			out= LoginActivity.mpfkey;
		}else if(key.equals("eToken")){
			Log.e("sdkDoSomething",key);
			out= LoginActivity.eToken;
		}
		return out;
	}
	public static String getPhoneIMEI() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Null results are turned into "" so native callers always get a string.
		String imei = tm.getDeviceId();
		if (null == imei) {
			imei = "";
		}

		return imei;
	}

	public static String getPhoneIMSI() {
		TelephonyManager tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		if (null == imsi) {
			imsi = "";
		}

		return imsi;
	}

	public static String getPhoneOSVersion() {
		String result = Build.VERSION.RELEASE;
		if (null == result) {
			result = "";
	
		}
		return result;
	}

	public static void toExitGame() {
		((Activity) mContext).finish();
		System.exit(0); 
	}

	public static void gc() {
		System.gc();
	}

	public static void showMemory() {
		// freeMemory is the free part of this process's current Java heap, not device memory.
		Log.d("内存剩余",Runtime.getRuntime().freeMemory()+"");
	}

	public static void checkAvatarOverTime() {
		if (!ZJH.hasSdcard()) {
			return;
		}
		try {
			// Walks the whole <external storage>/<package>/ folder, not only avatars, so every
			// file beneath it goes through deleteFile.
			String pathString = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ getPackageName()
					+ "/";
			File file = new File(pathString);

			if (file.exists()) {
				checkDeleteFile(file);
			}
		} catch (Exception e) {
		}
	}

	public static void checkDeleteFile(File file) {
		if (file.exists()) {
			if (file.isFile()) {
				deleteFile(file);
			} else if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				// Empty directories are deleted. A non-empty directory is only recursed into, so
				// one emptied in this pass is removed on a later call.
				if (childFile == null || childFile.length == 0) {
					file.delete();
				} else {
					for (File f : childFile) {
						checkDeleteFile(f);
					}
				}
			}
		}
	}

	@SuppressWarnings("deprecation")
	public static void deleteFile(File file) {
		// Any name containing ".png" is deleted at once. Other files go once lastModified is at
		// least 432000000 ms (5 × 24 × 3600 × 1000) old; lastModified returns 0 when unreadable,
		// which always qualifies.
		if (file.getName().indexOf(".png") != -1) {
			file.delete();
		} else {
			long lastTime = file.lastModified();
			long curTime = System.currentTimeMillis();
			if (curTime - lastTime >= 432000000L) { // lastSaveDate超过5天，可以删除
				file.delete();
			}
		}
	}
	
    public static String getPackage() {
		// Returns the installed APK path (sourceDir), or "" when the lookup throws.
		int flag = PackageManager.GET_UNINSTALLED_PACKAGES;
		try {
			ApplicationInfo appInfo = mContext.getPackageManager()
					.getApplicationInfo(getPackageName(),
							flag);
			if (appInfo != null)
				return appInfo.sourceDir;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
} // end of MiscHelper
