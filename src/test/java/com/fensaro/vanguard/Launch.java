package com.fensaro.vanguard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.ui.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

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
		// Each screen is built fresh with setup(); launch modes play no part here.
		Activity screen = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
		// Numbered from 1 for the file names, as in "1-SplashScreen".
		for (int shown = 1; screen != null; shown++) {
			Activity current = screen;
			Intent[] next = new Intent[1];
			// each screen goes on by itself until one asks the system for something (the login
			// screen's location permission): there the app waits for the user
			idleUntil(() -> {
				// Services are run inside the wait because a screen may start one and go on only
				// after it answers.
				runStartedServices();
				return (next[0] = shadowOf(current).getNextStartedActivity()) != null;
			});
			System.out.println("screen " + shown + ": " + screenshot(screen, shown + "-" + screen.getClass().getSimpleName()));
			// A start without a component is a request to the system, and the walk ends there.
			if (next[0].getComponent() == null) {
				System.out.println("asks the system for: " + next[0].getAction());
				screen = null;
			} else {
				screen = Robolectric.buildActivity(Class.forName(next[0].getComponent().getClassName())
						.asSubclass(Activity.class), next[0]).setup().get();
			}
		}
	}
}
