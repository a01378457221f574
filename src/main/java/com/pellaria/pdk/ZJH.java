/*
 * The game's main Activity passes its Handler and itself to MiscHelper.init in onCreate, and
 * forwards onResume and onPause to MiscHelper. Each Message sent to that Handler carries a what
 * code, and the code picks the UI work done on the main thread: a vibration, a toast, a dialog, a
 * network warning, starting LoginActivity, a WeChat share, or a payment. The payment's outcome
 * goes back to the engine as 1 or 0. The static app field holds the last ZJH instance whose
 * onCreate ran.
 */
package com.pellaria.pdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pellaria.jni.MiscHelper;
import com.pellaria.stubs.Billing;
import com.pellaria.stubs.WeChat;

/** The game's main Activity: it starts MiscHelper and does what the engine asks through it. */
public class ZJH extends Activity {

	public static Activity app;

	/**
	 * Both exit dialogs share this listener, and only their positive button runs it.
	 */
	private final DialogInterface.OnClickListener exitGame = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			MiscHelper.toExitGame();
		}
	};

	/**
	 * A Handler built with no Looper binds to the thread that builds it. This field is set while
	 * the Activity is constructed on the main thread, so every case below runs on that thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only the login, share and payment cases read this Bundle. The toast and dialog cases
			// take their text from msg.obj as a String.
			Bundle data = msg.getData();
			switch (msg.what) {
			case MiscHelper.VIBRATE_REQUEST:
				MiscHelper.Vibrate(ZJH.this, 200);
				break;
			case MiscHelper.TOAST_LONG_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_LONG).show();
				break;
			case MiscHelper.TOAST_SHORT_REQUEST:
				Toast.makeText(ZJH.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case MiscHelper.ALERTDIALOG_CZ_REQUEST:
				// The button has a null listener, so clicking it only dismisses the dialog.
				dialog(msg).setPositiveButton("确定", null).show();
				break;
			case MiscHelper.ASK_EXITGAME:
				dialog(msg).setTitle("退出游戏？").setPositiveButton("退出", exitGame)
						.setNegativeButton("取消", null).show();
				break;
			case MiscHelper.SHOW_EXIT:
				// With setCancelable(false), Back cannot dismiss this dialog, and its one button
				// exits.
				dialog(msg).setCancelable(false).setPositiveButton("退出", exitGame).show();
				break;
			case MiscHelper.Check_NetWork:
				if (!MiscHelper.isOpenNetwork()) {
					Toast.makeText(ZJH.this, "网络未连接，请检查网络设置", Toast.LENGTH_LONG).show();
				}
				break;
			case MiscHelper.YM_LOGIN:
				startActivity(new Intent(ZJH.this, LoginActivity.class).putExtra("ways",
						data.getInt("ways")));
				break;
			case MiscHelper.WX_SHARE:
				// ways 0 shares to a friend's chat; any other value shares to the moments.
				WeChat.shareWebPage(data.getString("url"), data.getString("title"),
						data.getString("content"), data.getInt("ways") == 0 ? WeChat.SCENE_SESSION
								: WeChat.SCENE_TIMELINE);
				break;
			case MiscHelper.CZ:
				// Billing.pay runs synchronously here on the main thread, and its boolean goes to
				// the engine as 1 for paid and 0 for not paid.
				MiscHelper.nativesetCZResult(Billing.pay(data.getFloat("reqFee")) ? 1 : 0);
				break;
			}
		}
	};

	private AlertDialog.Builder dialog(Message msg) {
		return new AlertDialog.Builder(this).setMessage((String) msg.obj);
	}

	/**
	 * Any state other than exactly MEDIA_MOUNTED, such as a read-only mount or removed storage,
	 * counts as no card.
	 */
	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = this;
		MiscHelper.init(handler, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MiscHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MiscHelper.onPause();
	}
}
