package com.fensaro.vanguard.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

import com.fensaro.vanguard.R;

/**
 * A SlidingDrawer whose size follows its handle and content.
 * <p>
 * The framework drawer always takes the whole size it is offered. This one measures the content
 * in the space left by the handle and the top offset and then takes only handle + offset +
 * content, so with wrap_content it is as tall (or, when horizontal, as wide) as the content; with
 * an exact size the content fills that size as before.
 * <p>
 * Orientation, top offset and an optional maximum content size come from the MySlider attributes
 * (SlidingDrawer_orientation, SlidingDrawer_topOffset, SlidingDrawer_maxHeight); orientation and
 * top offset fall back to android:orientation and android:topOffset, which the base class also
 * reads.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

	/** android:orientation and android:topOffset, in ascending id order. */
	private static final int[] ANDROID_ATTRS = { android.R.attr.orientation, android.R.attr.topOffset };

	private boolean mVertical;

	private int mTopOffset;

	/** Largest content height (width when horizontal) in pixels; 0 means no limit. */
	private int mMaxContentSize;

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray frameworkAttrs = context.obtainStyledAttributes(attrs, ANDROID_ATTRS);
		int orientation = frameworkAttrs.getInt(0, ORIENTATION_VERTICAL);
		int topOffset = frameworkAttrs.getDimensionPixelSize(1, 0);
		frameworkAttrs.recycle();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySlider);
		orientation = a.getInt(R.styleable.MySlider_SlidingDrawer_orientation, orientation);
		mTopOffset = a.getDimensionPixelSize(R.styleable.MySlider_SlidingDrawer_topOffset, topOffset);
		mMaxContentSize = a.getDimensionPixelSize(R.styleable.MySlider_SlidingDrawer_maxHeight, 0);
		a.recycle();

		mVertical = orientation == ORIENTATION_VERTICAL;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

		final View handle = getHandle();
		final View content = getContent();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		int width;
		int height;
		if (mVertical) {
			int available = Math.max(0, heightSpecSize - handle.getMeasuredHeight() - mTopOffset);
			int contentMode = heightSpecMode;
			if (mMaxContentSize > 0 && (contentMode == MeasureSpec.UNSPECIFIED || available > mMaxContentSize)) {
				available = mMaxContentSize;
				contentMode = MeasureSpec.AT_MOST;
			}
			content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(available, contentMode));
			height = handle.getMeasuredHeight() + mTopOffset + content.getMeasuredHeight();
			width = Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth());
		} else {
			int available = Math.max(0, widthSpecSize - handle.getMeasuredWidth() - mTopOffset);
			int contentMode = widthSpecMode;
			if (mMaxContentSize > 0 && (contentMode == MeasureSpec.UNSPECIFIED || available > mMaxContentSize)) {
				available = mMaxContentSize;
				contentMode = MeasureSpec.AT_MOST;
			}
			content.measure(MeasureSpec.makeMeasureSpec(available, contentMode), heightMeasureSpec);
			width = handle.getMeasuredWidth() + mTopOffset + content.getMeasuredWidth();
			height = Math.max(handle.getMeasuredHeight(), content.getMeasuredHeight());
		}
		setMeasuredDimension(width, height);
	}
}
