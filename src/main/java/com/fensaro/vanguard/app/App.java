package com.fensaro.vanguard.app;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * The application: holds the application-wide context, the shared progress dialogs and the lists
 * of screens that a flow finishes together when it ends (booking, classes, programs, schedules).
 */
public class App extends Application {

	/**
	 * Set in onCreate, so getInstance returns null before the application has been created.
	 */
	private static App instance;

	/**
	 * The application context, set in onCreate. The shared Volley queue is built on it, so it
	 * outlives any single screen.
	 */
	public static Context context;

	/** Screens of the booking and account flows, finished together by clearActivities. */
	public ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * Screens of the class booking flow, finished together by clearClassesActivities.
	 */
	public ArrayList<Activity> classes = new ArrayList<Activity>();

	public ArrayList<Activity> programs = new ArrayList<Activity>();

	public ArrayList<Activity> scheduleActivities = new ArrayList<Activity>();

	/** A screen that a later step of the flow finishes. */
	public Activity activity;

	/**
	 * Three separate slots. Showing a dialog replaces only the dialog in the same slot, so two
	 * slots can show dialogs at once.
	 */
	private ProgressDialog progressDialog;
	private ProgressDialog progressDialogContext;
	private ProgressDialog progressDialogMain;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
	}

	public static App getInstance() {
		return instance;
	}

	public void showProgressDialog(final String message, final Context context, final boolean cancelable) {
		// Some screens ask from a background task; a dialog can only be shown on the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showProgressDialog(message, context, cancelable);
				}
			});
			return;
		}
		// Only one dialog per slot: the old one is closed before the new one takes its place.
		dismissProgressDialog();
		progressDialog = createProgressDialog(message, context, cancelable);
	}

	public void dismissProgressDialog() {
		progressDialog = dismiss(progressDialog);
	}

	/**
	 * Unlike showProgressDialog, this does not move to the main thread, so it must be called
	 * there.
	 */
	public void showProgressDialogContext(String message, Context context, boolean cancelable) {
		dismissProgressDialogContext();
		progressDialogContext = createProgressDialog(message, context, cancelable);
	}

	public void dismissProgressDialogContext() {
		progressDialogContext = dismiss(progressDialogContext);
	}

	public void showProgressDialogMainContext(String message, Context context, boolean cancelable) {
		dismissProgressDialogMain();
		progressDialogMain = createProgressDialog(message, context, cancelable);
	}

	public void dismissProgressDialogMain() {
		progressDialogMain = dismiss(progressDialogMain);
	}

	public void clearActivities() {
		finishAll(activities);
	}

	public void clearClassesActivities() {
		finishAll(classes);
	}

	public void clearProgramActivities() {
		finishAll(programs);
	}

	public void clearScheduleActivities() {
		finishAll(scheduleActivities);
	}

	/**
	 * Returns null for a finishing screen, which leaves the slot empty.
	 */
	private static ProgressDialog createProgressDialog(String message, Context context, boolean cancelable) {
		// A screen that is already closing can no longer show a window.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * Always returns null, so callers can clear their field with the result.
	 */
	private static ProgressDialog dismiss(ProgressDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// the window of its screen is already gone
			}
		}
		return null;
	}

	/**
	 * Null entries are skipped. The list is emptied afterwards, so a second call finishes nothing.
	 */
	private static void finishAll(ArrayList<Activity> screens) {
		for (Activity screen : screens) {
			if (screen != null) {
				screen.finish();
			}
		}
		screens.clear();
	}
}
