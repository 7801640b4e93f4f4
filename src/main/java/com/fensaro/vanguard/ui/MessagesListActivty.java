/*
 * Shows the member messages passed in by the launching Intent and opens a detail screen when one
 * is tapped. onCreate styles the action bar with the white-label colors, starts the background
 * image task, reads the "MessageList" extra and then calls initUI. initUI builds the adapter that
 * onItemClick reads from, so it must run before any tap.
 */
package com.fensaro.vanguard.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fensaro.vanguard.R;
import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.dataobjects.transfer.MemberMessageModel;
import com.fensaro.vanguard.framework.Util;
import com.fensaro.vanguard.ui.adapter.MessagesListAdapter;
import com.fensaro.vanguard.whitelabel.DynamicWhiteLabelColor;
import com.fensaro.vanguard.whitelabel.SetBackgroundImageTask;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MessagesListActivty extends Activity implements AdapterView.OnItemClickListener{

	/**
	 * Filled from the "MessageList" extra, so the launching Intent must carry extras holding a
	 * serializable ArrayList under that key.
	 */
	private List<MemberMessageModel> listClassDetails;
	private MessagesListAdapter classListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_message_lst);

		// The title is wrapped in an HTML font tag so that Html.fromHtml applies the white-label
		// primary text color.
		getActionBar().setTitle(Html.fromHtml("<font color='"+DynamicWhiteLabelColor.getPrimaryTextColor()+"'>MESSAGES</font>"));
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(DynamicWhiteLabelColor.getPrimaryBG())));
		getActionBar().setDisplayHomeAsUpEnabled(true);

		RelativeLayout rlmainscreen = (RelativeLayout) findViewById(R.id.messagelist_main);
		SetBackgroundImageTask downloadImages = new SetBackgroundImageTask(rlmainscreen);

		// The task gets no URLs here, only the root layout it works on.
		downloadImages.execute(new URL[0]);

		listClassDetails = (ArrayList<MemberMessageModel>) getIntent().getExtras().getSerializable("MessageList");
		initUI();
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Saved state is never restored. The app restarts and this screen closes, so the list is
		// only ever built from a fresh Intent.
		Util.restartApp(this);
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = false;
		int itemId = item.getItemId();
		// Only the Up arrow enabled in onCreate is handled, and it closes the screen. Other items
		// return false so the framework can handle them.
		if (itemId == android.R.id.home) {
			finish();
			returnValue = true;
		} 
		return returnValue;
	}

	private void initUI(){
		ListView messageListView = (ListView) findViewById(R.id.lv_messages);
		classListAdapter = new MessagesListAdapter(MessagesListActivty.this,R.layout.row_item_class, listClassDetails);
		messageListView.setAdapter(classListAdapter);

		TextView tvEmptyView = (TextView)findViewById(R.id.tv_empty_text);
		// When the list is empty, the ListView hides itself and shows tv_empty_text instead.
		messageListView.setEmptyView(tvEmptyView);

		messageListView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroy() {
		((RelativeLayout) findViewById(R.id.messagelist_main)).setBackgroundResource(0);
		App.getInstance().dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The row is read from the adapter, so position maps to the rows the ListView actually
		// shows.
		MemberMessageModel message =  classListAdapter.getItem(position);
		Intent descIntent = new Intent(MessagesListActivty.this, MessageDescriptionActivity.class);
		// Only the text and creation date are passed on. The detail screen gets no reference to
		// the model.
		descIntent.putExtra("desc", message.getMessage());
		descIntent.putExtra("date", message.getDateCreated());
		startActivity(descIntent);

	}
}
