package com.fensaro.vanguard.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A vertical SlidingDrawer whose height follows its handle and content.
 * <p>
 * The framework drawer always takes the whole size it is offered. This one measures the content
 * in the height left by the handle and then takes only handle + content, so with an exact height
 * the content fills that height as before.
 */
public class WrappingSlidingDrawer extends SlidingDrawer {

	public WrappingSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final View handle = getHandle();
		final View content = getContent();
		// The handle is measured first, because the content gets only the height left after it.
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);

		// With 600 offered and an 80 handle, the content is measured in 520 under the same mode,
		// never below 0.
		int available = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - handle.getMeasuredHeight());
		content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(available, MeasureSpec.getMode(heightMeasureSpec)));
		// Under AT_MOST the sum can be less than offered, which is what lets the drawer wrap.
		setMeasuredDimension(Math.max(handle.getMeasuredWidth(), content.getMeasuredWidth()),
				handle.getMeasuredHeight() + content.getMeasuredHeight());
	}
}
