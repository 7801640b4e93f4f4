package com.fensaro.vanguard.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fensaro.vanguard.R;

import java.util.HashMap;
import java.util.List;

/**
 * Small helpers of the screens: the soft keyboard, the e-mail check, the message badge on the
 * action bar icon and the headers of the payment token request.
 */
public class UIUtils {

	public static void hideSoftKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view only supplies its window's token, so any view of that window will do.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isValidEmail(CharSequence email) {
		// null is never valid, and the whole text must match the e-mail pattern.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** Headers of the form-encoded token request of the payment service. */
	public static HashMap<String, String> getHeaders() {
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		headers.put("Accept", "application/json");
		return headers;
	}

	/** Draws the count over the badge layer (R.id.ic_badge) of the messages icon. */
	public static void setBadgeCount(Context context, LayerDrawable icon, int count) {
		BadgeDrawable badge = new BadgeDrawable(context, count);
		// mutate keeps the new badge layer off other icons built from the same resource.
		icon.mutate();
		icon.setDrawableByLayerId(R.id.ic_badge, badge);
	}

	/**
	 * True when the app's process is in the foreground, i.e. one of its screens is showing; a push
	 * message then opens its screen at once instead of posting a notification.
	 */
	public static boolean isAppRunning(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		// The process list can be null.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Only a foreground process with this app's package name counts.
				if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
						&& process.processName.equals(context.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}

	private static class BadgeDrawable extends Drawable {

		private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final String count;

		BadgeDrawable(Context context, int count) {
			// The count is turned to text once, not on every draw.
			this.count = Integer.toString(count);
			badgePaint.setColor(Color.RED);
			textPaint.setColor(Color.WHITE);
			textPaint.setFakeBoldText(true);
			textPaint.setTextAlign(Paint.Align.CENTER);
			// The text size is 11 in density-independent units: at density 2 that is 22 pixels.
			textPaint.setTextSize(11 * context.getResources().getDisplayMetrics().density);
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// For 48x48 bounds the radius is 12 and the circle sits at (right - 12, top + 12), in
			// the top right corner.
			float radius = Math.min(bounds.width(), bounds.height()) / 4f;
			float centerX = bounds.right - radius;
			float centerY = bounds.top + radius;
			canvas.drawCircle(centerX, centerY, radius, badgePaint);
			Rect textBounds = new Rect();
			textPaint.getTextBounds(count, 0, count.length(), textBounds);
			// drawText's y is the baseline. Adding half the text height puts the digits around the
			// circle's center.
			canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
		}

		@Override
		public int getOpacity() {
			// The badge ignores alpha and color filters and reports no known opacity.
			return PixelFormat.UNKNOWN;
		}
	}
}
