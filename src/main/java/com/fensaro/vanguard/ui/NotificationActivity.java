/*
 * Shows a push notification's title, message and optional link, taken from the launching intent's
 * extras, on a screen themed with white-label colours. onCreate reads the extras and picks the
 * button layout from whether a link is present. It then fills the texts and applies colours, and
 * also starts a background image task on the root layout. onClick either closes the screen or
 * opens the link, the back key is ignored, and a restored instance restarts the app instead of
 * rebuilding.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

public class NotificationActivity extends Activity implements View.OnClickListener {

	private RelativeLayout relative;
	private String url;
	private Button btnOk, btnOk1, btnOpenURL;
	private TextView tvTitle, tvMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);

		// The intent must carry an extras bundle; each of the three keys may be missing, which
		// leaves that value null.
		Bundle bundle = getIntent().getExtras();

		String title, msg;
		title = bundle.getString("PushTitle");
		msg = bundle.getString("PushMessage");
		url = bundle.getString("PushURL");

		btnOk = (Button) findViewById(R.id.btn_notification_ok);
		btnOk1 = (Button) findViewById(R.id.btn_notification_ok_nourl);
		btnOpenURL = (Button) findViewById(R.id.btn_notification_openurl);
		tvTitle = (TextView) findViewById(R.id.tv_notification_title);
		tvMessage = (TextView) findViewById(R.id.tv_notification_msg);
		relative = (RelativeLayout) findViewById(R.id.rl_bottom);

		// A non-empty link shows the bottom bar with OK and Open buttons; otherwise that bar is
		// hidden and the standalone OK button is shown. Only the buttons that are visible get this
		// activity as their click listener.
		if (url != null && url.length() > 0) {
			relative.setVisibility(View.VISIBLE);
			btnOk.setOnClickListener(this);
			btnOpenURL.setOnClickListener(this);
		} else {
			relative.setVisibility(View.GONE);
			btnOk1.setVisibility(View.VISIBLE);
			btnOk1.setOnClickListener(this);
		}

		if (title != null && title.length() > 0)
			tvTitle.setText(title);
		else
			tvTitle.setText("Notifiaction");
		// When the message is missing or empty, the link text is shown in its place; if both are
		// null, the message view keeps its layout text.
		if (msg != null && msg.length() > 0) {
			tvMessage.setText(msg);
		} else if (url != null && (msg == null || msg.length() == 0)) {
			tvMessage.setText(url);
		}
		
		setwhiteLabelColor();

	}

	/**
	 * State restored after the process was killed is not rebuilt: the app is restarted and this
	 * screen closes.
	 */
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	
	/**
	 * Every colour string goes through Color.parseColor, which throws IllegalArgumentException for
	 * text that is not a valid colour such as #RRGGBB.
	 */
	private void setwhiteLabelColor() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.waiver_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();
		
		findViewById(R.id.tv_notification_title).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		findViewById(R.id.btn_notification_ok).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_notification_ok_nourl).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		findViewById(R.id.btn_notification_openurl).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		
		tvTitle.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getAccentTextColor()));

		btnOk.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		btnOk1.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));
		btnOpenURL.setTextColor(Color.parseColor(DynamicWhiteLabelColor
				.getSecondaryTextColor()));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_notification_ok
				|| v.getId() == R.id.btn_notification_ok_nourl)
			finish();
		else if (v.getId() == R.id.btn_notification_openurl) {
			String tempUrl;
			if ((!url.startsWith("http://")) && (!url.startsWith("https://")))
				tempUrl = "http://" + url;
			else
				tempUrl = url;
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(tempUrl));
			startActivity(i);
		}
	}

	/**
	 * Consuming the back key leaves the OK buttons as the only way to close the screen.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * Clears the root layout's background so the screen no longer holds that drawable after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		((RelativeLayout) findViewById(R.id.waiver_main))
		.setBackgroundResource(0);
	}

}
