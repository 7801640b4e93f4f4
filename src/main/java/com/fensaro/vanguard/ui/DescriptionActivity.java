/*
 * Shows the text passed as the "desc" extra, with a close icon that finishes the screen, and
 * restarts the app rather than restoring saved state.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;

public class DescriptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desc);
		TextView tvDesc = (TextView) findViewById(R.id.tv_description_detail);
		// The launching intent must carry extras; getExtras is called without a null check.
		String desc = getIntent().getExtras().getString("desc");
		tvDesc.setText(desc);
		ImageView close = (ImageView) findViewById(R.id.iv_close);
		close.setVisibility(View.VISIBLE);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}

}
