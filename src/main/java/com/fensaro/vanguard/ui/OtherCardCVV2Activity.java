/*
 * Shows a fixed help layout and has no logic of its own; if Android restores it from saved state,
 * it restarts the app instead.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;

public class OtherCardCVV2Activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_card_cvv2help);

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restart first, then finish this instance so the restored copy is not left on the back
		// stack.
		Util.restartApp(this);
		finish();
	}

}
