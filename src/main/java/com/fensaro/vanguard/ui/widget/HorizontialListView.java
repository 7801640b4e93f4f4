package com.fensaro.vanguard.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * A list that lays its rows out from left to right and scrolls sideways; the calendar strip uses
 * it for the seven days of a week.
 * <p>
 * Only the rows that are on screen are children, so getChildAt(i) is the i-th visible row (with
 * no scrolling, row i). Rows that leave the screen are kept and handed back to the adapter as
 * convertView. A tap on a row goes to the OnItemClickListener set with setOnItemClickListener.
 * While the rows all fit, the list does not scroll, so a sideways drag is left to the parent
 * (the week pager).
 */
public class HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;

	/** Adapter position of the first child. */
	private int mFirstPosition = 0;

	/** Scroll position of the left edge, in pixels from the start of the first row. */
	private int mCurrentX = 0;

	/** Scroll position to reach on the next layout. */
	private int mNextX = 0;

	/** Largest scroll position; unknown (MAX_VALUE) until the last row has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;

	/** Left edge of the first child, zero or less. */
	private int mDisplayOffset = 0;

	private boolean mDataChanged = false;

	/**
	 * poll gives null when no row is waiting, and the adapter then builds a new one.
	 */
	private final Queue<View> mRecycledViews = new LinkedList<View>();

	private final Scroller mScroller;

	private final GestureDetector mGesture;

	/**
	 * A change keeps the scroll position and rebuilds the rows; an invalidation starts over from
	 * the first row.
	 */
	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	/**
	 * Keeps a fling moving. Each layout reads the Scroller's next position and posts this again
	 * until the fling ends.
	 */
	private final Runnable mLayoutRunnable = new Runnable() {
		@Override
		public void run() {
			requestLayout();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, new GestureListener());
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Without this, the old adapter's changes would still lay this list out again.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		reset();
		requestLayout();
	}

	/** The strip keeps no selection of its own; the hosting screen marks the chosen day. */
	@Override
	public View getSelectedView() {
		return null;
	}

	/** The strip keeps no selection of its own; the hosting screen marks the chosen day. */
	@Override
	public void setSelection(int position) {
	}

	private void reset() {
		mFirstPosition = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mDisplayOffset = 0;
		mDataChanged = false;
		mScroller.forceFinished(true);
		mRecycledViews.clear();
		// No layout is requested here; every caller requests one itself.
		removeAllViewsInLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The rows were measured for the old size; build them again.
		mDataChanged = true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}

		if (mDataChanged) {
			// Rebuild every row from the adapter, keeping the scroll position when the first row
			// still exists.
			mDataChanged = false;
			// The old rows go to the recycle queue before removal, so the fill below can reuse
			// them as convertView.
			for (int i = 0; i < getChildCount(); i++) {
				mRecycledViews.offer(getChildAt(i));
			}
			removeAllViewsInLayout();
			mMaxX = Integer.MAX_VALUE;
			// When the data shrank below the first shown row, the list goes back to the start.
			if (mFirstPosition >= mAdapter.getCount()) {
				mFirstPosition = 0;
				mDisplayOffset = 0;
				mCurrentX = 0;
				mNextX = 0;
			}
		}

		// During a fling the Scroller gives the position to reach.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// Clamps the target to 0..mMaxX, and reaching either end stops the fling. While mMaxX is
		// still MAX_VALUE, only the left end applies.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}

		// dx is how far the rows move, and positive moves them right. Scrolling from 0 to 30 gives
		// dx = -30. Removing first lets the fill reuse the removed rows, and all three steps judge
		// rows by where they will be after the move.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;

		// A fling still running needs another layout for its next step.
		if (!mScroller.isFinished()) {
			post(mLayoutRunnable);
		}
	}

	private void fillList(int dx) {
		View lastChild = getChildAt(getChildCount() - 1);
		// With no children, filling starts at mDisplayOffset.
		int rightEdge = lastChild != null ? lastChild.getRight() : mDisplayOffset;
		fillListRight(rightEdge, dx);

		View firstChild = getChildAt(0);
		int leftEdge = firstChild != null ? firstChild.getLeft() : mDisplayOffset;
		fillListLeft(leftEdge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		int count = mAdapter.getCount();
		// An empty adapter gives mMaxX 0, so canScroll is false.
		if (count == 0) {
			mMaxX = 0;
			return;
		}
		// The next position to add is the one after the last child.
		int position = mFirstPosition + getChildCount();
		while (rightEdge + dx < getWidth() && position < count) {
			View child = mAdapter.getView(position, mRecycledViews.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			// With mCurrentX 100, a last row ending at 500 and a width of 400, the list can scroll
			// to 200. If the rows fit, this is 0 and the list cannot scroll.
			if (position == count - 1) {
				// The end of the last row is now known, so is how far the list can scroll.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			position++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Each row added in front moves mDisplayOffset left by that row's width, so the offset
		// stays the left edge of the first child.
		while (leftEdge + dx > 0 && mFirstPosition > 0) {
			mFirstPosition--;
			View child = mAdapter.getView(mFirstPosition, mRecycledViews.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A row whose right edge will be at or left of 0 is off screen. mDisplayOffset moves past
		// it so the next row becomes the first.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRecycledViews.offer(child);
			removeViewInLayout(child);
			mFirstPosition++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		// Rows whose left edge will be at or past the right side are dropped from the end.
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRecycledViews.offer(child);
			removeViewInLayout(child);
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() == 0) {
			return;
		}
		// The move is applied here, after the rows it adds or removes are settled.
		mDisplayOffset += dx;
		int left = mDisplayOffset;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
			left += childWidth;
		}
	}

	private void addAndMeasureChild(View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// A row without params is as wide as its content and as tall as the list.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Adding in layout does not request another layout while onLayout runs.
		addViewInLayout(child, viewPos, params, true);

		int widthSpec;
		// An exact width is used as given, MATCH_PARENT takes the list's width, and WRAP_CONTENT
		// is measured unbounded so the row takes its own width.
		if (params.width >= 0) {
			widthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
		} else if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
			widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		} else {
			widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		// The height follows the row's own height param within the list's exact height.
		int heightSpec = getChildMeasureSpec(
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event, including ones a row handled, so a drag that
		// starts on a row still scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return getWidth();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return mCurrentX;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		// Before the end is known, report one pixel more than the current position so the list
		// still counts as scrollable to the right.
		int maxX = mMaxX == Integer.MAX_VALUE ? mCurrentX + 2 : mMaxX;
		return getWidth() + maxX;
	}

	private boolean canScroll() {
		// mMaxX is 0 only when the rows fit. The unknown MAX_VALUE counts as scrollable.
		return mMaxX > 0;
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling. Returning true claims the gesture, so its later
			// events arrive.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (!canScroll()) {
				return false;
			}
			ViewParent parent = getParent();
			if (parent != null) {
				// Once the list scrolls, the parent may no longer take the drag.
				parent.requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is positive when the finger moves left, which moves the scroll position
			// right.
			mNextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (!canScroll()) {
				return false;
			}
			// The velocity is negated because the scroll position grows opposite to the finger.
			// The fling is bounded to 0..mMaxX.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			Rect viewRect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(viewRect);
				if (viewRect.contains((int) e.getX(), (int) e.getY())) {
					// Child i is adapter position mFirstPosition + i.
					int position = mFirstPosition + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	}
}
