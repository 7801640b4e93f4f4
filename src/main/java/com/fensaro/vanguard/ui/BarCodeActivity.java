/*
 * Shows the stored scanId both as text and as a CODE_128 barcode image on an accent-coloured
 * panel, with a close icon that ends the activity.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.utils.BarcodeUtils;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

public class BarCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode);
		initUi();
	}

	private void initUi() {
		TextView tvDesc=(TextView) findViewById(R.id.tv_barcode);
		CSIPreferences prefs=new CSIPreferences(this);
		tvDesc.setText(prefs.getString("scanId"));
		findViewById(R.id.ll_barcode).setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		ImageView barcode=(ImageView) findViewById(R.id.iv_barcode);
		try {
		 // Encodes the same preference value shown above at 100 by 100 pixels; if encoding throws
		 // WriterException, the image stays empty and only the stack trace is printed.
		 barcode.setImageBitmap(BarcodeUtils.encodeAsBitmap(prefs.getString("scanId"), BarcodeFormat.CODE_128, 100, 100));
		} catch (WriterException e) {
		 e.printStackTrace();
		}
		ImageView close=(ImageView) findViewById(R.id.iv_close);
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
		// Saved state is not restored; the app restarts and this screen closes.
		Util.restartApp(this);
		finish();
	}

}
