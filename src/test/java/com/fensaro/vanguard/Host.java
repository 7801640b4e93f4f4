package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.SplashScreen;
import com.fensaro.vanguard.ui.widget.CustomDialog;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Does the host's part for the tests and the start: the back-end stand-in on loopback, starting
 * the services and screens the app asks for, and running the main looper (and with it the
 * clock) until the app's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	protected Backend backend;
	protected CSIPreferences prefs;

	@Before
	public void startBackend() {
		opened.clear();
		backend = Backend.start(Backend.DEFAULT_PORT);
		backend.reload();
		prefs = new CSIPreferences(App.context);
	}

	/**
	 * Lets the answers still on their way reach the app before the next test: the app's Volley
	 * queues and background tasks deliver on the main looper, which the next test goes on with.
	 */
	@After
	public void letAnswersArrive() {
		idleUntil(() -> {
			for (Thread thread : Thread.getAllStackTraces().keySet()) {
				boolean app = thread instanceof NetworkDispatcher || thread instanceof CacheDispatcher
						|| thread.getName().startsWith("AsyncTask");
				if (app && thread.getState() != Thread.State.WAITING && thread.getState() != Thread.State.TIMED_WAITING) {
					return false;
				}
			}
			return shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	/** Launches the app as the launcher does and follows it to the login screen. */
	public static LoginActivity launchToLogin() {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		runStartedServices();
		LoginActivity login = next(splash, LoginActivity.class);
		// The version check's answer closes the loading dialog, then asks the system for the
		// location permission unless the location can be had: the test takes the login screen
		// once that is done, and the request cleared.
		waitForLoading();
		Intent asked = shadowOf(login).getNextStartedActivity();
		if (asked != null) {
			assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
		}
		return login;
	}

	/**
	 * Runs the main looper, moving the clock on, until done holds. The cap is wide, for a loaded
	 * machine: it only ends a wait for what will not come.
	 */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + WAIT_CAP_MILLIS;
		while (!done.getAsBoolean()) {
			assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static final long WAIT_CAP_MILLIS = 180000;

	/** Starts the services the app has asked for since the last call, as the system would. */
	public static void runStartedServices() {
		Intent intent;
		while ((intent = shadowOf(App.getInstance()).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
				Robolectric.buildService(type, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next screen of the app's that from has started, passing over the system's; or null. */
	public static Intent nextStartedScreen(Activity from) {
		Intent started;
		do {
			started = shadowOf(from).getNextStartedActivity();
		} while (started != null && started.getComponent() == null);
		return started;
	}

	/** Drops the screens started so far (the newest is taken first, so older ones would stay). */
	public static void dropStartedScreens() {
		while (shadowOf(App.getInstance()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Waits for from to start a screen, checks it is of the given type and opens it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		final Intent[] started = new Intent[1];
		// screens of the system's (a permission request) are passed over
		idleUntil(() -> (started[0] = nextStartedScreen(from)) != null);
		dropStartedScreens();
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return open(type, started[0]);
	}

	/** The screens opened by next() in this test, oldest first. */
	private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

	/**
	 * Opens the screen an intent starts as the system does by the manifest's launch mode: a
	 * singleTask screen still open gets the intent (onNewIntent), and the screens above it close;
	 * any other is created.
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent) {
		try {
			if (App.context.getPackageManager().getActivityInfo(new ComponentName(App.context, type), 0).launchMode
					== ActivityInfo.LAUNCH_SINGLE_TASK) {
				for (int i = 0; i < opened.size(); i++) {
					Activity screen = opened.get(i).get();
					if (type.isInstance(screen) && !screen.isFinishing()) {
						for (ActivityController<? extends Activity> above : opened.subList(i + 1, opened.size())) {
							above.get().finish();
						}
						opened.get(i).newIntent(intent);
						return type.cast(screen);
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	/** The app's message dialog (CustomDialog's layout) on screen, the newest; or null. */
	public static Dialog messageDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog dialog = shown.get(i);
			if (dialog.isShowing() && dialog.findViewById(R.id.textView_dialog_message) != null) return dialog;
		}
		return null;
	}

	/** The message of the app's dialog (CustomDialog) on screen, or null when none shows. */
	public static String dialogMessage() {
		Dialog dialog = messageDialog();
		return dialog != null ? ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString() : null;
	}

	/** The message of the app's dialog once it shows. */
	public static String messageWhenShown() {
		idleUntil(() -> messageDialog() != null);
		return dialogMessage();
	}

	/** Presses the left (first) button of the app's dialog on screen. */
	public static void pressDialogLeftButton() {
		messageDialog().findViewById(CustomDialog.DIALOG_ACTION_LEFT).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a loading dialog (the app's ProgressDialog) shows. */
	public static boolean loadingShows() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
		}
		return false;
	}

	/**
	 * Waits until no loading dialog shows and every request sent has had its answer: screens share
	 * one loading dialog, and an earlier screen's late answer closes it too.
	 */
	public static void waitForLoading() {
		idleUntil(() -> !loadingShows() && !answersPending());
	}

	/** Whether the app's request queue still holds a request whose answer has not been delivered. */
	private static boolean answersPending() {
		try {
			Field field = RequestQueue.class.getDeclaredField("mCurrentRequests");
			field.setAccessible(true);
			Set<?> requests = (Set<?>) field.get(CommuncationHelper.getRequestQueue());
			synchronized (requests) {
				return !requests.isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Swipes a day list from right to left, which shows the next day, and waits for that day's
	 * answer. The swipe's touches also tap a row: the screens that started are dropped.
	 */
	public static void swipeToNextDay(ListView list) {
		int dialogs = ShadowDialog.getShownDialogs().size();
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 500, 100, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 50, 100, 0));
		idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs);
		waitForLoading();
		dropStartedScreens();
	}

	/** Saves what the screen shows as target/screens/NAME.png. */
	public static File screenshot(Activity screen, String name) throws IOException {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
