/*
 * Runs the launch splash: it starts AuthService, then either reuses cached white-label branding or
 * fetches it, and finally routes to the reservations, location or login screen. Uncached branding
 * is fetched as a chain of callbacks on this activity: the company id and API key parsed from a
 * bundled raw XML resource feed an auth-token request, whose CompanyID, RoleID and AuthToken feed
 * a brand-configuration request, whose response picks a background image to download. When the
 * download reports completion, the colour list from the saved response is written to
 * CSIPreferences together with WHITE_LABEL_STATUS, so the next launch takes the cached branch. A
 * failed token or brand request, or no network at startup, shows a dialog whose OK or cancel
 * closes the activity.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.dataobjects.transfer.InputParam;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.parser.CompanyParser;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.services.AuthService;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.DownloadUtility;
import com.fensaro.vanguard.whitelabel.GetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.IDownloadComplete;
import com.fensaro.vanguard.whitelabel.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.OnGetBrandConfigurationServiceHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements each handler's listener interface, so every network step and the image download
 * report back to one of the callback methods below.
 */
public class SplashScreen extends Activity implements
		OnAuthTokenServiceHandlerDynamicWL,
		OnGetBrandConfigurationServiceHandler, IDownloadComplete,
		CustomDialog.OnDialogActionListener {

	/** Duration of wait **/

	private static final int SPLASH_TIME_OUT = 2000;

	/**
	 * Root layout that both zoom animations scale.
	 */
	private RelativeLayout mSplash;
	/**
	 * Kept in a field because the zoom-in listener starts it when zoom-in ends;
	 * splashZoomAnimation assigns it before zoom-in starts.
	 */
	private Animation animZoomOut;

	private CustomDialog customDialog;
	private CSIPreferences sharedPreferences;
	private String mCompanyId;
	private String mApiKey;

	/**
	 * Raw brand-configuration JSON saved by onGetBrandConfigurationSuccess so that
	 * onDownloadComplete can read the colour list once the image download has finished.
	 */
	private String brandconfigresponse;
	private JSONObject jsonObj;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// As soon as the splash screen is invoked, start the authorisation
		// service
		Intent service = new Intent(this, AuthService.class);
		// Started before the branding check, so it runs on every launch, cached or not.
		startService(service);

		sharedPreferences = new CSIPreferences(this);

		setContentView(R.layout.activity_splash_screen);

		customDialog = new CustomDialog(SplashScreen.this);

		mSplash = (RelativeLayout) findViewById(R.id.splash);

		sharedPreferences.addOrUpdateBoolean("imagedowload", true);

		// When branding is already cached, the company id and API key come from preferences.
		// Otherwise they are loaded from the bundled resource and fetched over the network. With
		// no network and no cache, the white-label failure dialog is shown and closes the splash.
		if (sharedPreferences.getBoolean("WHITE_LABEL_STATUS")) {

			mCompanyId = sharedPreferences
					.getKeyString("ToTangoCompanyID");
			mApiKey = sharedPreferences
					.getKeyString("ToTangoAPIKEY");

			moveToLoginScreen();
		} else {

			if (Util.checkNetworkStatus(SplashScreen.this)) {

				getDynamicWhiteLabelColorAndBG();
			} else {
				// Passing null to the failure callback makes the no-network case show the same
				// closing dialog as a failed token request.
				onAuthTokenUnSuccess(null);
			}
		}

	}

	private void getDynamicWhiteLabelColorAndBG() {

		// read the company details, then make the http call
		new AsyncTask<Void, Void, InputParam>() {

			@Override
			protected InputParam doInBackground(Void... params) {

				// Runs off the main thread: the bundled XML resource is read and parsed into an
				// InputParam that carries the company id and API key.
				String xmlrequest = Util.getXmlResource(R.raw.authapiconsumer,
						SplashScreen.this);
				CompanyParser parser = new CompanyParser();
				return parser.parse(xmlrequest);
			}

			@Override
			protected void onPostExecute(InputParam result) {
				super.onPostExecute(result);

				// Runs on the main thread after parsing; the values are saved to preferences first
				// so a later cached launch can read them, then used for the token request.
				getCompanyDetails(result);

				sharedPreferences.addOrUpdateString(
						"ToTangoCompanyID", mCompanyId);
				sharedPreferences.addOrUpdateString(
						"ToTangoAPIKEY", mApiKey);

				String baseUrl = getResources().getString(R.string.baseurl);

				AuthTokenServiceHandlerDynamicWL authTokenServiceHandler = new AuthTokenServiceHandlerDynamicWL(
						SplashScreen.this, SplashScreen.this, mCompanyId,
						mApiKey);
				authTokenServiceHandler
						.getAuthTokenRequest(baseUrl
								+ "/api/Authentication/AuthenticateMobileClient");

			}
		}.execute();

	}

	private void getCompanyDetails(InputParam result) {


		mCompanyId = result.getCompanyId();
		mApiKey = result.getApiKey();
	}

	@Override
	public void onAuthTokenSuccess(String response) {

		String tempCompanyId = null;
		String tempRoleId = null;
		String tempAuthToken = null;

		// If the response is not valid JSON or lacks a key, the values not yet read stay null and
		// go into the brand request as null.
		try {
			JSONObject obj = new JSONObject(response);

			tempCompanyId = obj.getString("CompanyID");
			tempRoleId = obj.getString("RoleID");
			tempAuthToken = obj.getString("AuthToken");

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// With no network at this point no request is made and no further callback follows from
		// this method.
		if (Util.checkNetworkStatus(SplashScreen.this)) {

			// make a GetBrandConfiguration http call
			GetBrandConfigurationServiceHandler brandConfigurationRequest = new GetBrandConfigurationServiceHandler(
					this, this, tempAuthToken, tempCompanyId, "",
					"AndroidApplication", tempRoleId);
			String url = getResources().getString(R.string.baseurl);
			brandConfigurationRequest
					.requestGetBrandConfiguration(url
							+ "/api/UserDashboard/GetBrandConfiguration");
		}


	}

	@Override
	public void onAuthTokenUnSuccess(String error) {

		// The 10001 passed here is the value actionOnOK and actionOnCancel test before finishing
		// the activity.
		customDialog
				.showDialogCustom(
						0,
						R.string.lbl_dialog_title,
						getString(R.string.msg_white_label),
						android.R.string.ok, -1,
						10001, -1);

	}

	@Override
	public void onVersionAuthTokenSuccess(String response) {
	}

	@Override
	public void onVersionAuthTokenUnSuccess(String error) {
	}

	@Override
	public void onGetBrandConfigurationSuccess(String response)
			throws JSONException {



		brandconfigresponse = response;
		// JSONObject.get throws JSONException when a key is missing, so any absent density URL
		// leaves this method through its throws clause before a download starts.
		jsonObj = new JSONObject(response.toString());

		HashMap<String, String> mapurlstring = new HashMap<String, String>();
		mapurlstring.put("mdpiBackgroundImageURL",
				jsonObj.get("mdpiBackgroundImageURL").toString());
		mapurlstring.put("hdpiBackgroundImageURL",
				jsonObj.get("hdpiBackgroundImageURL").toString());
		mapurlstring.put("xhdpiBackgroundImageURL",
				jsonObj.get("xhdpiBackgroundImageURL").toString());
		mapurlstring.put("xxhdpiBackgroundImageURL",
				jsonObj.get("xxhdpiBackgroundImageURL").toString());
		mapurlstring.put("xxxhdpiBackgroundImageURL",
				jsonObj.get("xxxhdpiBackgroundImageURL").toString());

		// download the background image matching the screen density
		int densityDpi = (int) (getResources().getDisplayMetrics().densityDpi);
		// Each case picks the URL for one density bucket and hands this activity to downloadimage,
		// and onDownloadComplete continues the flow. For example densityDpi 240 (DENSITY_HIGH)
		// downloads hdpiBackgroundImageURL, while 420 matches no case and falls to the default
		// xxxhdpi URL.
		switch (densityDpi) {
		case DisplayMetrics.DENSITY_MEDIUM:

			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("mdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DisplayMetrics.DENSITY_HIGH:

			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("hdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DisplayMetrics.DENSITY_XHIGH:

			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("xhdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		// 480 and 640 are the densityDpi values of the xxhdpi and xxxhdpi buckets, matching the
		// URL keys read in these two cases.
		case 480:

			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("xxhdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 640:

			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("xxxhdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		default:
			try {
				DownloadUtility du = new DownloadUtility();

				du.downloadimage(jsonObj.get("xxxhdpiBackgroundImageURL")
						.toString(),SplashScreen.this,SplashScreen.this);

			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}


	}

	@Override
	public void onGetBrandConfigurationUnSuccess(String error) {

		customDialog
				.showDialogCustom(
						0,
						R.string.lbl_dialog_title,
						getString(R.string.msg_white_label),
						android.R.string.ok, -1,
						10001, -1);

	}

	private void moveToLoginScreen() {
		// SPLASH_FIRST_TIME chooses between a plain timed wait that routes by login state and the
		// zoom animation, which ends on LoginActivity.
		if (sharedPreferences

		.getBoolean("SPLASH_FIRST_TIME")) {

			// The Handler is created on the main thread, since this method is called from onCreate
			// or onPostExecute, so the routing Runnable runs there after SPLASH_TIME_OUT (2000
			// ms).
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {

					// A logged member goes straight to ReservationsActivity; otherwise, when
					// isLoggedIn is set, the stored site details open LocationActivity; otherwise
					// the user continues as a guest on the login screen.
					if (sharedPreferences
							.getBoolean("isMemberLogged")) {
						Intent mainIntent = new Intent(SplashScreen.this,
								ReservationsActivity.class);

						// And start it
						sharedPreferences.addOrUpdateBoolean("imagedowload",
								true);
						SplashScreen.this.startActivity(mainIntent);
						SplashScreen.this.finish();
					} else if (sharedPreferences
							.getBoolean("isLoggedIn")) {
						Bundle b = new Bundle();
						// parseDouble throws if the stored Latitude or Longitude is not numeric
						// text, so both must be saved whenever isLoggedIn is true.
						b.putDouble("Latitude", Double
								.parseDouble(sharedPreferences
										.getString("Latitude")));
						b.putDouble("Longitude", Double
								.parseDouble(sharedPreferences
										.getString("Longitude")));
						b.putString("Address",
								sharedPreferences.getString("Address"));
						b.putString("Phone",
								sharedPreferences
										.getString("Phone"));
						b.putString("Email",
								sharedPreferences
										.getString("Email"));
						b.putString("siteName",
								sharedPreferences
										.getString("siteName"));
						b.putString("Siteid",
								sharedPreferences
										.getString("Siteid"));
						b.putString("Description",
								sharedPreferences
										.getString("Description"));

						Intent mainIntent = new Intent(SplashScreen.this,
								LocationActivity.class);

						// The guest flag is set on both non-member paths before leaving the
						// splash.
						sharedPreferences.addOrUpdateBoolean(
								"guest", true);
						mainIntent.putExtras(b);

						SplashScreen.this.startActivity(mainIntent);
						SplashScreen.this.finish();
					} else {
						sharedPreferences.addOrUpdateBoolean(
								"guest", true);
						startLoginActivity();
					}
				}
			}, SPLASH_TIME_OUT);
		} else {
			splashZoomAnimation();
		}

	}

	private void splashZoomAnimation() {

		// Pivots are absolute pixels at the screen centre; on a 1080x1920 display that is (540,
		// 960), so the layout grows from 1x to 2x about its middle over 1500 ms.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;

		Animation animZoomIn = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
				width / 2, height / 2);
		// Fill-after keeps the 2x scale once zoom-in ends, so zoom-out starts from the same size
		// without a jump.
		animZoomIn.setFillAfter(true);
		animZoomIn.setDuration(1500);

		animZoomIn.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				mSplash.startAnimation(animZoomOut);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

		// Reverses the zoom about the same centre, so the whole effect takes 3000 ms before the
		// login screen opens.
		animZoomOut = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f, width / 2,
				height / 2);
		animZoomOut.setFillAfter(true);
		animZoomOut.setDuration(1500);

		animZoomOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {

				startLoginActivity();

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {

			}
		});

		mSplash.startAnimation(animZoomIn);

	}

	/**
	 * finish() removes the splash from the back stack, so Back from the login screen does not
	 * return here.
	 */
	private void startLoginActivity() {
		/* Create an intent that will start the login activity. */
		Intent i = new Intent(this, LoginActivity.class);

		startActivity(i);
		finish();
	}

	@Override
	public void onDownloadComplete() {


		// Parsing and preference writes run off the main thread; routing waits for onPostExecute
		// so it starts only after the colours are stored.
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				try {
					jsonObj = new JSONObject(brandconfigresponse.toString());
					if (brandconfigresponse.toString() != null) {
						// JSONArray Colours
						JSONArray jArr = jsonObj
								.getJSONArray("ColorDetailResponse");
						// The six colour entries are read by position, so ColorDetailResponse must
						// list them in the order of these keys; fewer than six entries throws
						// JSONException before WHITE_LABEL_STATUS is written.
						sharedPreferences.addOrUpdateString("ACCENT_CBG",
								((JSONObject) jArr.get(0)).getString("Color"));
						sharedPreferences.addOrUpdateString("ACCENT_CTEXT_COLOR",
								((JSONObject) jArr.get(1)).getString("Color"));
						sharedPreferences.addOrUpdateString("PRIMARY_CBG",
								((JSONObject) jArr.get(2)).getString("Color"));
						sharedPreferences.addOrUpdateString("PRIMARY_CTEXT_COLOR",
								((JSONObject) jArr.get(3)).getString("Color"));
						sharedPreferences.addOrUpdateString("SECONDARY_cBG",
								((JSONObject) jArr.get(4)).getString("Color"));
						sharedPreferences.addOrUpdateString("SECONDARY_CTEXT_COLOR",
								((JSONObject) jArr.get(5)).getString("Color"));
						// Written only after all six colours are stored, so a cached launch finds
						// a full set; the same six values are then copied under a second set of
						// key names.
						sharedPreferences.addOrUpdateBoolean(
								"WHITE_LABEL_STATUS", true);
						sharedPreferences.addOrUpdateString("ACCENT_BG",
								((JSONObject) jArr.get(0)).getString("Color"));
						sharedPreferences.addOrUpdateString("ACCENT_TEXT_COLOR",
								((JSONObject) jArr.get(1)).getString("Color"));
						sharedPreferences.addOrUpdateString("PRIMARY_BG",
								((JSONObject) jArr.get(2)).getString("Color"));
						sharedPreferences.addOrUpdateString("PRIMARY_TEXT_COLOR",
								((JSONObject) jArr.get(3)).getString("Color"));
						sharedPreferences.addOrUpdateString("SECONDARY_BG",
								((JSONObject) jArr.get(4)).getString("Color"));
						sharedPreferences.addOrUpdateString("SECONDARY_TEXT_COLOR",
								((JSONObject) jArr.get(5)).getString("Color"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);

				// Routing goes ahead even when parsing failed; WHITE_LABEL_STATUS then stays unset
				// by this launch, so the next launch fetches branding again.
				moveToLoginScreen();
			}
		}.execute();

	}

	@Override
	public void actionOnCancel(int messageResID) {
		// Only the dialog opened with 10001 closes the activity; any other value leaves the splash
		// open.
		if (messageResID == 10001) {
			finish();
		}
	}

	@Override
	public void actionOnOK(int messageResID) {

		if (messageResID == 10001) {
			finish();
		}

	}

	@Override
	public void onDeviceBackPressed() {

	}
}
