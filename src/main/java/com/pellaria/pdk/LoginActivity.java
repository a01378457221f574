package com.pellaria.pdk;

import android.app.Activity;
import android.os.Bundle;

import com.pellaria.jni.MiscHelper;
import com.pellaria.stubs.SignIn;

/** Signs in the way that ZJH's "ways" extra names, and hands the account to the engine. */
public class LoginActivity extends Activity {

	public static String mopenid = "";
	public static String accessToken = "";
	public static String mpf = "";
	public static String mpfkey = "";
	/** The pay token. */
	public static String eToken = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] account = SignIn.signIn(getIntent().getIntExtra("ways", 0));
		if (account != null) {
			mopenid = account[0];
			accessToken = account[1];
			eToken = account[2];
			mpf = account[3];
			mpfkey = account[4];
			MiscHelper.nativesetTencentLogin(mopenid, accessToken, eToken, mpf, mpfkey);
		}
		finish();
	}
}
