/*
 * Loads the member's contact details once on create and shows them in editable fields. On save it
 * copies the edited values back into the same loaded object and rebuilds a SOAP SaveMemberInfo
 * body from it. Two presenters of one class share this activity as their view: one loads and saves
 * the details, the other looks up a zip code, and both report back through the callbacks below.
 * Each request opens a progress dialog, and every callback closes it first. The e-mail and phone
 * rows are built at load time, and save() relies on their count and tags.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.comm.CommuncationHelper;
import com.fensaro.vanguard.data.ZipCodeInfomation;
import com.fensaro.vanguard.dataobjects.transfer.EditMemberInfo;
import com.fensaro.vanguard.dataobjects.transfer.PhoneNumber;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.presenter.EditMemberPresenter;
import com.fensaro.vanguard.presenter.EditMemberPresenterImpl;
import com.fensaro.vanguard.services.EditMemberInteractorImpl;
import com.fensaro.vanguard.services.GetZipInteractorImpl;
import com.fensaro.vanguard.ui.viewlisteners.EditMemberView;
import com.fensaro.vanguard.ui.viewlisteners.GetZipCodeView;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.util.ArrayList;

/**
 * Personal tab of Edit Contact. Loads the member's (or guest's) own details, lets the user change
 * salutation, marital status, address, e-mail addresses, phone numbers and emergency contact,
 * fills city and state when a new zip code is typed, and saves them (SaveMemberInfo). The names
 * are shown, not edited. The Financial tab replaces this screen with FinancailActivity.
 */
