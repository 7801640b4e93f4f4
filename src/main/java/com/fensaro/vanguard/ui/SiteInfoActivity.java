/*
 * Shows one site's details: phone, email and address rows from stored preferences, a map marker
 * and opening hours from web calls, all tinted in white-label accent colors. onCreate picks the
 * site id, with intent extras overriding the stored one, and when online asks the site-by-id
 * presenter for it. onSuccessSiteBySiteId draws the map and starts a chain: getAuthToken requests
 * a token, onPushTokenSuccess passes that response to the site-hours request, and
 * onSiteHourDetailsSuccess writes the matching hours into the header. Colors come straight from
 * DynamicWhiteLabelColor when the site is the stored one; otherwise runAuthTask,
 * onAuthTokenSuccess and onGetBrandConfigurationSuccess fetch them before setwhiteLabelColor
 * paints the rows. The site chain uses the plain progress dialog calls and the branding chain
 * mostly the Context variants.
 */
package com.fensaro.vanguard.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.dataobjects.transfer.GetSiteBySiteID;
import com.fensaro.vanguard.dataobjects.transfer.InputParam;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.parser.CompanyParser;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.GetSiteBySiteIdPresenterImpl;
import com.fensaro.vanguard.services.GetSiteBySiteIdInteractorImpl;
import com.fensaro.vanguard.services.OnSiteHoursAuthServiceHandler;
import com.fensaro.vanguard.services.OnSiteHoursServiceHandler;
import com.fensaro.vanguard.services.SiteHoursAuthServiceHandlerImpl;
import com.fensaro.vanguard.services.SiteHoursServiceHandlerImpl;
import com.fensaro.vanguard.ui.viewlisteners.GetSiteBySiteIdView;
import com.fensaro.vanguard.ui.widget.CustomDialog;
import com.fensaro.vanguard.whitelabel.AuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.GetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.OnAuthTokenServiceHandlerDynamicWL;
import com.fensaro.vanguard.whitelabel.OnGetBrandConfigurationServiceHandler;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is site info screen to get site hours,location,phone,email
 */
public class SiteInfoActivity extends FragmentActivity implements GetSiteBySiteIdView,OnSiteHoursAuthServiceHandler,OnSiteHoursServiceHandler,OnAuthTokenServiceHandlerDynamicWL,OnGetBrandConfigurationServiceHandler,CustomDialog.OnDialogActionListener{
	
