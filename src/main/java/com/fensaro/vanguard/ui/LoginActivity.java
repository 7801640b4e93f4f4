/*
 * Runs the login screen. On creation it colours the views from the white-label accent, fetches an
 * auth token, and uses it to request the latest app version; the reply either locks the screen
 * behind an update dialog or continues to location permission handling. A login click validates
 * the fields and passes them to the login presenter. A successful result either opens the
 * change-password screen or stores the member's profile and settings in preferences, schedules a
 * daily alarm, and routes to the next screen. The intent bundle, the last MemberInfo and the three
 * booking flags are fields shared by these asynchronous callbacks, so checkForLogOut must fill
 * them before any booking callback reads them.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.AlarmReceiver;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.GetAllClassesRequest;
import com.fensaro.vanguard.dataobjects.transfer.AdditionalSiteInfo;
import com.fensaro.vanguard.dataobjects.transfer.ClassScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.ContractsListInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.dataobjects.transfer.MemberScheduleInfo;
import com.fensaro.vanguard.dataobjects.transfer.OlsSettingsValuePair;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.LoginPresenterImpl;
import com.fensaro.vanguard.presenter.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.presenter.ReservationsPresenter;
import com.fensaro.vanguard.presenter.ReservationsPresenterImpl;
import com.fensaro.vanguard.services.LoginServiceInteractorImpl;
import com.fensaro.vanguard.services.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.services.ReservationserviceInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.ClassesView;
import com.fensaro.vanguard.ui.viewlisteners.LoginView;
import com.fensaro.vanguard.ui.viewlisteners.ReservationsView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.utils.GPSTracker;
import com.fensaro.vanguard.utils.TotangoUtil;
import com.fensaro.vanguard.utils.UIUtils;
import com.fensaro.vanguard.whitelabel.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.CSIAppVersion;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.GetAppVersionServiceHandler;
import com.fensaro.vanguard.whitelabel.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.OnGetAppVersionServiceHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b><i>LoginActivity</i></b>
 * <p>
 * In this class, It provides Login page where user enters the username and
 * password. This class uses LoginPresenterImpl as presenter and implements
 * LoginView, which has callbacks when responses are received from the
 * service.
 */

