package com.fensaro.vanguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.SplashScreen;
import com.fensaro.vanguard.ui.widget.CustomDialog;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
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
		backend = Backend.start(Backend.DEFAULT_PORT);
		backend.reload();
		prefs = new CSIPreferences(App.context);
	}

	/** Launches the app as the launcher does and follows it to the login screen. */
	public static LoginActivity launchToLogin() {
		Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		runStartedServices();
		return next(splash, LoginActivity.class);
	}

	/** Runs the main looper, moving the clock on, until done holds (20 s of real time at most). */
	public static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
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

	/** Waits for from to start a screen, checks it is of the given type and opens it. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		final Intent[] started = new Intent[1];
		// screens of the system's (a permission request) are passed over
		idleUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
				&& started[0].getComponent() != null);
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildActivity(type, started[0]).setup().get();
	}

	/** The message of the app's dialog (CustomDialog) on screen, or null when none shows. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing()
				? ((TextView) dialog.findViewById(R.id.textView_dialog_message)).getText().toString() : null;
	}

	/** Presses the left (first) button of the app's dialog on screen. */
	public static void pressDialogLeftButton() {
		ShadowDialog.getLatestDialog().findViewById(CustomDialog.DIALOG_ACTION_LEFT).performClick();
		shadowOf(Looper.getMainLooper()).idle();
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
