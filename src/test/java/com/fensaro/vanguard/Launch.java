package com.fensaro.vanguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The start (README): brings up the back-end stand-in, launches SplashScreen the way the launcher
 * does, follows the app as far as it goes by itself and saves a screenshot of each screen it
 * shows in target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends Host {

	@Test
	public void launch() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName(App.context, SplashScreen.class.getName());
		Activity screen = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		for (int shown = 1; screen != null; shown++) {
			Intent next = null;
			// A screen that starts no other within 10 s of real time is as far as the app goes.
			for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
				runStartedServices();
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				next = shadowOf(screen).getNextStartedActivity();
				if (next == null) {
					Thread.sleep(5);
				}
			}
			System.out.println("screen " + shown + ": " + screenshot(screen, shown + "-" + screen.getClass().getSimpleName()));
			if (next != null && next.getComponent() == null) {
				// a screen of the system's (a permission request): the app waits for the user
				System.out.println("asks the system for: " + next.getAction());
				next = null;
			}
			screen = next == null ? null : (Activity) Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}
}