public class LoginActivity extends Activity implements LoginView, CustomDialog.OnDialogActionListener,
		View.OnClickListener, ReservationsView, OnGetAppVersionServiceHandler, OnAuthTokenServiceHandlerDynamicWL, ClassesView {

	private Button loginButton, skipButton;
	private EditText editTextUsername, editTextPassword;
	private TextView txtViewForgotPass, mTvGetUsernamePassword;
	private LoginPresenterImpl loginPresenterImpl;
	private CSIPreferences mPreferences;
	/**
	 * Filled from the text fields on each login click. checkForValidations rewrites both in place
	 * with every $ escaped, and setMemberPreferences later stores that rewritten username.
	 */
	private String username, password;
	private static final String SKIP_TEXT = "Skip";
	private static final String CANCEL_TEXT = "Cancel";
	private CustomDialog mLoginDialog;
	/**
	 * isBooking, isScBooking and isProgramBooking come from the launching extras and choose the
	 * route after login, checked in that order. At most one is assigned per intent, so the others
	 * keep earlier values. isUpdatePopup marks that the update dialog is showing, so a cancel
	 * closes the activity.
	 */
	private boolean isBooking, isUpdatePopup, isScBooking, isProgramBooking;
	/**
	 * Extras of the latest intent. The booking paths read selectedSiteId, ScheduleId, date, start
	 * and end from it, so those paths need it to be non-null.
	 */
	private Bundle bundle;
	private AlarmManager mAlarmManager;
	private PendingIntent pendingIntent;
	private String scheduleId;
	/**
	 * MemberInfo from the last successful login. Its site list and settings are read by the status
	 * and booking checks that run after onSuccess.
	 */
	private MemberInfo succMemberInfo;
	/**
	 * Kept in a field so onPause can close any dialog the tracker opened.
	 */
	private GPSTracker tracker;
	/**
	 * Matched against the request code in onRequestPermissionsResult to recognise the
	 * fine-location request.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSIONS = 222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("login onCreate", "onCreate called");
		setContentView(R.layout.login_screen);
		mPreferences = new CSIPreferences(this);
		mPreferences.addOrUpdateBoolean("SPLASH_FIRST_TIME", true);
		View viewTop = findViewById(R.id.iv_space1);
		// Color.parseColor throws IllegalArgumentException if the accent string is not a colour
		// such as #RRGGBB, so the white-label colours must be set before this screen opens.
		viewTop.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));

		View viewDivider = findViewById(R.id.v_divider);
		viewDivider.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));

		RelativeLayout layoutBottom = (RelativeLayout) findViewById(R.id.iv_bg_color);
		layoutBottom.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));

		RelativeLayout rllogin = (RelativeLayout) findViewById(R.id.rl_login_credentials);
		rllogin.setBackgroundColor(getResources().getColor(R.color.color_white));

		editTextUsername = (EditText) findViewById(R.id.et_Username);
		editTextPassword = (EditText) findViewById(R.id.et_password);
		skipButton = (Button) findViewById(R.id.btn_skip);
		loginButton = (Button) findViewById(R.id.btn_login);

		// Both shape helpers read skipButton and loginButton, so they must run after the
		// findViewById calls above.
		skipButtonShape();
		loginButtonShape();
		txtViewForgotPass = (TextView) findViewById(R.id.tv_forgetpassword);
		mTvGetUsernamePassword = (TextView) findViewById(R.id.tv_get_username_password);

		loginButton.setOnClickListener(new LoginOnClickListener());
		// This skip listener can be replaced later in checkForLogOut by one that only closes the
		// screen.
		skipButton.setOnClickListener(new SkipOnClickListener());
		txtViewForgotPass.setOnClickListener(this);
		mTvGetUsernamePassword.setOnClickListener(this);

		// This activity is passed as the LoginView that receives the login results.
		loginPresenterImpl = new LoginPresenterImpl(this, new LoginServiceInteractorImpl(new CommuncationHelper()));
		mLoginDialog = new CustomDialog(this);
		// Must follow the skip button lookup, because checkForLogOut may rewrite that button's
		// text and listener.
		checkForLogOut(getIntent());

		// Starts the chain token, then version, then location. Nothing else on the screen waits
		// for it, so the login fields are usable at once.
		getAuthTokenForVersion();
	}

	/**
	 * Runs after the auth token call succeeds. With no network the version check is skipped, the
	 * progress dialog stays and location setup never starts. A JSON error dismisses the dialog.
	 */
	private void getVersionDetails(String response) {
		if (Util.checkNetworkStatus(this)) {
			try {
				// getString throws JSONException when CompanyID, RoleID or AuthToken is missing,
				// which lands in the catch below.
				JSONObject jsonObj = new JSONObject(response);
				String verCompanyID = jsonObj.getString("CompanyID");
				String verRoleID = jsonObj.getString("RoleID");
				String authVersionToken = jsonObj.getString("AuthToken");
				CSIAppVersion version = new CSIAppVersion();
				version.setAuthtoken(authVersionToken);
				version.setCompanyID(verCompanyID);
				version.setRoleID(verRoleID);
				version.setAppType("AndroidApplication");
				// The same versionName is sent as both major and minor.
				String currentVersionCode = getCurrentVesion();
				version.setMajor(currentVersionCode);
				version.setMinar(currentVersionCode);
				// This activity, as OnGetAppVersionServiceHandler, receives the reply in
				// onGetAppVersionSuccess or onGetAppVersionFailure.
				new GetAppVersionServiceHandler(this, this, version)
						.requestGetAppVersion(getResources().getString(R.string.versionrl)+ "/api/UserDashboard/GetLatestAppVersion");

			} catch (JSONException e) {
				e.printStackTrace();
				App.getInstance().dismissProgressDialog();
			}
		}
	}

	/**
	 * Returns this package's versionName. If the package lookup fails it returns "0", which any
	 * server version compares as newer.
	 */
	private String getCurrentVesion() {
		PackageManager manager = this.getPackageManager();
		String s = "0";
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			s = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return s;
	}

	/**
	 * Reads the company id and API key stored in preferences. With no network nothing happens: no
	 * dialog is shown, no version check runs, and location setup is never reached.
	 */
	private void getAuthTokenForVersion() {
		String authTokenUrl = getResources().getString(R.string.versionrl);
		String authTokenCompId = mPreferences.getKeyString("ToTangoCompanyID");
		String authTokenApiKey = mPreferences.getKeyString("ToTangoAPIKEY");

		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			// Replies arrive at onVersionAuthTokenSuccess or onVersionAuthTokenUnSuccess. Both
			// paths eventually dismiss the progress dialog shown just above.
			new AuthTokenServiceHandlerDynamicWL(this, this, authTokenCompId, authTokenApiKey)
					.getVesionAuthTokenRequest(authTokenUrl+"/api/Authentication/AuthenticateMobileClient");
		}
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.M)
	private void checkLocationPermissions() {
		// Set before asking, so getLocationPermission never takes this branch again on later
		// launches, whatever the user answers.
		mPreferences.addOrUpdateBoolean("LOCATION_POPUP", true);
		int hasLocPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
		if (hasLocPermission != PackageManager.PERMISSION_GRANTED) {
			// The answer comes back asynchronously in onRequestPermissionsResult with
			// REQUEST_CODE_ASK_PERMISSIONS.
			requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
					REQUEST_CODE_ASK_PERMISSIONS);
		} else {
			tracker = new GPSTracker(this);
			if (!tracker.canGetLocation()) {
				tracker.openSettings();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Used on devices below API 23, or once the permission prompt has already been shown. It uses
	 * the tracker's settings alert rather than openSettings.
	 */
	private void accessLoc() {
		tracker = new GPSTracker(this);
		if (!tracker.canGetLocation()) {
			tracker.showSettingsAlert();
		}
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSIONS:
				// An empty grantResults array, as from a cancelled request, counts as denied and
				// shows the toast.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Permission Granted
					locationPermissionGranted();
				} else {
					// Permission Denied
					Toast.makeText(LoginActivity.this, "No Location Permission", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Same check as the granted branch of checkLocationPermissions, run once the user grants the
	 * permission.
	 */
	private void locationPermissionGranted() {
		tracker = new GPSTracker(this);
		if (!tracker.canGetLocation()) {
			tracker.openSettings();
		}
	}

	/**
	 * Draws an outlined rounded rectangle in the accent colour with a 2 px stroke. The eight radii
	 * are x and y pairs for the four corners, so every corner is rounded by 15.
	 */
	private void skipButtonShape() {
		ShapeDrawable border = new ShapeDrawable();
		border.setBounds(10, 10, 10, 10);
		border.getPaint().setStyle(Paint.Style.STROKE);
		border.getPaint().setStrokeWidth(2.0f);
		border.getPaint().setColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
		float r = 15;
		float[] outerR = new float[]{r, r, r, r, r, r, r, r};
		RectF inset = new RectF();
		RoundRectShape rr = new RoundRectShape(outerR, inset, outerR);
		border.setShape(rr);
		skipButton.setBackgroundDrawable(border);
		skipButton.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
	}

	/**
	 * Unlike skipButtonShape, the paint keeps its default fill style, so the login button is a
	 * solid accent shape with the secondary text colour.
	 */
	private void loginButtonShape() {
		ShapeDrawable border = new ShapeDrawable();
		border.setBounds(0, 0, 10, 10);
		border.getPaint().setColor(Color.parseColor(DynamicWhiteLabelColor.getAccentCBG()));
		float r = 15;
		float[] outerR = new float[]{r, r, r, r, r, r, r, r};
		RectF inset = new RectF();
		RoundRectShape rr = new RoundRectShape(outerR, inset, outerR);
		border.setShape(rr);
		loginButton.setBackgroundDrawable(border);
		loginButton.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryCTextColor()));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the extras when a running instance is brought back with a new intent, so the
		// booking flags and skip button follow the latest caller.
		checkForLogOut(intent);
	}

	/**
	 * Reads routing extras from the intent into the bundle field and the booking flags. With no
	 * extras, nothing changes.
	 */
	private void checkForLogOut(Intent intent) {
		bundle = intent.getExtras();
		if (bundle != null) {
			String finishText = bundle.getString("finish");
			String eventDetail = bundle.getString("detail");
			String schDetail = bundle.getString("scDetail");
			String programDetail = bundle.getString("programDetail");
			// Only the first present key among detail, scDetail and programDetail is used. For
			// example, extras with detail="detail" and scDetail="detail" set isBooking to true and
			// leave isScBooking untouched.
			if (eventDetail != null) {
				isBooking = ("detail").equals(eventDetail);
			} else if (schDetail != null) {
				isScBooking = ("detail").equals(schDetail);
			} else if (programDetail != null) {
				isProgramBooking = ("detail").equals(programDetail);
			}

			// When opened from siteDetail or sliderDrawer, isLoggedIn is stored as true and the
			// skip button becomes Cancel, which only closes this screen and returns to the caller.
			if ("siteDetail".equals(finishText) || "sliderDrawer".equals(finishText)) {
				mPreferences.addOrUpdateBoolean("isLoggedIn", true);
				skipButton.setText(CANCEL_TEXT);
				skipButton.setOnClickListener(null);
				skipButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

			} else {
				// Any other finish value, null included, only sets the Skip label. The current
				// listener is left as it is.
				skipButton.setText(SKIP_TEXT);
			}
		}
	}

	@Override
	protected void onPause() {
		if (tracker != null) {
			tracker.closeDialog();
		}
		super.onPause();
	}

	/**
	 * Enters as a guest: opens search, stores isMemberLogged false and guest true, then closes
	 * this screen.
	 */
	private class SkipOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(LoginActivity.this, SearchActivity.class));
			mPreferences.addOrUpdateBoolean("isMemberLogged", false);
			mPreferences.addOrUpdateBoolean("guest", true);
			finish();
		}
	}

	private class LoginOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			username = editTextUsername.getText().toString();
			password = editTextPassword.getText().toString();
			// The values are copied into the username and password fields first, because
			// checkForValidations reads those fields rather than its parameters.
			checkForValidations(username, password);

			// The touch event is recorded whenever the network is up, whether or not validation
			// passed.
			if(Util.checkNetworkStatus(LoginActivity.this)){
				TotangoUtil.getToTangoTouchEvent(LoginActivity.this, "MobileMember__MM_Login");
			}
		}
	}

	@Override
	public void onSuccess(MemberInfo memberInfo) {

	
		succMemberInfo = memberInfo;
		// The status is compared ignoring case. Expired, FirstLogin and ResetPassword store only
		// the member token and open the change-password screen, leaving this activity open. A null
		// status type would throw here.
		if (memberInfo.getOnlineStatusType().equalsIgnoreCase("Expired")
				|| memberInfo.getOnlineStatusType().equalsIgnoreCase("FirstLogin")
				|| memberInfo.getOnlineStatusType().equalsIgnoreCase("ResetPassword")) {
			mPreferences.addOrUpdateString("memberTicket",memberInfo.getMemberToken());
			moveToChangePasswordScreen(memberInfo.getOnlineStatusType(), memberInfo.getUserName());
		}else {
			// Preferences are written before routing because checkPasswordValidity reads Status,
			// and the booking checks read guest, Siteid and the settings keys that setOlsPair
			// stores.
			setMemberPreferences(memberInfo);
			setOlsPair(memberInfo);
			startAlarmForOlsUpdate();
			moveToNextScreen();
		}
	}

	private void moveToChangePasswordScreen(String status, String name) {

		// With no network nothing opens, and the progress dialog shown at login is not dismissed
		// here.
		if (Util.checkNetworkStatus(this)) {
			Intent changePassword = new Intent(this, ChangePasswordActivity.class);
			changePassword.putExtra("MemberOnlineStatusType", status);
			changePassword.putExtra("MemberName", name);
			startActivity(changePassword);
		}
	}

	/**
	 * Once the status check passes, the route is chosen by the booking flags in priority order:
	 * class, then schedule, then program, otherwise reservations. On failure only the dialog and
	 * the isMemberLogged flag are reset; the preferences already written stay.
	 */
	private void moveToNextScreen() {

		boolean checkPasswordValidity = checkPasswordValidity();
		if (checkPasswordValidity) {
			if (isBooking) {
				loadIsBooking();

			} else if (isScBooking) {
				loadIsSCBooking();

			} else if (isProgramBooking) {
				loadProgramBooking();

			} else {
				loadReservation();
			}
		} else {
			App.getInstance().dismissProgressDialog();
			mPreferences.addOrUpdateBoolean("isMemberLogged", false);
		}
	}

	/**
	 * Default route after login. It clears the back stack kept by App and stores isLoggedIn as
	 * false.
	 */
	private void loadReservation() {

		Intent intent = new Intent(this, ReservationsActivity.class);
		startActivity(intent);
		this.finish();
		App.getInstance().clearActivities();
		new CSIPreferences(this).addOrUpdateBoolean("isLoggedIn", false);
	}

	private void loadProgramBooking() {

		// The selectedSiteId extra must be present. It is compared with the stored home Siteid
		// ignoring case. If it matches, the home settings are used directly; otherwise that site's
		// settings are fetched and onOlsSettingsSuccess continues the flow.
		String selectedSiteId = bundle.getString("selectedSiteId");
		if (selectedSiteId.equalsIgnoreCase(mPreferences.getString("Siteid"))) {
			moveToProgramBooking(true);
		} else {
			checkOlsSettings(selectedSiteId);
		}
	}

	private void loadIsSCBooking() {

		String selectedSiteId = bundle.getString("selectedSiteId");
		if (selectedSiteId.equalsIgnoreCase(mPreferences.getString("Siteid"))) {
			moveToSchBooking(true);
		} else {
			checkOlsSettings(selectedSiteId);
		}
	}


	/**
	 * Same site check as the other booking loaders. It also keeps ScheduleId for use after the
	 * class list returns.
	 */
	private void loadIsBooking() {
		String selectedSiteId = bundle.getString("selectedSiteId");
		scheduleId = bundle.getString("ScheduleId");
		if (selectedSiteId.equalsIgnoreCase(mPreferences.getString("Siteid"))) {
			// guest was just written from the login result. A guest needs
			// AllowGuestScheduleGroupExercise and a member needs
			// AllowMembersScheduleGroupExercise, both stored by setOlsPair.
			boolean status = mPreferences.getBoolean("guest");
			boolean canBookForThisSite = false;
			if (status) {
				if (mPreferences.getBoolean("AllowGuestScheduleGroupExercise")) {
					canBookForThisSite = true;
				}
			} else {
				if (mPreferences.getBoolean("AllowMembersScheduleGroupExercise")) {
					canBookForThisSite = true;
				}
			}
			moveToClassesBooking(canBookForThisSite);
		} else {
			checkOlsSettings(selectedSiteId);
		}
	}

	/**
	 * isSubscribed is true when any entry in the member's site list has exactly the selected id.
	 * This match is case-sensitive, unlike the site match in loadProgramBooking.
	 */
	private void moveToProgramBooking(boolean canBookForThisSite) {
		App.getInstance().clearClassesActivities();
		String selectedSiteId = bundle.getString("selectedSiteId");
		ArrayList<AdditionalSiteInfo> sites = succMemberInfo.getSiteInfoList();
		boolean isSubscribed = false;
		for (AdditionalSiteInfo site : sites) {
			if (site.getSiteId().equals(selectedSiteId)) {
				isSubscribed = true;
			}
		}

		boolean canBookForHomeSite = false;
		// The home-site flag is read from preferences stored at login: AllowGuestProgReg for
		// guests, AllowMemberProgReg otherwise.
		if (mPreferences.getBoolean("guest")) {
			canBookForHomeSite = mPreferences.getBoolean("AllowGuestProgReg");
		} else {
			canBookForHomeSite = mPreferences.getBoolean("AllowMemberProgReg");
		}

		// The decision uses subscription, the selected site's program flag and the stored
		// home-site program flag.
		if (!isSubscribed || !canBookForThisSite || !canBookForHomeSite) {
			// Example: a member subscribed to the selected site, with a this-site flag of true but
			// AllowMemberProgReg false, lands on reservations with showmessage notPrograms.
			Intent intent = new Intent(this, ReservationsActivity.class);
			intent.putExtra("showmessage", "notPrograms");
			startActivity(intent);
			this.finish();
			new CSIPreferences(this).addOrUpdateBoolean("isLoggedIn", false);
			App.getInstance().clearActivities();
			App.getInstance().clearProgramActivities();
		} else {
			Intent intent = new Intent(this, ProgramDetailActivity.class);
			intent.putExtra("startBooking", "booking");
			startActivity(intent);
			this.finish();
			App.getInstance().clearActivities();
		}
	}

	/**
	 * Unlike the schedule and program paths, there is no subscription check here; only the
	 * this-site flag decides. When allowed, checkForReservation fetches the member's classes for
	 * the class date before the detail screen opens.
	 */
	private void moveToClassesBooking(boolean canBookForThisSite) {
		App.getInstance().clearClassesActivities();
		if (!canBookForThisSite) {
			Intent intent = new Intent(this, ReservationsActivity.class);
			intent.putExtra("showmessage", "notSub");
			startActivity(intent);
			this.finish();
			new CSIPreferences(this).addOrUpdateBoolean("isLoggedIn", false);
			App.getInstance().clearActivities();
			// Also closes the activity held by App, if one is set, so that screen does not remain
			// under reservations.
			if (App.getInstance().activity != null) {
				App.getInstance().activity.finish();
			}
			App.getInstance().clearClassesActivities();
		} else {
			checkForReservation();
		}
	}

	/**
	 * Grants booking only when all three hold: the member is subscribed to the selected site, the
	 * this-site flag is true, and the stored home flag (AllowGuestsScheduleSCHBookings or
	 * AllowMembersScheduleSCHBookings) is true. Otherwise reservations opens with showmessage
	 * notSubSch.
	 */
	private void moveToSchBooking(boolean canBookForThisSite) {
		String selectedSiteId = bundle.getString("selectedSiteId");

		ArrayList<AdditionalSiteInfo> sites = succMemberInfo.getSiteInfoList();

		boolean isSubscribed = false;
		for (AdditionalSiteInfo site : sites) {
			if (site.getSiteId().equals(selectedSiteId)) {
				isSubscribed = true;
			}
		}
		boolean canBookForHomeSite = false;

		if (mPreferences.getBoolean("guest")) {
			canBookForHomeSite = mPreferences.getBoolean("AllowGuestsScheduleSCHBookings");
		} else {
			canBookForHomeSite = mPreferences.getBoolean("AllowMembersScheduleSCHBookings");
		}

		if (!isSubscribed || !canBookForThisSite || !canBookForHomeSite) {

			Intent intent = new Intent(this, ReservationsActivity.class);
			intent.putExtra("showmessage", "notSubSch");
			startActivity(intent);
			this.finish();
			new CSIPreferences(this).addOrUpdateBoolean("isLoggedIn", false);
			App.getInstance().clearActivities();
			App.getInstance().clearScheduleActivities();
		} else {
			Intent intent = new Intent(this, BookingListingActivity.class);
			intent.putExtra("startBooking", "booking");
			startActivity(intent);
			this.finish();
			App.getInstance().clearActivities();
		}
	}

	/**
	 * Fetches the settings of another site. This activity receives the result in
	 * onOlsSettingsSuccess. With no network no request is made and the flow stops here.
	 */
	private void checkOlsSettings(String siteId) {

		// call ols settings api
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			OlsSettingsPresenterImpl getAllClassInfoPresenter = new OlsSettingsPresenterImpl(
					new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), this);
			getAllClassInfoPresenter.getOlsSettings(siteId);
		}
	}

	// Setup a recurring alarm every day
	private void startAlarmForOlsUpdate() {
		Intent alarmIntent = new Intent(this, AlarmReceiver.class);
		// Request code 0 with the same receiver intent yields a matching PendingIntent on each
		// login, so setRepeating replaces the earlier alarm rather than adding another.
		pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, 0);
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The first run is due immediately, then once a day, and the alarm can wake the device.
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);
	}

	/**
	 * Copies every settings key in the login result into boolean preferences. When a key appears
	 * in several pairs, the last one written wins.
	 */
	private void setOlsPair(MemberInfo memberInfo) {
		ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();

		for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {
			HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
			Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
			for (Map.Entry<String, Boolean> pair : set) {
				Log.i(pair.getKey(), String.valueOf(pair.getValue()));
				mPreferences.addOrUpdateBoolean(pair.getKey(), pair.getValue());
			}
		}
		ArrayList<ContractsListInfo> contract = memberInfo.getContractsList();
		// Lists are flattened into indexed keys with a count. Two contracts give ContractSize 2
		// plus ContractGuid0, DateChanged0, ContractGuid1 and DateChanged1. Keys left from a
		// longer earlier list are not removed, so readers must stop at the stored size.
		mPreferences.addOrUpdateInt("ContractSize", contract.size());
		for (int i = 0; i < contract.size(); i++) {
			mPreferences.addOrUpdateString("ContractGuid" + i, contract.get(i).getContractGuid());
			mPreferences.addOrUpdateString("DateChanged" + i, contract.get(i).getDateChanged());
		}
		ArrayList<MemberMessageModel> message = memberInfo.getMemberMessageModel();
		mPreferences.addOrUpdateInt("MessageSize", message.size());
		for (int i = 0; i < message.size(); i++) {
			mPreferences.addOrUpdateString("Message" + i, message.get(i).getMessage());
			mPreferences.addOrUpdateString("DateCreated" + i, message.get(i).getDateCreated());
		}
	}

	/**
	 * Overwrites the stored profile from the login result. getOlsSettings must be non-null,
	 * because its card, contact and merchant values are read directly.
	 */
	private void setMemberPreferences(MemberInfo memberInfo) {

		mPreferences.addOrUpdateBoolean("isMemberLogged", true);
		mPreferences.addOrUpdateString("Siteid", memberInfo.getSiteId());
		mPreferences.addOrUpdateString("memberTicket",memberInfo.getMemberToken());
		mPreferences.addOrUpdateString("siteName", memberInfo.getSiteName());
		//For Sticky Site
		mPreferences.addOrUpdateString("StickySiteID",memberInfo.getSiteId());
		mPreferences.addOrUpdateString("StickySiteName",memberInfo.getSiteName());
		mPreferences.addOrUpdateString("MTypeId", memberInfo.getmTypeId());
		mPreferences.addOrUpdateString("Name", memberInfo.getName());
		mPreferences.addOrUpdateString("username", username);
		mPreferences.addOrUpdateString("memNo", memberInfo.getMemberNumber());
		mPreferences.addOrUpdateString("scanId", memberInfo.getScanCode());
		mPreferences.addOrUpdateString("memId", memberInfo.getMemberId());
		mPreferences.addOrUpdateBoolean("POSCharge", memberInfo.isPOSCharge());
		mPreferences.addOrUpdateString("EmailAddress", memberInfo.getEmailAdress());
		mPreferences.addOrUpdateString("Status", memberInfo.getStatusDescription());
		mPreferences.addOrUpdateString("Address", memberInfo.getAddress());
		mPreferences.addOrUpdateString("Email", memberInfo.getEmail());
		mPreferences.addOrUpdateString("Phone", memberInfo.getPhone());
		mPreferences.addOrUpdateString("Latitude", memberInfo.getLatitude());
		mPreferences.addOrUpdateString("Longitude", memberInfo.getLongitude());
		mPreferences.addOrUpdateBoolean("guest", memberInfo.isGuest());
		mPreferences.addOrUpdateBoolean("IsSubMember", memberInfo.isSub());
		mPreferences.addOrUpdateString("ContactEmail", memberInfo.getOlsSettings().getContactEmail());
		mPreferences.addOrUpdateBoolean("Visa", memberInfo.getOlsSettings().getIsVisaCard());
		mPreferences.addOrUpdateBoolean("MasterCard", memberInfo.getOlsSettings().getIsMasterCard());
		mPreferences.addOrUpdateBoolean("AmericanExpress", memberInfo.getOlsSettings().getIsAmericanExpressCard());
		mPreferences.addOrUpdateBoolean("Discover", memberInfo.getOlsSettings().getIsDiscoverCard());
		mPreferences.addOrUpdateBoolean("AutoDraftOption", memberInfo.getOlsSettings().getIsAutoDraftOption());
		mPreferences.addOrUpdateBoolean("AllowAutoPayMethodChange",
				memberInfo.getOlsSettings().getIsAllowAutoPayMethodChange());
		mPreferences.addOrUpdateBoolean("CVV2Required", memberInfo.getOlsSettings().getCvvRequired());
		mPreferences.addOrUpdateString("ritaid", memberInfo.getOlsSettings().getRitaId());
		mPreferences.addOrUpdateString("merchantid", memberInfo.getOlsSettings().getMerchantNumber());
	}

	/**
	 * This method handles OLS setting boolean if members status is
	 * expire/cancel/delete etc
	 */

	private boolean checkPasswordValidity() {

		boolean checkPasswordValidity = false;

		String pwdMemberStatus = mPreferences.getString("Status");
		if ("A".equalsIgnoreCase(pwdMemberStatus) ||
				("E".equalsIgnoreCase(pwdMemberStatus) && succMemberInfo.getOlsSettings().isCanLoginExpired()) ||
				("C".equalsIgnoreCase(pwdMemberStatus) && succMemberInfo.getOlsSettings().isCanLoginCanceled()) ||
				("X".equalsIgnoreCase(pwdMemberStatus) && succMemberInfo.getOlsSettings().isCanLoginCollection()) ||
				("D".equalsIgnoreCase(pwdMemberStatus) && succMemberInfo.getOlsSettings().isCanLoginDeleted()) ||
				"I".equalsIgnoreCase(pwdMemberStatus) ||
				"F".equalsIgnoreCase(pwdMemberStatus)) {

			checkPasswordValidity = true;
		} else {

			Toast.makeText(LoginActivity.this, R.string.msg_invalid_password, Toast.LENGTH_SHORT).show();
			checkPasswordValidity = false;
		}
		return checkPasswordValidity;
	}

	private void checkForReservation() {
		// The date extra must have at least three parts separated by "/". They are reordered as
		// part2-part0-part1, so "a/b/c" becomes "c-a-b", and that value is used as both start and
		// end time.
		String[] dateArray = bundle.getString("date").split("/");
		String date = dateArray[2] + "-" + dateArray[0] + "-" + dateArray[1];
		Log.d("CSI", "Class date is " + date);
		// This activity is the ReservationsView, so the class list arrives in onSuccess(List) or a
		// failure in onResponseFailed.
		ReservationsPresenter reservationPresenter = new ReservationsPresenterImpl(
				new ReservationserviceInteractorImpl(new CommuncationHelper()), this);
		CSIPreferences csi = new CSIPreferences(this);

		GetAllClassesRequest request = new GetAllClassesRequest();
		request.setStartTime(date);
		request.setEndTime(date);
		request.setMemberNumber(csi.getString("memNo"));
		if (Util.checkNetworkStatus(this)) {
			reservationPresenter.getAllClassesApi(request);
			// The dialog is shown after the request starts. Every branch of onSuccess(List)
			// dismisses it.
			App.getInstance().showProgressDialog("Loading..", this, false);
		}
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
		// Any network failure from a presenter resets isMemberLogged, so a login in progress never
		// leaves the member marked as logged in.
		mPreferences.addOrUpdateBoolean("isMemberLogged", false);
	}

	// Validates and escapes the username and password fields; the parameters are not read.
	public void checkForValidations(String enteredUsername, String enteredPassword) {

		UIUtils.hideSoftKeyboard(this, editTextUsername);
		// With no network nothing happens and no message appears.
		if (Util.checkNetworkStatus(this)) {
			
			// Both fields empty gives the combined message. Otherwise the empty field, username
			// first, gets its own message.
			if (username.length() == 0 && password.length() == 0) {
				mLoginDialog.showDialog(0, R.string.err_msg_for_invalid_username_password, android.R.string.ok, 0);
				
			} else if (username == null || username.length() == 0) {
				mLoginDialog.showDialog(0, R.string.err_msg_for_invalid_username, android.R.string.ok, 0);
				
			} else if (password == null || password.length() == 0) {
				mLoginDialog.showDialog(0, R.string.err_msg_for_invalid_password, android.R.string.ok, 0);
				
			} else {
				App.getInstance().showProgressDialog("Loading..", this, false);
				// replaceAll uses a regex, so \$ matches a literal dollar sign, and the
				// replacement \\\$ yields a backslash followed by a dollar sign. For example,
				// "pa$s" becomes "pa\$s".
				if (username.indexOf("$") != -1) {
					username = username.replaceAll("\\$","\\\\\\$");
				}

				if (password.indexOf("$") != -1) {
					password = password.replaceAll("\\$","\\\\\\$");
				}
				loginPresenterImpl.memberLogin(username, password);
			}
		}
	}

	@Override
	public void showErrorMessage(String message) {

		// Reports presenter errors as a long toast and clears the logged-in member flag.
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		mPreferences.addOrUpdateBoolean("isMemberLogged", false);
	}

	@Override
	public void onClick(View v) {
		// Handles only the forgot-password and get-username links. The login and skip buttons have
		// their own listeners.
		if (v.getId() == R.id.tv_forgetpassword) {
			moveToForPass();
		} else if (v.getId() == R.id.tv_get_username_password) {
			Intent intent = new Intent(this, GetUserNamePasswordActivity.class);
			startActivity(intent);
		}
	}

	private void moveToForPass() {
		Intent intent = new Intent(this, ForgotPasswordActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// The progress dialog belongs to the App singleton, so it is dismissed here to keep it
		// from outliving this activity.
		App.getInstance().dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void actionOnCancel(int type) {
		// Only a cancel on the update dialog closes the screen. The dialog type is ignored.
		if (isUpdatePopup) {
			isUpdatePopup = false;
			this.finish();
		}
	}

	@Override
	public void actionOnOK(int type) {

	}

	@Override
	public void onSuccess(List<MemberScheduleInfo> memberInfoList) {
		
		// No classes booked on that date, or none matching scheduleId, both open the class detail
		// screen in booking mode. The match uses contains with a MemberScheduleInfo built from
		// scheduleId, so it depends on that class's equals.
		if (memberInfoList == null || memberInfoList.isEmpty()) {
			Intent intent = new Intent(this, ClassesDetailActivity.class);
			intent.putExtra("startBooking", "booking");
			intent.putExtra("ScheduleId", scheduleId);
			intent.putExtra("start", bundle.getString("start"));
			intent.putExtra("end", bundle.getString("end"));
			// Copies the whole launching bundle too. Keys with the same names overwrite the values
			// just put, but start, end and ScheduleId came from this bundle, so they are
			// unchanged.
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
		} else {
			
			MemberScheduleInfo templist = new MemberScheduleInfo(scheduleId);
			if (memberInfoList.contains(templist)) {
				// The member already holds this class, so reservations opens with showmessage
				// showmessagemember instead of a booking screen.
				Intent intent = new Intent(this, ReservationsActivity.class);
				intent.putExtra("showmessage", "showmessagemember");
				startActivity(intent);
				new CSIPreferences(this).addOrUpdateBoolean("isLoggedIn", false);
				finish();
				if (App.getInstance().activity != null) {
					App.getInstance().activity.finish();
				}
			} else {

				String classEndTime = bundle.getString("end");
				String classStartTime = bundle.getString("start");
				Intent intent = new Intent(this, ClassesDetailActivity.class);
				intent.putExtra("startBooking", "booking");
				intent.putExtra("ScheduleId", scheduleId);
				intent.putExtra("start", classStartTime);
				intent.putExtra("end", classEndTime);
				intent.putExtras(bundle);
				startActivity(intent);
				this.finish();
			}

		}
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onResponseFailed() {
		Log.d("CSI", "response failed");
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Response Error From Server", Toast.LENGTH_LONG).show();
		mPreferences.addOrUpdateBoolean("isMemberLogged", false);
	}

	@Override
	public void onGetAppVersionSuccess(String response) throws JSONException {
		App.getInstance().dismissProgressDialog();
		JSONObject resObj;
		try {
			resObj = new JSONObject(response);
			String minarVersion = resObj.getString("MinorVersion");
			
			if (compare(minarVersion, getCurrentVesion())) {
				loginButton.setBackgroundColor(getResources().getColor(R.color.color_gray));
				skipButton.setBackgroundColor(getResources().getColor(R.color.color_gray));
				loginButton.setOnClickListener(null);
				skipButton.setOnClickListener(null);
				txtViewForgotPass.setOnClickListener(null);
				showUpdatePopup();
			} else {
				getLocationPermission();

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On API 23 and above, before the first prompt, the permission path runs only when the tracker
	 * cannot get a location, and LOCATION_POPUP stays false otherwise. Older devices, and later
	 * launches once the prompt has been shown, use accessLoc.
	 */
	private void getLocationPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !mPreferences.getBoolean("LOCATION_POPUP")) {
			tracker = new GPSTracker(this);
			if (!tracker.canGetLocation()) {
				checkLocationPermissions();
			}
		} else {
			accessLoc();
		}
	}

	/**
	 * The dialog has only an OK button. isUpdatePopup makes a later cancel close the activity.
	 */
	private void showUpdatePopup() {
		isUpdatePopup = true;
		mLoginDialog.showDialog(0, R.string.err_msg_for_new_version, android.R.string.ok, 0);
	}

	/**
	 * Compares padded strings. "1.10" against "1.9" becomes "   1  10" against "   1   9"; at the
	 * seventh character, '1' beats ' ', so the result is true. Equal strings give false.
	 */
	private static boolean compare(String v1, String v2) {
		String s1 = normalisedVersion(v1);
		String s2 = normalisedVersion(v2);
		int cmp = s1.compareTo(s2);
		boolean res = cmp < 0 ? false : cmp > 0 ? true : false;
		return res;
	}

	public static String normalisedVersion(String version) {
		return normalisedVersion(version, ".", 4);
	}

	/**
	 * Pattern.LITERAL makes the separator match as plain text, so "." is not treated as a regex
	 * wildcard. Each part is right-aligned to maxWidth, and a longer part is kept whole rather
	 * than cut.
	 */
	public static String normalisedVersion(String version, String sep, int maxWidth) {
		String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			sb.append(String.format("%" + maxWidth + 's', s));
		}
		return sb.toString();
	}

	@Override
	public void onGetAppVersionFailure(String error) {
		App.getInstance().dismissProgressDialog();
		getLocationPermission();
	}

	@Override
	public void onVersionAuthTokenSuccess(String response) {
		// Continues the startup chain with the token response.
		getVersionDetails(response);
	}

	@Override
	public void onVersionAuthTokenUnSuccess(String error) {
		// Without a token the version check is skipped and location handling runs directly.
		App.getInstance().dismissProgressDialog();
		getLocationPermission();
	}

	@Override
	public void onAuthTokenSuccess(String response) {
		App.getInstance().dismissProgressDialog();

	}

	@Override
	public void onAuthTokenUnSuccess(String error) {
		App.getInstance().dismissProgressDialog();
	}

	@Override
	public void onDeviceBackPressed() {

	}

	@Override
	public void onClassesSuccess(List<ClassScheduleInfo> classesLists) {

	}

	/**
	 * Continues a booking after another site's settings were fetched. It reads that site's
	 * this-site flag for the guest or member key and checks the booking flags in the same order as
	 * moveToNextScreen. If no flag is set, nothing happens.
	 */
	@Override
	public void onOlsSettingsSuccess(MemberInfo memberInfo) {

		if (isBooking) {
			boolean canBookForThisSite = false;
			if (mPreferences.getBoolean("guest")) {
				canBookForThisSite = getOLSFieldForBookings("AllowGuestScheduleGroupExercise", memberInfo);
			} else {
				canBookForThisSite = getOLSFieldForBookings("AllowMembersScheduleGroupExercise", memberInfo);
			}

			App.getInstance().dismissProgressDialog();
			moveToClassesBooking(canBookForThisSite);

		} else if (isScBooking) {
			boolean canBookForThisSite = false;

			if (mPreferences.getBoolean("guest")) {
				canBookForThisSite = getOLSFieldForBookings("AllowGuestsScheduleSCHBookings", memberInfo);
			} else {
				canBookForThisSite = getOLSFieldForBookings("AllowMembersScheduleSCHBookings", memberInfo);
			}

			App.getInstance().dismissProgressDialog();
			moveToSchBooking(canBookForThisSite);

		} else if (isProgramBooking) {

			boolean canBookForThisSite = false;

			if (mPreferences.getBoolean("guest")) {
				canBookForThisSite = getOLSFieldForBookings("AllowGuestProgReg", memberInfo);
			} else {
				canBookForThisSite = getOLSFieldForBookings("AllowMemberProgReg", memberInfo);
			}

			// Unlike the two branches above, this one leaves the progress dialog to the screens
			// that follow.
			moveToProgramBooking(canBookForThisSite);
		}
	}

	/**
	 * Scans every pair for olsText. It returns false when memberInfo is null, the list is empty,
	 * or the key is absent. If the key appears in several pairs, the last one wins:
	 * {AllowMemberProgReg:true} then {AllowMemberProgReg:false} gives false.
	 */
	private boolean getOLSFieldForBookings(String olsText, MemberInfo memberInfo) {
		boolean canBook = false;

		if (memberInfo == null || memberInfo.getOlSSettingspair().isEmpty()) {

		} else {
			ArrayList<OlsSettingsValuePair> olsPair = memberInfo.getOlSSettingspair();

			for (OlsSettingsValuePair olsSettingsValuePair : olsPair) {
				HashMap<String, Boolean> keyValue = olsSettingsValuePair.getOlsKeyValue();
				Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
				for (Map.Entry<String, Boolean> pair : set) {

					if (pair.getKey().equals(olsText)) {
						if (!pair.getValue()) {
							canBook = false;
						} else {
							canBook = true;
						}
					}
				}

			}
		}
		return canBook;
	}
}
