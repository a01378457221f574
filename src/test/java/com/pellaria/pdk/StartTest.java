/*
 * Checks the launch path. The package's launcher intent must name ZJH, building ZJH from that
 * intent must set ZJH.app, a sticky battery broadcast must reach the engine as a percentage, and
 * pause/resume cycles must run without throwing.
 */
package com.pellaria.pdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.pellaria.stubs.ShadowEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The program's start: ZJH launched as Android launches it, from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchSetsMiscHelperGoing() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(ZJH.class.getName(), launch.getComponent().getClassName());
		ActivityController<ZJH> game = Robolectric.buildActivity(ZJH.class, launch).setup();
		assertEquals(game.get(), ZJH.app);

		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra("level", 45).putExtra("scale", 50));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(ShadowEngine.calls.toString(), ShadowEngine.calls.contains("nativeSetBattery(90)"));

		// Two full cycles run MiscHelper.onPause and MiscHelper.onResume more than once on the
		// same instance.
		game.pause().resume().pause().resume();
	}
}
