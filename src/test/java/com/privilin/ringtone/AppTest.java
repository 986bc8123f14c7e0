package com.privilin.ringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.lliveamusic.amusic.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/** Helpers of the screen tests: the app runs its own worker threads, and their results land on the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** ListView throws once its adapter's rows change before it is told on the main thread; asserts they have not. */
	static boolean inStep(ListView list) {
		assertEquals(list.getAdapter().getCount(), list.getCount());
		return true;
	}

	/**
	 * Starts a screen while the music SDK stand-in answers every query with a failure code, and
	 * waits until the screen has set its failed query to run again some seconds later.
	 */
	static <T> T startWhileQueriesFail(Supplier<T> start) throws InterruptedException {
		System.setProperty("cmmusic.catalog", "missing.json");
		try {
			T started = start.get();
			waitFor(() -> shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() >= SystemClock.uptimeMillis() + 2000);
			return started;
		} finally {
			System.clearProperty("cmmusic.catalog");
		}
	}

	static void setSimOperator(String operator) {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimOperator(operator);
	}

	/** Starts the launcher activity on a China Mobile SIM and waits until the chart tab lists the charts. */
	static Activity startMain() throws Exception {
		RankingFragment.infos = null;
		setSimOperator("46000");
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		waitFor(() -> {
			ListView charts = activity.findViewById(R.id.ranking_list);
			return charts != null && charts.getChildCount() > 0;
		});
		return activity;
	}

	static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(expected, intent).setup().get();
	}
}
