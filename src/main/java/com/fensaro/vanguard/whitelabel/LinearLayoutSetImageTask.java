package com.fensaro.vanguard.whitelabel;

import android.widget.LinearLayout;

/**
 * SetBackgroundImageTask for a screen whose main layout is a LinearLayout.
 */
public class LinearLayoutSetImageTask extends SetBackgroundImageTask {

	public LinearLayoutSetImageTask(LinearLayout layout) {
		// This reaches the View constructor, which the parent keeps protected.
		super(layout);
	}
}
