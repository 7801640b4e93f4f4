/*
 * Hosts the reservations screen: a calendar fragment on top and a reservation list fragment below,
 * coloured and backed by brand settings fetched from a server. On create, two async chains start.
 * One registers the device for push (GCM id, Azure Notification Hub, then a token and
 * device-registration call) and always ends in an app-version check that may show an update
 * dialog. The other, getNormalFlow, either reuses brand colours already stored in preferences or
 * fetches brand configuration and a density-matched background image before building the fragments
 * in moveToReservationScreen. A time-tick receiver and the static leave date reload the screen
 * when the day changes.
 */
package com.fensaro.vanguard.ui;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.dataobjects.transfer.InputParam;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.notification.AuthTokenServiceHandlerPush;
import com.fensaro.vanguard.notification.CSINotificationHandler;
import com.fensaro.vanguard.notification.DeviceRegistrationServiceHandler;
import com.fensaro.vanguard.notification.OnPushAuthTokenServiceHandler;
import com.fensaro.vanguard.notification.OnPushNotificationHandler;
import com.fensaro.vanguard.parser.CompanyParser;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.fragment.CustomCalendarFragment;
import com.fensaro.vanguard.ui.fragment.ReservationListViewFragment;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.CSIAppVersion;
import com.fensaro.vanguard.whitelabel.DownloadUtility;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.GetAppVersionServiceHandler;
import com.fensaro.vanguard.whitelabel.GetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.IDownloadComplete;
import com.fensaro.vanguard.whitelabel.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.OnGetAppVersionServiceHandler;
import com.fensaro.vanguard.whitelabel.OnGetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservationsActivity extends SlidingDrawerHostingActivity
		implements CustomCalendarFragment.IActivityCallback, CustomDialog.OnDialogActionListener,
		OnAuthTokenServiceHandlerDynamicWL,
		OnGetBrandConfigurationServiceHandler, IDownloadComplete,
		OnGetAppVersionServiceHandler, OnPushAuthTokenServiceHandler, OnPushNotificationHandler {
	/**
	 * Set in replaceFragment; setCurrentDate forwards calendar date changes to it and does nothing
	 * while it is still null.
	 */
	private ReservationListViewFragment listfragment;
	private CustomDialog reservationsDialog;
	/**
	 * doubleBackToExitPressedOnce drives the press-back-twice exit; isUpdatePopup makes any cancel
	 * of the dialog finish the activity once the update prompt has been shown.
	 */
	private boolean doubleBackToExitPressedOnce, isUpdatePopup;
	private CSIPreferences mPreferences;
	private String mCompanyId, mApiKey;
	private BroadcastReceiver tickReceiver;
	/**
	 * Static, so the date outlives this instance; written in onStop as yyyy-MM-dd and compared in
	 * onRestart to detect that the day changed while the screen was hidden.
	 */
	private static String strDateWhenLeaving;

	/**
	 * Rebuilt from preferences each time the options menu is created and passed whole to the
	 * messages screen when the menu item is tapped.
	 */
	private ArrayList<MemberMessageModel> messageList;

	/**
	 * GCM registration id; set to "0" when registration throws, and that value is still stored and
	 * sent on.
	 */
	private String regid;
	private GoogleCloudMessaging gcm;
	private NotificationHub hub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setActivity(ReservationsActivity.this);
		super.onCreate(savedInstanceState);
		mPreferences = new CSIPreferences(ReservationsActivity.this);
		reservationsDialog = new CustomDialog(ReservationsActivity.this);
		mCompanyId = mPreferences.getString("ToTangoCompanyID");
		mApiKey = mPreferences.getString("ToTangoAPIKEY");
		
		// With no network neither the push chain nor the version check starts, but getNormalFlow
		// below still runs and can show the stored brand colours.
		if (Util.checkNetworkStatus(this)) {
			// Push registration runs only for a logged-in member not yet registered; its chain
			// ends in getAuthTokenForVersion, so both branches reach the version check.
			if (!mPreferences.getBoolean("isRegisteredForPush") && mPreferences.getBoolean("isMemberLogged")) {
				
				App.getInstance().showProgressDialogContext(
						"Loading..",
						ReservationsActivity.this, false);
				
				registerPushNotification();
				
			} else {
				App.getInstance().showProgressDialogContext(
						"Loading..", ReservationsActivity.this,
						false);

				getAuthTokenForVersion();
			}
		}
		
		
		// The sticky site is seeded once from the current site; later launches keep whatever value
		// is already stored.
		if ("".equals(mPreferences.getString("StickySiteID", ""))) {
			mPreferences.addOrUpdateString("StickySiteID",
					mPreferences.getString("Siteid"));
			mPreferences.addOrUpdateString("StickySiteName",
					mPreferences.getString("siteName"));
		}
		// Registered here and again in onRestart, each time after onStop has unregistered it, so
		// at most one tick receiver is active.
		registerBroadCast();
		getNormalFlow();
	}

	private void registerPushNotification() {
		AsyncTask<Object, Object, Object> registerTask = new AsyncTask<Object, Object, Object>() {
			protected Object doInBackground(Object... params) {
				Exception e = null;
				try {
					// Runs on a background thread because GCM register blocks on the network.
					gcm = GoogleCloudMessaging.getInstance(ReservationsActivity.this);
					regid = gcm.register(getResources().getString(
							R.string.project_number));
				} catch (Exception ex) {
					e = ex;
					Log.i("Registion Fail", "Exception : " + ex.getMessage());
					
					// The fallback id keeps the rest of the chain going, so device registration
					// and the version check still happen after a failure.
					regid = "0";
				}

				return e;
			}

			@Override
			protected void onPostExecute(Object result) {
				// onPostExecute runs on the UI thread after registration, so regid is already set
				// when it is stored and used below.
				mPreferences.addOrUpdateString("regid", regid);
				hub = new NotificationHub(getResources().getString(
						R.string.hub_name),
						getString(R.string.hub_listen_connection_string),
						ReservationsActivity.this);

				// Routes incoming pushes to CSINotificationHandler for the same project number
				// used to register.
				NotificationsManager.handleNotifications(
								ReservationsActivity.this, getString(R.string.project_number), CSINotificationHandler.class);
				// Hub registration tags the device with its company id; its result and any
				// exception are not acted on.
				registerWithNotificationHubs();

				if (Util.checkNetworkStatus(ReservationsActivity.this)) {
					App.getInstance().showProgressDialog("Loading..",
							ReservationsActivity.this, false);
					getDeviceTokenForRegistration(ReservationsActivity.this, regid,
							mCompanyId, mApiKey);
				}
			}
		};

		registerTask.execute(null, null, null);
	}

	private void registerWithNotificationHubs() {
		AsyncTask<Object, Object, Object> registerTask = new AsyncTask<Object, Object, Object>() {
			protected Object doInBackground(Object... params) {
				Exception e = null;
				try {

					// The blocking hub call runs on a background thread; it uses the regid and hub
					// set by registerPushNotification, which starts this task only after both
					// exist.
					hub.register(regid, "companyid:" + mCompanyId)
							.getRegistrationId();
				} catch (Exception ex) {
					e = ex;
				}

				return e;
			}

			@Override
			protected void onPostExecute(Object result) {

			}
		};

		registerTask.execute(null, null, null);
	}

	private void getDeviceTokenForRegistration(final Context context,
			final String registrationID, final String companyId,
			final String apiKey) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String url = getResources().getString(
						R.string.push_register_endpoint);
				// The handler's callbacks come back to this activity as onPushTokenSuccess or
				// onPushTokenFailure.
				new AuthTokenServiceHandlerPush(ReservationsActivity.this,
						ReservationsActivity.this, registrationID, companyId,
						apiKey).getAuthTokenRequest(url + "/token");
				return null;
			}
		}.execute();
	}

	public void onPushTokenSuccess(String response) {
		String compId, reg;
		// Stored values are used only when both fields are null; if just one is null the fields
		// are still passed as they are.
		if (mCompanyId == null && regid == null) {

			compId = mPreferences.getKeyString("ToTangoCompanyID");
			reg = mPreferences.getKeyString("regid");
		} else {
			compId = mCompanyId;
			reg = regid;
		}

		registerDevice(ReservationsActivity.this, compId, reg, response);

	}

	/**
	 * A failed token request skips device registration and goes straight to the version check.
	 */
	public void onPushTokenFailure(String error) {
		getAuthTokenForVersion();
	}

	private void registerDevice(final Context context, final String companyId,
			final String registrationId, final String token) {
		// Posts the device to the RegisterDevice endpoint with the member id from preferences; the
		// result arrives in onPushNotificationRegisterSuccess or
		// onPushNotificationRegisterFailure.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				String url = getResources().getString(
						R.string.push_register_endpoint);
				new DeviceRegistrationServiceHandler(
						ReservationsActivity.this, context, companyId,
						registrationId, token)
						.getDeviceRegistrationRequest(
								url + "/api/utilties/push/RegisterDevice",
								mPreferences.getString("memId"));
				return null;
			}
		}.execute(new Void[] {});

	}

	public void onPushNotificationRegisterSuccess(String response) {
		// Setting this flag stops onCreate from starting push registration on later launches.
		mPreferences.addOrUpdateBoolean("isRegisteredForPush", true);
		getAuthTokenForVersion();
	}

	public void onPushNotificationRegisterFailure(String error) {
		getAuthTokenForVersion();

	}

	private void registerBroadCast() {
		tickReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// ACTION_TIME_TICK fires once a minute, so the midnight test below matches exactly
				// one tick per day.
				if (intent.getAction().compareTo(Intent.ACTION_TIME_TICK) == 0) {

					// At 00:00 the fragments are rebuilt so the calendar and list show the new
					// day.
					if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == 00
							&& Calendar.getInstance().get(Calendar.MINUTE) == 00) {
						getNormalFlow();
					}
				}
			}
		};
		this.registerReceiver(tickReceiver, new IntentFilter(
				Intent.ACTION_TIME_TICK));

	}

	@Override
	protected void onStop() {

		super.onStop();
		// The receiver is created in onCreate and onRestart, so it is normally non-null here; the
		// check only guards the unregister call.
		if (tickReceiver != null) {
			ReservationsActivity.this.unregisterReceiver(tickReceiver);
		}
		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		// Only the date is kept, so leaving and returning on the same day, at any hours, does not
		// trigger a reload.
		strDateWhenLeaving = originalFormat.format(Calendar.getInstance()
				.getTime());
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		registerBroadCast();

		SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.ENGLISH);
		String strDate = originalFormat.format(Calendar.getInstance().getTime());
		// Example: left on 2-3 and returned on 2-4 gives different strings, so getNormalFlow
		// rebuilds the screen.
		if (!strDate.equals(strDateWhenLeaving)) {
			getNormalFlow();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		// Drops the background drawable that SetBackgroundImageTask put on the main layout.
		rlmainscreen.setBackgroundResource(0);
	}

	private void getVersionDetails(String response) {

		if (Util.checkNetworkStatus(ReservationsActivity.this)) {
			JSONObject jsonObj;
			try {
				// The version auth response must hold CompanyID, RoleID and AuthToken; a missing
				// key throws JSONException and only closes the progress dialog.
				jsonObj = new JSONObject(response);
				String verCompanyID = jsonObj.getString("CompanyID");
				String verRoleID = jsonObj.getString("RoleID");
				String authVersionToken = jsonObj.getString("AuthToken");

				CSIAppVersion version = new CSIAppVersion();
				version.setAuthtoken(authVersionToken);
				version.setCompanyID(verCompanyID);
				version.setRoleID(verRoleID);
				version.setAppType("AndroidApplication");
				// The full version name is sent as both the major and the minor value.
				String currentVersionCode = getCurrentVesion();
				version.setMajor(currentVersionCode);
				version.setMinar(currentVersionCode);
				/*-----Calling Version number Request ----------*/

				new GetAppVersionServiceHandler(this, this, version)
						.requestGetAppVersion(getResources().getString(
								R.string.versionrl)
								+ "/api/UserDashboard/GetLatestAppVersion");

			} catch (JSONException e) {
				e.printStackTrace();
				App.getInstance().dismissProgressDialog();
			}
		}

	}


	/**
	 * Returns the package versionName, or "0" when the package lookup fails.
	 */
	private String getCurrentVesion() {
		PackageManager manager = this.getPackageManager();
		String s = "0";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			s = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// falls back to "0"
		}
		return s;
	}

	private void getAuthTokenForVersion() {

		String versionUrl = getResources().getString(R.string.versionrl);
		String versionUCompId = mPreferences.getKeyString("ToTangoCompanyID");
		String versionApiKey = mPreferences.getKeyString("ToTangoAPIKEY");
		if (Util.checkNetworkStatus(this)) {
			// Success arrives in onVersionAuthTokenSuccess, which moves on to getVersionDetails
			// and the latest-version request.
			App.getInstance().showProgressDialog("Loading..", this, false);
			new AuthTokenServiceHandlerDynamicWL(this, this, versionUCompId,
					versionApiKey).getVesionAuthTokenRequest(versionUrl
					+ "/api/Authentication/AuthenticateMobileClient");
		}
	}

	/**
	 * Reads the company id and API key from the bundled raw XML resource rather than from
	 * preferences, then requests a brand auth token from the base URL.
	 */
	private void getDynamicWhiteLabelColor() {

		AsyncTask<Void, Void, InputParam> parserHelper = new AsyncTask<Void, Void, InputParam>() {

			@Override
			protected InputParam doInBackground(Void... params) {
				App.getInstance().showProgressDialog("Loading..",
						ReservationsActivity.this, false);
				String xmlRequest = Util.getXmlResource(R.raw.authapiconsumer,
						ReservationsActivity.this);
				// Parsing runs off the UI thread; the parsed InputParam supplies the credentials
				// used in onPostExecute.
				return new CompanyParser().parse(xmlRequest);
			}

			@Override
			protected void onPostExecute(InputParam result) {
				super.onPostExecute(result);

				String companyId = result.getCompanyId();
				String apiKey = result.getApiKey();

				// The reply goes to onAuthTokenSuccess or onAuthTokenUnSuccess; the progress
				// dialog is dismissed right after the request is started.
				new AuthTokenServiceHandlerDynamicWL(
						ReservationsActivity.this,
						ReservationsActivity.this, companyId, apiKey)
						.getAuthTokenRequest(getResources().getString(
								R.string.baseurl)
								+ "/api/Authentication/AuthenticateMobileClient");

				App.getInstance().dismissProgressDialog();
			}
		};
		parserHelper.execute(new Void[0]);
	}

	public Fragment getClassesFragment() {
		// The argument 5 is passed through to CustomCalendarFragment.newInstance unchanged.
		Fragment fragment = CustomCalendarFragment.newInstance(5);
		return fragment;
	}

	public Fragment getClassesListFragment() {
		Fragment fragment = ReservationListViewFragment.newInstance();
		return fragment;
	}

	private void replaceFragment() {
		// Called from async callbacks that can arrive after the activity starts finishing, so
		// nothing is built then.
		if (!isFinishing()) {
			CustomCalendarFragment fragmentcalendar = (CustomCalendarFragment) getClassesFragment();
			// commitAllowingStateLoss lets the swap go through even when the callback arrives
			// after the state was saved, where a plain commit would throw.
			getFragmentManager().beginTransaction()
					.replace(R.id.rl_calendar_container, fragmentcalendar)
					.commitAllowingStateLoss();
			((FrameLayout) findViewById(R.id.rl_calendar_container))
					.setVisibility(View.VISIBLE);
			// Gives the calendar a direct reference to this activity so its date changes reach
			// setCurrentDate.
			fragmentcalendar.activity = this;

			listfragment = (ReservationListViewFragment) getClassesListFragment();
			getFragmentManager()
					.beginTransaction()
					.replace(R.id.fl_class_listcontainer, listfragment)
					.commitAllowingStateLoss();

			((RelativeLayout) findViewById(R.id.fl_class_listcontainer))
					.setVisibility(View.VISIBLE);

			Bundle bundle = getIntent().getExtras();
			// The launching intent may carry a showmessage extra; each known value maps to one
			// dialog message, and any other value shows nothing.
			if (bundle != null) {
				String showMessage = bundle.getString("showmessage");
				if ("notSub".equals(showMessage)) {

					reservationsDialog.showDialog(0,
							R.string.msg_for_not_sub_classes, android.R.string.ok,
							0);
				} else if ("notSubSch".equals(showMessage)) {

					reservationsDialog.showDialog(0,
							R.string.msg_for_not_sub_sch, android.R.string.ok, 0);
				} else if ("notPrograms".equals(showMessage)) {

					reservationsDialog.showDialog(0,
							R.string.msg_for_not_program, android.R.string.ok, 0);
				} else if ("showmessagemember".equals(showMessage)) {

					reservationsDialog.showDialog(0,
							R.string.msg_for_already_booked, android.R.string.ok,
							0);
				}
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		MenuItem item = menu.findItem(R.id.menuID);
		LayerDrawable icon = (LayerDrawable) item.getIcon();

		// Messages are stored as MessageSize plus indexed Message0, DateCreated0 and so on; a size
		// of 0 leaves the list empty.
		int contractSize = csiPrefs.getInt("MessageSize");
		messageList = new ArrayList<MemberMessageModel>();
		MemberMessageModel info;
		for (int i = 0; i < contractSize; i++) {

			info = new MemberMessageModel();

			info.setMessage(csiPrefs.getKeyString("Message" + i));
			info.setDateCreated(csiPrefs.getKeyString("DateCreated" + i));
			messageList.add(info);
		}

		// The menu item shows only when member messages are enabled and at least one is stored;
		// for example, 3 stored messages give a badge of 3.
		if (csiPrefs
				.getBoolean("ShowMemberMessages")) {
			if (messageList.isEmpty()) {
				menu.findItem(R.id.menuID).setVisible(false);
			} else {
				UIUtils.setBadgeCount(this, icon, messageList.size());
			}
		} else {
			menu.findItem(R.id.menuID).setVisible(false);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.menuID:
			Intent intent = new Intent(this, MessagesListActivty.class);
			Bundle bundleTax = new Bundle();
			bundleTax
					.putSerializable("MessageList", messageList);
			intent.putExtras(bundleTax);
			startActivity(intent);
			break;
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clears any pending first back press so the exit sequence starts over after the screen
		// returns.
		doubleBackToExitPressedOnce = false;
	}

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms sets APP_EXIT and closes the app's activities; otherwise
		// the first press only arms the flag and a timer disarms it.
		if (doubleBackToExitPressedOnce) {
			App.getInstance().clearActivities();
			csiPrefs
					.addOrUpdateBoolean("APP_EXIT", true);
			finish();
		} else {
			this.doubleBackToExitPressedOnce = true;

			Toast.makeText(this,
					"Please press back button twice to exit the application",
					Toast.LENGTH_SHORT).show();

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;

				}
			}, 2000);
		}
	}

	@Override
	public void setCurrentDate(String date) {
		if (listfragment != null) {
			listfragment.updateListFragment(date);
		}
	}

	@Override
	public void onAuthTokenSuccess(String response) {
		JSONObject jsonObj;
		try {
			// The brand auth response needs CompanyID, RoleID and AuthToken; a missing key is sent
			// to onAuthTokenUnSuccess, which shows the blocking dialog.
			jsonObj = new JSONObject(response);
			String companyID = jsonObj.getString("CompanyID");
			String roleID = jsonObj.getString("RoleID");
			String authToken = jsonObj.getString("AuthToken");

			if (Util.checkNetworkStatus(this)) {

				App.getInstance().showProgressDialog("Loading..", this, false);

				// The brand configuration is requested for the stored Siteid and the role from the
				// token response.
				new GetBrandConfigurationServiceHandler(this, this, authToken,
						companyID, mPreferences.getString("Siteid"),
						"AndroidApplication", roleID)
						.requestGetBrandConfiguration(getResources().getString(
								R.string.baseurl)
								+ "/api/UserDashboard/GetBrandConfiguration");
			}

		} catch (JSONException e) {

			e.printStackTrace();
			onAuthTokenUnSuccess(e.getMessage());
		}
	}

	@Override
	public void onAuthTokenUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
		// Dialog type 10001 makes either OK or cancel finish the activity, because the screen
		// cannot be drawn without brand settings.
		reservationsDialog.showDialogCustom(0, R.string.lbl_dialog_title,
				getString(R.string.msg_white_label), android.R.string.ok, -1,
				10001, -1);

	}

	@Override
	public void onGetBrandConfigurationSuccess(String response) {

		if (response != null) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(response.toString());
				// ColorDetailResponse and all five background URL keys must be present; any
				// missing one throws JSONException and ends in the failure dialog.
				JSONArray jsonArray = jsonObj.getJSONArray("ColorDetailResponse");

				HashMap<String, String> mapurlstring = new HashMap<String, String>();
				mapurlstring.put("mdpiBackgroundImageURL", jsonObj.get("mdpiBackgroundImageURL")
						.toString());
				mapurlstring.put("hdpiBackgroundImageURL", jsonObj.get("hdpiBackgroundImageURL")
						.toString());
				mapurlstring.put("xhdpiBackgroundImageURL", jsonObj.get("xhdpiBackgroundImageURL")
						.toString());
				mapurlstring.put("xxhdpiBackgroundImageURL",
						jsonObj.get("xxhdpiBackgroundImageURL").toString());
				mapurlstring.put("xxxhdpiBackgroundImageURL",
						jsonObj.get("xxxhdpiBackgroundImageURL").toString());

				// The image download starts before the colours are stored, so its completion
				// callback may run before or after addToPreferences.
				setDensity(jsonObj);
				addToPreferences(jsonArray);

			} catch (JSONException e) {
				e.printStackTrace();
				onGetBrandConfigurationUnSuccess(e.getMessage());
			}

		}
	}

	// Downloads the background image that matches the screen density
	private void setDensity(JSONObject jsonObj) {

		// Example: a 320 dpi screen matches DENSITY_XHIGH and downloads the xhdpi URL.
		int density = getResources().getDisplayMetrics().densityDpi;
		switch (density) {
		case DisplayMetrics.DENSITY_MEDIUM:

			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("mdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case DisplayMetrics.DENSITY_HIGH:

			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("hdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			break;
		case DisplayMetrics.DENSITY_XHIGH:

			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("xhdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DisplayMetrics.DENSITY_XXHIGH:

			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("xxhdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case DisplayMetrics.DENSITY_XXXHIGH:

			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("xxxhdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		// Densities without a case, such as 420 or 560 dpi, use the xxxhdpi image.
		default:
			try {
				new DownloadUtility().downloadimage(
						jsonObj.get("xxxhdpiBackgroundImageURL").toString(), this, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	private void addToPreferences(JSONArray jsonArray) {

		// Colours are read by position: entries 0 to 5 are the accent, primary and secondary
		// background and text colours, in that order.
		try {
			mPreferences.addOrUpdateString("ACCENT_BG",
					((JSONObject) jsonArray.get(0)).getString("Color"));
			mPreferences.addOrUpdateString("ACCENT_TEXT_COLOR",
					((JSONObject) jsonArray.get(1)).getString("Color"));
			mPreferences.addOrUpdateString("PRIMARY_BG",
					((JSONObject) jsonArray.get(2)).getString("Color"));
			mPreferences.addOrUpdateString("PRIMARY_TEXT_COLOR",
					((JSONObject) jsonArray.get(3)).getString("Color"));
			mPreferences.addOrUpdateString("SECONDARY_BG",
					((JSONObject) jsonArray.get(4)).getString("Color"));
			mPreferences.addOrUpdateString("SECONDARY_TEXT_COLOR",
					((JSONObject) jsonArray.get(5)).getString("Color"));

			// change colors
			mPreferences.addOrUpdateString("ACCENT_CBG",
					((JSONObject) jsonArray.get(0)).getString("Color"));
			mPreferences.addOrUpdateString("ACCENT_CTEXT_COLOR",
					((JSONObject) jsonArray.get(1)).getString("Color"));
			mPreferences.addOrUpdateString("PRIMARY_CBG",
					((JSONObject) jsonArray.get(2)).getString("Color"));
			mPreferences.addOrUpdateString("PRIMARY_CTEXT_COLOR",
					((JSONObject) jsonArray.get(3)).getString("Color"));
			mPreferences.addOrUpdateString("SECONDARY_cBG",
					((JSONObject) jsonArray.get(4)).getString("Color"));
			mPreferences.addOrUpdateString(
					"SECONDARY_CTEXT_COLOR",
					((JSONObject) jsonArray.get(5)).getString("Color"));
			// Set last, so when the array has fewer than six entries the exception stops before it
			// and the next launch fetches the brand configuration again.
			mPreferences.addOrUpdateBoolean(
					"RESERVATION_WHITELABEL_CHECK", true);
		} catch (JSONException e) {
		}

	}

	@Override
	public void onDownloadComplete() {
		App.getInstance().dismissProgressDialog();
		// Fires once the background image download finishes, which is when the brand-driven screen
		// is built.
		moveToReservationScreen();
	}

	private void moveToReservationScreen() {

		// Color.parseColor throws IllegalArgumentException if the stored accent value is not a
		// colour string it accepts.
		findViewById(R.id.rl_calendar_container).setBackgroundColor(
				Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));

		// The title colour is applied through an HTML font tag built from the stored primary text
		// colour.
		getActionBar().setTitle(
				Html.fromHtml("<font color='"
						+ DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>MY RESERVATIONS</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor
						.getPrimaryBG())));

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);

		// Applies the background image to the main layout on an async task; onDestroy later clears
		// it.
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(
				rlmainscreen);
		downloadImages.execute();

		// Method to load fragment
		replaceFragment();

	}

	@Override
	public void onGetBrandConfigurationUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
		reservationsDialog.showDialogCustom(0, R.string.lbl_dialog_title,
				getString(R.string.msg_white_label), android.R.string.ok, -1,
				10001, -1);
	}

	@Override
	public void actionOnCancel(int type) {
		// After the update prompt any cancel finishes the activity; otherwise only the 10001
		// failure dialog does.
		if (isUpdatePopup) {
			finish();
		} else if (type == 10001) {

			finish();
		}
	}

	@Override
	public void actionOnOK(int type) {
		if (type == 10001) {
			finish();
		}

	}

	@Override
	public void onGetAppVersionSuccess(String response) throws JSONException {
		App.getInstance().dismissProgressDialog();
		try {
			JSONObject jsonobject = new JSONObject(response);
			String minarVersion = jsonobject.getString("MinorVersion");
			// Only MinorVersion from the response is compared with the whole installed version
			// name; a newer server value shows the update dialog.
			if (compare(minarVersion, getCurrentVesion())) {
				showUpdatePopup();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void showUpdatePopup() {
		isUpdatePopup = true;
		reservationsDialog.showDialog(0, R.string.err_msg_for_new_version,
				android.R.string.ok, 0);
	}

	// Returns true when v1 is a newer version than v2
	private static boolean compare(String v1, String v2) {
		// Both strings are split on dots and each part is right-aligned to width 4, so plain
		// string order becomes numeric order for parts up to four characters.
		String s1 = normalisedVersion(v1);
		String s2 = normalisedVersion(v2);
		// Example: 1.2.10 gives "   1   2  10" and 1.2.9 gives "   1   2   9"; at the third
		// character of the last part, '1' sorts after a space, so 1.2.10 counts as newer.
		int cmp = s1.compareTo(s2);
		boolean isNewer = cmp > 0;
		System.out.printf("'%s' %s '%s'%n", v1, Boolean.valueOf(isNewer), v2);
		return isNewer;
	}

	public static String normalisedVersion(String version) {
		return normalisedVersion(version, ".", 4);
	}

	public static String normalisedVersion(String version, String sep,
			int maxWidth) {
		// Pattern.LITERAL makes the separator match as plain text; with a regex a dot would match
		// any character.
		String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			// %4s pads short parts but never truncates longer ones; a version with fewer parts is
			// a prefix of one with more, so 1.2 sorts before 1.2.0.
			sb.append(String.format("%" + maxWidth + 's', s));
		}
		return sb.toString();
	}

	@Override
	public void onGetAppVersionFailure(String error) {
		App.getInstance().dismissProgressDialog();

	}
	private void getNormalFlow() {

		// Once the brand colours are stored, the screen is built at once with no network call;
		// otherwise it needs a connection and stays empty without one.
		if (mPreferences
				.getBoolean("RESERVATION_WHITELABEL_CHECK")) {
			moveToReservationScreen();
		} else {
			if (Util.checkNetworkStatus(this)) {
				getDynamicWhiteLabelColor();
			}
		}
	}

	public void onVersionAuthTokenSuccess(String response) {
		// Hands the version auth response to getVersionDetails, which sends the latest-version
		// request.
		getVersionDetails(response);
	}

	@Override
	public void onVersionAuthTokenUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onDeviceBackPressed() {
	}

}