	/**
	 * Site contact fields are loaded from CSIPreferences in onCreate. The row listeners read phone
	 * and email when clicked, so later changes to these fields affect the number dialed and the
	 * recipient. accentBg and accentTxtClr hold color strings that are passed to Color.parseColor.
	 */
	private String description, address, phone,accentBg,accentTxtClr,name,siteId,email;
	private TextView mTvDetailHead;
	private CSIPreferences csi;
	private GoogleMap googleMap;
	/**
	 * Set from the site-by-id response; if either parsed value is zero, both become 0.0.
	 */
	private double latitute,longitude;
	private CustomDialog customDialog;
	/**
	 * Read once in onCreate and passed to SiteHoursAuthServiceHandlerImpl by getAuthToken.
	 */
	private String regId;
	private String compId;
	private String apiKey;
	/**
	 * Request code shared by both requestPermissions calls and matched in
	 * onRequestPermissionsResult to place the pending call.
	 */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_info_member);

		
		csi = new CSIPreferences(this);
		customDialog = new CustomDialog(this);
		// Results from the presenter arrive through the GetSiteBySiteIdView callbacks on this
		// activity, starting with onSuccessSiteBySiteId.
		GetSiteBySiteIdPresenterImpl siteData = new GetSiteBySiteIdPresenterImpl(new GetSiteBySiteIdInteractorImpl(new CommuncationHelper()), this);

		mTvDetailHead = (TextView) findViewById(R.id.tv_detail_head);
		
		Typeface face=Typeface.createFromAsset(getAssets(),"fonts/arial.ttf");
		mTvDetailHead.setTypeface(face);
		
		csi.getString("Description", description);
		address = csi.getString("Address", address);
		phone = csi.getString("Phone", phone);
		name = csi.getString("siteName", name);
		siteId = csi.getString("Siteid",siteId);
		
		
		email = csi.getString("Email", email);
		regId = csi.getString("regid");
		compId = csi.getString("ToTangoCompanyID");
		apiKey = csi.getString("ToTangoAPIKEY");
		
		// Intent extras replace the stored site only when both name and id are present, so a
		// single extra on its own is ignored.
		if(getIntent().hasExtra("siteName") && getIntent().hasExtra("Siteid")) {
			name = getIntent().getStringExtra("siteName");
			siteId = getIntent().getStringExtra("Siteid");
		} 
		
		// Without a network no site request is made, so the map and hours are never loaded on this
		// visit.
		if ((Util.checkNetworkStatus(this))) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			siteData.getSiteBySiteId(siteId);
		} 
		
		
		ActionBar actionBar = getActionBar();
		// The title is built as HTML so the white-label primary text color can be applied to the
		// site name.
		actionBar.setTitle(Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor()+ "'>" + name + "</font>"));
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Called directly rather than as a lifecycle callback; it reads the phone, email and
		// address fields loaded above.
		onActivityCreated();
		// The stored site already has its brand colors in DynamicWhiteLabelColor, while any other
		// site needs its own brand configuration fetched through runAuthTask. siteId must be
		// non-null here.
		if (siteId.equals(csi.getString("Siteid"))) {
			accentBg=DynamicWhiteLabelColor.getAccentBG();
			accentTxtClr=DynamicWhiteLabelColor.getAccentTextColor();
			setwhiteLabelColor();
		} else {
			runAuthTask();
		}
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any restored state restarts the app and closes this screen instead of rebuilding it.
		super.onRestoreInstanceState(savedInstanceState);
		Util.restartApp(this);
		finish();
	}
	
	
	/**
	 * Reads the company id and API key from the bundled XML resource off the main thread, then
	 * requests a brand auth token whose answer comes back through this activity's auth-token
	 * callbacks.
	 */
	private void runAuthTask() {
		new AsyncTask<Void, Void, InputParam>() {
			protected void onPreExecute() {
				App.getInstance().showProgressDialogContext("Loading..", SiteInfoActivity.this, false);	
			};
			@Override
			protected InputParam doInBackground(Void... params) {
				String xmlRequest = Util.getXmlResource(R.raw.authapiconsumer, SiteInfoActivity.this);
				return new CompanyParser().parse(xmlRequest);
			}
			protected void onPostExecute(InputParam result) {
				super.onPostExecute(result);
				String companyId = result.getCompanyId();
				String apiKey = result.getApiKey();
				AuthTokenServiceHandlerDynamicWL authTokenServiceHandler = new AuthTokenServiceHandlerDynamicWL(SiteInfoActivity.this, SiteInfoActivity.this, companyId, apiKey);
				String url1 = getResources().getString(R.string.baseurl) + "/api/Authentication/AuthenticateMobileClient";
				authTokenServiceHandler.getAuthTokenRequest(url1);
			}
		}.execute();
	}
	
	
	/**
	 * Every Color.parseColor call here needs accentBg and accentTxtClr to hold parsable color
	 * strings such as "#1A73E8".
	 */
	private void setwhiteLabelColor() {
		
		findViewById(R.id.rl_call).setBackgroundColor(Color.parseColor(accentBg));
		findViewById(R.id.rl_address).setBackgroundColor(Color.parseColor(accentBg));
		findViewById(R.id.rl_email).setBackgroundColor(Color.parseColor(accentBg));
		
		TextView tvAddress = (TextView) findViewById(R.id.tv_detail_address);
		TextView tvPhone = (TextView) findViewById(R.id.tv_detail_call);
		TextView tvEmail = (TextView) findViewById(R.id.tv_detail_email);
	   
		ImageView ivView=(ImageView)findViewById(R.id.iv_view);
		ImageView ivViewEmail=(ImageView)findViewById(R.id.iv_view_email); 

		tvAddress.setTextColor(Color.parseColor(accentTxtClr));
		tvPhone.setTextColor(Color.parseColor(accentTxtClr));
		tvEmail.setTextColor(Color.parseColor(accentTxtClr));
		ivView.setBackgroundColor(Color.parseColor(accentBg));
		ivViewEmail.setBackgroundColor(Color.parseColor(accentBg));
		
	}
	
	/**
	 * Wires up the contact rows. A row gets a click listener only when its value is non-empty, and
	 * it is hidden when its value is empty after trimming. Also starts SetBackgroundImageTask to
	 * load the screen background into the main layout.
	 */
	public void onActivityCreated() {
		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.rl_mainscreen);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);
		downloadImages.execute();
		
		TextView tvAddress = (TextView) findViewById(R.id.tv_detail_address);
		TextView tvPhone = (TextView) findViewById(R.id.tv_detail_call);
		TextView tvEmail = (TextView) findViewById(R.id.tv_detail_email);
		RelativeLayout rlPhone = (RelativeLayout) findViewById(R.id.rl_call);
		RelativeLayout rlEmail = (RelativeLayout) findViewById(R.id.rl_email);		
		
		// This check runs before trimming, so a whitespace-only phone still gets a listener, but
		// its row is hidden below.
		if (phone != null && phone.length() > 0) {
			rlPhone.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("NewApi")
				@Override
				@TargetApi(23)
				public void onClick(View v) {
					try {
						
						if(phone.indexOf("\\s")!=-1){
							phone=phone.replaceAll("\\s+","");
						}
						// Drops everything from "Ext." onward, e.g. "5550100Ext.12" becomes
						// "5550100". The field itself is changed, so the stripped number is what
						// onRequestPermissionsResult dials later.
						if(phone.indexOf("Ext.")!=-1)
						{
							phone=phone.substring(0, phone.indexOf("Ext."));
						}
						// From API 23 CALL_PHONE is a runtime permission; without it, the call
						// waits for the permission result instead of starting here.
						if (Build.VERSION.SDK_INT >= 23) {
				        	int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CALL_PHONE);
				        	if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
				        		// When the system reports that no rationale is needed, the app
				        		// first shows its own OK/Cancel message and requests the
				        		// permission only if OK is tapped.
				        		if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
				        			showMessageOKCancel(getResources().getString(R.string.call_access_msg),
				        					new DialogInterface.OnClickListener() {
				        				@TargetApi(23)
				        				@Override
				        				public void onClick(DialogInterface dialog, int which) {
				        					requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
				        							REQUEST_CODE_ASK_PERMISSIONS);
				        				}
				        			});
				        				
				        			return;
				        		}
				        		requestPermissions(new String[] {Manifest.permission.CALL_PHONE},
				        				REQUEST_CODE_ASK_PERMISSIONS);
				        			
				        	}else{
				        		Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + phone));
								startActivity(callIntent);
				        	}
						}else{
							// Below API 23 the install-time permission applies and the call starts
							// at once.
							Intent callIntent = new Intent(Intent.ACTION_CALL);
							callIntent.setData(Uri.parse("tel:" + phone));
							startActivity(callIntent);
						}
						
					} catch (ActivityNotFoundException e) {
						// A missing dialer only logs the error; nothing is shown to the user.
						Log.e("SearchAdapter", "SearchAdapter", e);
					}
				}
			});
		}		
		if (email != null && email.length() > 0) {
			rlEmail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Intent intentEmail = new Intent(Intent.ACTION_SEND);
						intentEmail.putExtra(Intent.EXTRA_EMAIL,
								new String[] { email });
						// Subject and body start empty; the message/rfc822 type steers the chooser
						// toward email apps.
						intentEmail.putExtra(Intent.EXTRA_SUBJECT, "");
						intentEmail.putExtra(Intent.EXTRA_TEXT, "");

						intentEmail.setType("message/rfc822");
						startActivity(intentEmail);
					} catch (ActivityNotFoundException e) {
						Log.e("SearchAdapter", "SearchAdapter", e);
					}
				}
			});
		}
		
		
		// Trimming happens after the listeners are set, but they read phone and email when
		// clicked, so they use the trimmed values.
		if (phone != null) {
			phone = phone.trim();
		}
		if (email != null) {
			email= email.trim();
		}
		
		if(!(phone!=null && phone.length()>0)){
			findViewById(R.id.rl_call).setVisibility(View.GONE);
		}else {
			tvPhone.setText(phone);
		}
		
		if(!(email!=null && email.length()>0)){
			findViewById(R.id.rl_email).setVisibility(View.GONE);
		}else {
			tvEmail.setText(email);
		}
		
		
		if (!(address!=null && address.length()>0)) {
			findViewById(R.id.rl_address).setVisibility(View.GONE);
		}else{
			// Collapses runs of newlines into one, e.g. "1 Main St\n\n\nSuite 2\n" shows as the
			// two lines "1 Main St" and "Suite 2".
			tvAddress.setText(address.replaceAll("\n+","\n").trim());
		}
		
	}
	
	/**
	 * Cancel has no listener, so it only closes the dialog and no permission is requested.
	 */
	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		new AlertDialog.Builder(SiteInfoActivity.this).setMessage(message).setPositiveButton("OK", okListener)
		.setNegativeButton("Cancel", null).create().show();
	}
	
	
	@SuppressLint("NewApi")
	@Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
    		int[] grantResults) {
		switch (requestCode) {
		case REQUEST_CODE_ASK_PERMISSIONS:
			// An empty grant array, as with an interrupted request, counts as a denial and shows a
			// toast.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);
				// Uses the phone field as the click listener left it, with any "Ext." part
				// removed.
				callIntent.setData(Uri.parse("tel:" + phone));
				startActivity(callIntent);
			}else{
				Toast.makeText(this, "No Permissions to make call",Toast.LENGTH_SHORT).show(); 
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
    }
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears markers from the map, if drawPointOnMap ever set one up.
		clearMap();
	}
	
	void clearMap() {
		if (googleMap != null) {
			googleMap.clear();
		}
	}
	
	/**
	 * Does nothing until the map fragment exists in the layout; after that, the map is kept for
	 * clearMap. The my-location layer is turned on only when fine or coarse location permission is
	 * granted, and the camera animates to the marker at zoom 11.
	 */
	private void drawPointOnMap(final double latitude, final double longitude) {
		FragmentManager myFM = getSupportFragmentManager();
	    SupportMapFragment myMAPF = (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
	    if (myFM != null && myMAPF != null) {
	    	
	    	googleMap = myMAPF.getMap();
		    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
		    if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
		    		|| checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
		    	googleMap.setMyLocationEnabled(true);
		    }
		    googleMap.getUiSettings().setZoomControlsEnabled(false);
	        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
	        googleMap.getUiSettings().setCompassEnabled(true);
	        googleMap.getUiSettings().setRotateGesturesEnabled(true);
	        googleMap.getUiSettings().setZoomGesturesEnabled(true);
	        LatLng coordinate = new LatLng(latitude, longitude);
	        MarkerOptions marker = new MarkerOptions().position(coordinate);
	        marker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
	        googleMap.addMarker(marker);
	        CameraUpdate yourLocation = CameraUpdateFactory.newLatLngZoom(coordinate,11);
	        googleMap.animateCamera(yourLocation);
	        
	       
	        // Tapping the map hands the site point to an external map app, e.g. 40.5, -74.1 gives
	        // geo:40.5,-74.1?q=40.5%2C-74.1&z=16, with the comma encoded in the query.
	        googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

				@Override
				public void onMapClick(LatLng point) {
					 
					 String uriBegin = "geo:" + latitude + "," + longitude;
		             String query = latitude + "," + longitude;
		             String encodedQuery = Uri.encode(query);
		             String uriString = uriBegin + "?q=" + encodedQuery + "&z=16";
		             Uri uri = Uri.parse(uriString);
		            
		             Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
		             startActivity(intent);
				}
			});
	        
	        
	      
	    
	    }
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

     };
	
	@Override
	public void onSuccessSiteBySiteId(GetSiteBySiteID invoice) {
		
		if (invoice != null) {
		    // Latitude and longitude arrive as strings and are parsed here.
		    latitute = Double.parseDouble(invoice.getLatitude());
		    longitude = Double.parseDouble(invoice.getLongitude());
		    
		    // If either coordinate is zero, both are reset to 0.0 and the marker is drawn at that
		    // point.
		    if(latitute!=0.0d && longitude!=0.0d){
		    drawPointOnMap(latitute, longitude);
		    }else{   
		    	latitute=0.0d;
		        longitude=0.0d;
		        drawPointOnMap(latitute, longitude);
		    }
		}
		
		// Hours are requested even when the response is null.
		makeSiteHoursApiCall();
	}
	
	/**
	 * make site hours api calls
	 */
	private void makeSiteHoursApiCall(){
		getAuthToken();
	}
	
	
	/**
	 * get Auth token from services
	 */
	private void getAuthToken(){
		// The network check and token request run off the main thread. The request goes to the
		// employee company endpoint plus "/token", and the result returns through this activity's
		// site-hours callbacks.
		new AsyncTask<Void, Void, Void>() {
			protected void onPreExecute() {
				if ((Util.checkNetworkStatus(SiteInfoActivity.this))) {
					App.getInstance().showProgressDialog("Loading..", SiteInfoActivity.this, false);
				}
			};
			@Override
			protected Void doInBackground(Void... params) {
				if ((Util.checkNetworkStatus(SiteInfoActivity.this))) {					
					App.getInstance().showProgressDialog("Loading..", SiteInfoActivity.this, false);
					String url = getResources().getString(R.string.employeecompanyendpointurl);
					SiteHoursAuthServiceHandlerImpl authTokenServiceHandler=new SiteHoursAuthServiceHandlerImpl(SiteInfoActivity.this,SiteInfoActivity.this,regId,compId,apiKey);
					authTokenServiceHandler.getAuthTokenRequest(url+"/token");
				} else {
                    // When offline, the dialog opened in onCreate is closed and the hours chain
                    // stops.
                    App.getInstance().dismissProgressDialog();
                }
				return null;
			}
		}.execute();
	}
	
	
	/**
	 * Each failure of the site-by-id request only closes the progress dialog; the screen keeps the
	 * stored contact data and shows no marker.
	 */
	@Override
	public void onNetworkErrorSiteBySiteId() {
		App.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void showErrorMessageSiteBySiteId(String message) {
		App.getInstance().dismissProgressDialog();	
	}
	
	@Override
	public void onResponseFailedSiteBySiteId() {
		App.getInstance().dismissProgressDialog();	
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow acts like back, which only finishes this activity.
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	/**
	 * Takes the token response and, off the main thread, uses it to request the site list from
	 * /api/Sites.
	 */
	@Override
	public void onPushTokenSuccess(final String response) {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				if ((Util.checkNetworkStatus(SiteInfoActivity.this))) {
					String url = getResources().getString(R.string.employeecompanyendpointurl) + "/api/Sites";
					SiteHoursServiceHandlerImpl siteHoursServiceHandler=new SiteHoursServiceHandlerImpl(SiteInfoActivity.this,SiteInfoActivity.this,response);
					siteHoursServiceHandler.getSiteHoursRequest(url);
				} else {
                    App.getInstance().dismissProgressDialog();
                }
		return null;
	}
}.	execute();
}
	/**
	 * A failed token request ends the hours chain and closes the dialog.
	 */
	@Override
	public void onPushTokenFailure(String response) {
		App.getInstance().dismissProgressDialog();	
	}
	
	@Override
	public void onSiteHourDetailsSuccess(JSONArray siteDetails) {
		// Looks for the first entry whose SiteId equals the current siteId; any entry that fails
		// to parse is skipped and the loop moves on.
		for (int i = 0; i < siteDetails.length(); i++) {
			try {
				JSONObject siteObject = siteDetails.getJSONObject(i);
				if (siteObject.getString("SiteId").equals(siteId)) {
					String siteHours = siteObject.getString("SiteHours");
					// An empty SiteHours string shows the unavailable message rather than a blank
					// header.
					if ("".equals(siteHours)) {
						mTvDetailHead.setText(getResources().getString(
								R.string.site_details_unavailable));
					} else {
						mTvDetailHead.setText(siteHours);
					}
					App.getInstance().dismissProgressDialog();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// no entry matched the current site
		mTvDetailHead.setText(getResources().getString(
				R.string.site_details_unavailable));
		App.getInstance().dismissProgressDialog();
	}
	
	@Override
	public void onSiteHourDetailsFailure(String response) {
		App.getInstance().dismissProgressDialog();	
	}


/**
 * Only closes the Context-variant dialog opened by runAuthTask.
 */
@Override
public void onVersionAuthTokenSuccess(String response) {
	App.getInstance().dismissProgressDialogContext();
}


@Override
public void onVersionAuthTokenUnSuccess(String error) {
	App.getInstance().dismissProgressDialogContext();
}


@Override
public void onAuthTokenSuccess(String response) {

	// On a parse error, any value not yet read stays null and is passed on as it is.
	String companyID = null, roleID = null, authToken = null;
	try {
		JSONObject jsonObj = new JSONObject(response);
		companyID = jsonObj.getString("CompanyID");
		roleID = jsonObj.getString("RoleID");
		authToken = jsonObj.getString("AuthToken");
	} catch (JSONException e) {
		e.printStackTrace();
		App.getInstance().dismissProgressDialog();
	}

	if ((Util.checkNetworkStatus(this))) {
		// Requests brand colors for the current siteId, using the auth token, company id and role
		// id from the response above.
		GetBrandConfigurationServiceHandler brandConfigService = new GetBrandConfigurationServiceHandler(this, this, authToken, companyID, siteId, "AndroidApplication", roleID);
		String URL = getResources().getString(R.string.baseurl) + "/api/UserDashboard/GetBrandConfiguration";
		brandConfigService.requestGetBrandConfiguration(URL);
	} else {
		App.getInstance().dismissProgressDialogContext();
	}
}


@Override
public void onAuthTokenUnSuccess(String error) {
	App.getInstance().dismissProgressDialog();
	// Closes the progress dialog and shows the msg_white_label text in the custom dialog.
	customDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_white_label), android.R.string.ok, -1, 10001, -1);
}

@Override
public void onGetBrandConfigurationSuccess(String response) {
	if (response != null) {
		try {
			JSONObject jObj = new JSONObject(response.toString());
			// The first ColorDetailResponse entry is the accent background and the second is the
			// accent text color. With fewer than two entries the JSON error is caught, and any
			// color not read keeps its previous value.
			JSONArray clrDetailJsonArray = jObj.getJSONArray("ColorDetailResponse");
			accentBg = ((JSONObject) clrDetailJsonArray.get(0)).getString("Color");
			accentTxtClr = ((JSONObject) clrDetailJsonArray.get(1)).getString("Color");

		} catch (JSONException e) {
			e.printStackTrace();
			App.getInstance().dismissProgressDialogContext();
		}
	}

	App.getInstance().dismissProgressDialogContext();

	setwhiteLabelColor();
}


@Override
public void onGetBrandConfigurationUnSuccess(String error) {
	App.getInstance().dismissProgressDialogContext();
	// Shows the same message as a failed auth token, here when the brand configuration cannot be
	// fetched.
	customDialog.showDialogCustom(0, R.string.lbl_dialog_title, getString(R.string.msg_white_label), android.R.string.ok, -1, 10001, -1);
}


@Override
public void actionOnOK(int type) {
	
}


@Override
public void actionOnCancel(int type) {
	
}


@Override
public void onDeviceBackPressed() {
	
	
}
}