public class EditContactActivity extends Activity implements View.OnClickListener,
		EditMemberView, GetZipCodeView {

	/**
	 * Loads and saves the member details; its results arrive in onEditMemberSuccess,
	 * onSaveMemberSuccess and the error callbacks.
	 */
	private EditMemberPresenter memberPresenter;
	/**
	 * The same presenter class wired to the zip interactor, so its results arrive in
	 * onZipCodeSuccess or onZipcodeError.
	 */
	private EditMemberPresenter zipPresenter;
	/** The loaded details; the save sends them back with the edited values. */
	private EditMemberInfo memberInfo;

	private TextView tvSalutation, tvFirstName, tvLastName;
	private RadioButton rbMarried, rbSingle;
	private EditText etAddress1, etAddress2, etPostalCode, etCity, etState;
	private EditText etEmergencyName, etEmergencyPhone;
	/** One row (edit_contact_email_item) per e-mail address, three in all. */
	private ViewGroup emailRows;
	/** One row (edit_contact_item) per phone number, tagged with its PhoneNumber. */
	private ViewGroup phoneRows;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contact);
		getActionBar().setTitle(
				Html.fromHtml("<font color='" + DynamicWhiteLabelColor.getPrimaryTextColor()
						+ "'>EDIT CONTACT</font>"));
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);
		new SetBackgroundImageTask((RelativeLayout) findViewById(R.id.editContact_main)).execute();
		initUi();

		memberPresenter = new EditMemberPresenterImpl(this,
				new EditMemberInteractorImpl(new CommuncationHelper()));
		zipPresenter = new EditMemberPresenterImpl(this,
				new GetZipInteractorImpl(new CommuncationHelper()));
		// When offline nothing is requested, memberInfo stays null, and both save() and the zip
		// lookup do nothing.
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			memberPresenter.getMemberInfo();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// app was killed, restart
		Util.restartApp(this);
		finish();
	}

	private void initUi() {
		findViewById(R.id.relativelayout_tab).setBackgroundColor(
				getResources().getColor(R.color.color_white_transparent));
		TextView tabsPersonal = (TextView) findViewById(R.id.tabs_personal);
		tabsPersonal.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getAccentBG()));
		tabsPersonal.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		findViewById(R.id.tabs_financial).setOnClickListener(this);

		tvSalutation = (TextView) findViewById(R.id.tv_editcontact_sal_res);
		tvSalutation.setOnClickListener(this);
		tvFirstName = (TextView) findViewById(R.id.tv_editcontact_name_res);
		tvLastName = (TextView) findViewById(R.id.tv_editcontact_last_name_res);
		rbMarried = (RadioButton) findViewById(R.id.rbtn_married);
		rbSingle = (RadioButton) findViewById(R.id.rbtn_single);
		etAddress1 = (EditText) findViewById(R.id.et_editcontact_add1);
		etAddress2 = (EditText) findViewById(R.id.et_editcontact_add2);
		etPostalCode = (EditText) findViewById(R.id.et_editcontact_post);
		etCity = (EditText) findViewById(R.id.et_editcontact_city);
		etState = (EditText) findViewById(R.id.et_editcontact_state);
		etEmergencyName = (EditText) findViewById(R.id.tv_editcontact_person_res);
		etEmergencyPhone = (EditText) findViewById(R.id.tv_editcontact_personno_res);
		emailRows = (ViewGroup) findViewById(R.id.tl_add_emailid);
		phoneRows = (ViewGroup) findViewById(R.id.tl_add_contact_no);

		// A zip code other than the loaded one is looked up when the field loses focus.
		etPostalCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String zip = etPostalCode.getText().toString().trim();
				// The trimmed text is compared with the loaded zip. For example, if the loaded zip
				// is "12345", typing "12345 " starts no lookup, while "54321" does once focus
				// leaves the field. A null memberInfo means nothing has loaded yet, so nothing is
				// looked up.
				if (!hasFocus && memberInfo != null && zip.length() > 0
						&& !zip.equals(memberInfo.getPostalCode())
						&& Util.checkNetworkStatus(EditContactActivity.this)) {
					App.getInstance().showProgressDialog("Loading..", EditContactActivity.this, false);
					zipPresenter.getZipCode(zip);
				}
			}
		});

		Button done = (Button) findViewById(R.id.btn_done);
		done.setTextColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryTextColor()));
		done.setBackgroundColor(Color.parseColor(DynamicWhiteLabelColor.getSecondaryBG()));
		done.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the background of the root layout, which SetBackgroundImageTask was given in
		// onCreate.
		findViewById(R.id.editContact_main).setBackgroundResource(0);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		// Returning false leaves any other menu item to the default handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tabs_financial:
			startActivity(new Intent(this, FinancailActivity.class));
			// The Financial tab replaces this screen instead of stacking on it, so Back does not
			// return here.
			finish();
			break;
		case R.id.tv_editcontact_sal_res:
			chooseSalutation();
			break;
		case R.id.btn_done:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the dialog entries from Util.getSalutations. The choice only changes the label; it
	 * reaches memberInfo when save() copies it.
	 */
	private void chooseSalutation() {
		ArrayList<Util.SalutationModel> salutations = Util.getSalutations();
		final String[] names = new String[salutations.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = salutations.get(i).getNames();
		}
		new AlertDialog.Builder(this).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				tvSalutation.setText(names[which]);
			}
		}).show();
	}

	/**
	 * Copies the fields into the loaded details and sends them. Nothing is sent before the details
	 * have loaded, while an e-mail address is not valid, or while offline.
	 */
	private void save() {
		if (memberInfo == null) {
			return;
		}
		// save() runs past the null check only after onEditMemberSuccess, which always inflates
		// exactly three e-mail rows, so indices 0 to 2 below exist.
		String[] emails = new String[emailRows.getChildCount()];
		for (int i = 0; i < emails.length; i++) {
			emails[i] = textOf((EditText) emailRows.getChildAt(i));
			// A blank address is allowed. The first non-blank address that fails the check stops
			// the save before anything is copied, so memberInfo keeps its earlier values.
			if (emails[i].length() > 0 && !Util.isValidEmail(emails[i])) {
				Toast.makeText(this, R.string.err_msg_for_invalid_mailid, Toast.LENGTH_SHORT).show();
				return;
			}
		}
		memberInfo.setEmail1(emails[0]);
		memberInfo.setEmail2(emails[1]);
		memberInfo.setEmail3(emails[2]);
		// Each row's tag is the PhoneNumber object from memberInfo's own list, so writing the
		// number into the tag updates the list that buildSaveRequest walks.
		for (int i = 0; i < phoneRows.getChildCount(); i++) {
			EditText row = (EditText) phoneRows.getChildAt(i);
			((PhoneNumber) row.getTag()).setStrPhNumber(textOf(row));
		}
		memberInfo.setSalutation(tvSalutation.getText().toString());
		// If neither button is checked, the loaded marital status is kept and sent back unchanged.
		if (rbMarried.isChecked()) {
			memberInfo.setMartialStatus("Married");
		} else if (rbSingle.isChecked()) {
			memberInfo.setMartialStatus("Single");
		}
		memberInfo.setAddress(textOf(etAddress1));
		memberInfo.setAddress2(textOf(etAddress2));
		// City and state come from the fields, which a zip lookup may have filled; the zip id
		// itself changes only in onZipCodeSuccess.
		memberInfo.setPostalCode(textOf(etPostalCode));
		memberInfo.setCity(textOf(etCity));
		memberInfo.setState(textOf(etState));
		memberInfo.setEmergencyName(textOf(etEmergencyName));
		memberInfo.setPhEmergency(textOf(etEmergencyPhone));
		if (Util.checkNetworkStatus(this)) {
			App.getInstance().showProgressDialog("Loading..", this, false);
			// Success arrives in onSaveMemberSuccess, which closes the screen; a failure arrives
			// in showErrorMessageBookReservation.
			memberPresenter.saveMemberInfo(buildSaveRequest());
		}
	}

	/**
	 * Trims the text, so an entry of only spaces counts as empty.
	 */
	private static String textOf(TextView view) {
		return view.getText().toString().trim();
	}

	/**
	 * The whole SaveMemberInfo envelope: the presenter adds the header with the auth ticket in
	 * front of its soap:Body. The member details follow the shape in which Member_GetMemberInfo
	 * returns them.
	 */
	private String buildSaveRequest() {
		StringBuilder info = new StringBuilder();
		// The names and Address3 are sent back as they were loaded, since no field on this screen
		// edits them.
		element(info, "Salutation", memberInfo.getSalutation());
		element(info, "FirstName", memberInfo.getFirstName());
		element(info, "LastName", memberInfo.getLastName());
		element(info, "MaritalStatus", memberInfo.getMartialStatus());
		info.append("<apis:PrimaryAddress>");
		element(info, "ZipID", String.valueOf(memberInfo.getZipId()));
		element(info, "City", memberInfo.getCity());
		element(info, "State", memberInfo.getState());
		element(info, "PostalCode", memberInfo.getPostalCode());
		element(info, "Address1", memberInfo.getAddress());
		element(info, "Address2", memberInfo.getAddress2());
		element(info, "Address3", memberInfo.getAddress3());
		info.append("</apis:PrimaryAddress>");
		element(info, "EmailAddress", memberInfo.getEmail1());
		element(info, "EmailAddress2", memberInfo.getEmail2());
		element(info, "EmailAddress3", memberInfo.getEmail3());
		info.append("<apis:Phones>");
		// A null phone list still produces an empty Phones element.
		if (memberInfo.getPhNumber() != null) {
			for (PhoneNumber phone : memberInfo.getPhNumber()) {
				info.append("<apis:MemberPhoneInfo>");
				element(info, "Number", phone.getStrPhNumber());
				element(info, "PhoneType", phone.getType());
				info.append("</apis:MemberPhoneInfo>");
			}
		}
		info.append("</apis:Phones>");
		element(info, "EmergencyContact", memberInfo.getEmergencyName());
		info.append("<apis:EmergencyPhoneInfo>");
		element(info, "Number", memberInfo.getPhEmergency());
		info.append("</apis:EmergencyPhoneInfo>");

		StringBuilder body = new StringBuilder();
		// The member ticket comes from the stored preference "memberTicket"; if it is missing,
		// element() writes an empty memberTicket element.
		element(body, "memberTicket", new CSIPreferences(this).getString("memberTicket"));
		return "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:apis=\"http://api.example/\"><soap:Body><apis:SaveMemberInfo>" + body
				+ "<apis:memberInfo>" + info + "</apis:memberInfo>"
				+ "</apis:SaveMemberInfo></soap:Body></soap:Envelope>";
	}

	/**
	 * The value is HTML-escaped, so "A&B" is written as "A&amp;B", and a null value gives an empty
	 * pair such as <apis:City></apis:City>.
	 */
	private static void element(StringBuilder xml, String name, String value) {
		xml.append("<apis:").append(name).append('>')
				.append(value == null ? "" : TextUtils.htmlEncode(value))
				.append("</apis:").append(name).append('>');
	}

	@Override
	public void onEditMemberSuccess(EditMemberInfo editMemberInfo, String msg) {
		App.getInstance().dismissProgressDialog();
		// Stored before the views are filled; it replaces any earlier copy, and save() and the zip
		// check read this object.
		memberInfo = editMemberInfo;
		tvSalutation.setText(editMemberInfo.getSalutation());
		tvFirstName.setText(editMemberInfo.getFirstName());
		tvLastName.setText(editMemberInfo.getLastName());
		// equalsIgnoreCase on the literal handles a null status, and any other text leaves both
		// buttons unchecked.
		rbMarried.setChecked("Married".equalsIgnoreCase(editMemberInfo.getMartialStatus()));
		rbSingle.setChecked("Single".equalsIgnoreCase(editMemberInfo.getMartialStatus()));
		etAddress1.setText(editMemberInfo.getAddress());
		etAddress2.setText(editMemberInfo.getAddress2());
		etPostalCode.setText(editMemberInfo.getPostalCode());
		etCity.setText(editMemberInfo.getCity());
		etState.setText(editMemberInfo.getState());
		etEmergencyName.setText(editMemberInfo.getEmergencyName());
		etEmergencyPhone.setText(editMemberInfo.getPhEmergency());

		LayoutInflater inflater = LayoutInflater.from(this);
		// Old rows are removed first, so a second load does not add duplicate rows.
		emailRows.removeAllViews();
		// One row is added for each of the three slots, including slots with no address, so the
		// user can fill an empty one.
		for (String email : new String[] { editMemberInfo.getEmail1(),
				editMemberInfo.getEmail2(), editMemberInfo.getEmail3() }) {
			EditText row = (EditText) inflater.inflate(R.layout.edit_contact_email_item, emailRows, false);
			row.setText(email);
			emailRows.addView(row);
		}
		phoneRows.removeAllViews();
		if (editMemberInfo.getPhNumber() != null) {
			for (PhoneNumber phone : editMemberInfo.getPhNumber()) {
				EditText row = (EditText) inflater.inflate(R.layout.edit_contact_item, phoneRows, false);
				row.setText(phone.getStrPhNumber());
				// The phone type shows as the hint, so an empty row still shows which number it is
				// for.
				row.setHint(phone.getType());
				row.setTag(phone);
				phoneRows.addView(row);
			}
		}
	}

	@Override
	public void onSaveMemberSuccess() {
		App.getInstance().dismissProgressDialog();
		Toast.makeText(this, "Details Saved Successfully", Toast.LENGTH_SHORT).show();
		// The screen closes only after a successful save; on error it stays open with the edits in
		// place.
		finish();
	}

	@Override
	public void showErrorMessageBookReservation(String errorMsg) {
		App.getInstance().dismissProgressDialog();
		// A null message just closes the dialog without showing a toast.
		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkErrorBookReservation() {
		// Network failures only close the dialog and show no message.
		App.getInstance().dismissProgressDialog();
	}

	/** Takes city, state and zip id from the first place found for the zip code. */
	@Override
	public void onZipCodeSuccess(ArrayList<ZipCodeInfomation> zipCodesInfomation) {
		App.getInstance().dismissProgressDialog();
		// An empty list, or an error on the first entry, counts as not found. If a zip matches
		// several places, only the first is used.
		if (zipCodesInfomation.isEmpty() || zipCodesInfomation.get(0).getErrorMessage() != null) {
			Toast.makeText(this, "No Zip Code found", Toast.LENGTH_SHORT).show();
			return;
		}
		ZipCodeInfomation place = zipCodesInfomation.get(0);
		etCity.setText(place.getCity());
		etState.setText(place.getState());
		// The zip id goes straight into memberInfo for the ZipID element, while city and state
		// wait in the fields until save() copies them.
		memberInfo.setZipId(place.getZipId());
	}

	@Override
	public void onZipcodeError(String errorMsg) {
		// A null message closes the dialog silently, and the typed zip stays as it is.
		App.getInstance().dismissProgressDialog();
		if (errorMsg != null) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetworkError() {
		App.getInstance().dismissProgressDialog();
	}
}
