package com.bit.asianwings;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bit.asianwings.db.CityDao;
import com.bit.asianwings.db.DatabaseManager;
import com.bit.asianwings.ui.Main;

import contentserver.ContentServer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the content-server stand-in, waits for the app's background work, follows its intents. */
public final class TestSupport {

	private TestSupport() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static SharedPreferences pref() {
		return context().getSharedPreferences("ASIANWINGS", Context.MODE_PRIVATE);
	}

	/**
	 * The stand-in for a test, on a free port, with the app's config_link setting pointing at it:
	 * started before the test, stopped once the app's tasks are done.
	 */
	public static class Server extends ExternalResource {
		private ContentServer server;

		@Override
		protected void before() throws Exception {
			server = new ContentServer(new File("stubs/content.json"), 0);
			pref().edit().putString("config_link", server.baseUrl() + "/config").commit();
		}

		@Override
		protected void after() {
			try {
				drain();
			} catch (Exception e) {
				throw new AssertionError(e);
			} finally {
				server.stop();
			}
		}

		public String baseUrl() {
			return server.baseUrl();
		}
	}

	/**
	 * Waits until the app's background tasks, and those that they start, are done, so that none of
	 * them is left talking to a stopped server.
	 */
	public static void drain() throws Exception {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(10, TimeUnit.SECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, failing after ten seconds. */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting for " + what);
	}

	/** Main after its config sync against the stand-in has filled the cities and the pager. */
	public static Main syncedMain() throws Exception {
		final Main main = Robolectric.buildActivity(Main.class).setup().get();
		waitUntil("the config sync", () -> pref().getInt("photo_current_version", 0) > 0
				&& new CityDao(context(), new DatabaseManager(context())).getAll().size() > 0);
		return main;
	}

	/** Skips Main's config sync: the last one was just now. */
	public static void configJustSynced() {
		pref().edit().putLong("last_update_time", System.currentTimeMillis() / 1000)
				.putString("config_interval", "3600").commit();
	}

	/** Taps a cell of one of Main's grid menus and opens the screen that it starts. */
	public static <T extends Activity> T tapCell(Main main, int grid, int position, Class<T> cls) {
		cell(main, grid, position).performClick();
		return follow(cls);
	}

	public static View cell(Main main, int grid, int position) {
		GridView g = (GridView) main.findViewById(grid);
		return g.getAdapter().getView(position, null, g);
	}

	/** A row of a list screen, built by the screen's own adapter. */
	public static View row(Activity screen, int list, int position) {
		ListView lv = (ListView) screen.findViewById(list);
		return lv.getAdapter().getView(position, null, lv);
	}

	public static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** The intent that the app started last, or null. */
	public static Intent nextStarted() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the activity that the app started last, which must be of the given class. */
	public static <T extends Activity> T follow(Class<T> cls) {
		Intent intent = nextStarted();
		assertNotNull("no activity started", intent);
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
		}
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
