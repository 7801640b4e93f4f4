package com.fensaro.vanguard.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.utils.CalenderUtils;

/**
 * Container of the day's list on the home, classes and bookings screens (fl_class_listcontainer).
 * <p>
 * A sideways swipe on the part of the container that no row takes (for instance the empty text
 * when the day has nothing) moves the calendar one day: right to left to the next day, left to
 * right to the previous one, the same as a swipe on the list itself.
 * <p>
 * The date listener is static, like the list fragments' own, so the instance the calendar
 * fragment creates to register itself and the one inflated from the layout share it.
 */
public class OnSwipeTouchListener extends RelativeLayout {

	private static final int SWIPE_THRESHOLD = 100;

	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	static ClassesListViewFragment.OnSwipeDateListener onSwipeSelectedListener;

	private final GestureDetector gestureDetector;

	public OnSwipeTouchListener(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureListener());
	}

	public void setOnSwipeDateListener(ClassesListViewFragment.OnSwipeDateListener listener) {
		onSwipeSelectedListener = listener;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
	}

	/** Finger moved right to left: the next day. */
	private void onSwipeLeft() {
		changeDay(true);
	}

	/** Finger moved left to right: the previous day. */
	private void onSwipeRight() {
		changeDay(false);
	}

	private void changeDay(boolean next) {
		Activity activity = getActivity();
		// The calendar pager exists only once the calendar fragment has been shown.
		if (onSwipeSelectedListener == null || activity == null || CalendarSubFragment.mViewPager == null) {
			return;
		}
		CalenderUtils.updateDateOnSwipe(next, onSwipeSelectedListener, activity);
	}

	private Activity getActivity() {
		Context context = getContext();
		while (context instanceof ContextWrapper) {
			if (context instanceof Activity) {
				return (Activity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// Taking the down is needed for the detector to see the rest of the swipe.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1 == null || e2 == null) {
				return false;
			}
			float diffX = e2.getX() - e1.getX();
			float diffY = e2.getY() - e1.getY();
			// Only a mostly sideways swipe, long and fast enough, changes the day.
			if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				if (diffX > 0) {
					onSwipeRight();
				} else {
					onSwipeLeft();
				}
				return true;
			}
			return false;
		}
	}
}
