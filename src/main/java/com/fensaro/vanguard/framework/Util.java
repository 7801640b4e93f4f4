/*
 * Static helpers used across the app: placeholder substitution with or without URL encoding, email
 * checks, a network check that also warns the user, reading raw resources as text, date
 * arithmetic, fixed lists for searchable adapters, share and PDF intents, and restarting at the
 * screen that matches the stored login flag. The methods keep no state between calls.
 * saveAndOpenPdf writes into the cache directory and then passes only a file name to
 * intentOpenPDF2, which must find the file there.
 */
package com.fensaro.vanguard.framework;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.fensaro.vanguard.pref.CSIPreferences;
import com.fensaro.vanguard.ui.LoginActivity;
import com.fensaro.vanguard.ui.ReservationsActivity;
import com.fensaro.vanguard.ui.adapter.ISearchClassAdapter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {
	/**
	 * These serve only as the length (five) and the slot indices 0 to 4 of the array built by
	 * getTimeDifference.
	 */
	private static int CONST_SIZE_ZERO = 0;
	private static int CONST_SIZE_ONE = 1;
	private static int CONST_SIZE_TWO = 2;
	private static int CONST_SIZE_THREE = 3;
	private static int CONST_SIZE_FOUR = 4;
	private static int CONST_SIZE_FIVE = 5;
	public static final String TAG = "CSI";
	public static final String TAG_CLASSES = "CLASSES_MODULE";
	public static final String TAG_PROGRAM = "PROGRAM_MODULE";
	public static final String BACK_BUTTON_MESSAGE = "Please press back button twice to exit the application";
	public static final String TRY_US_MSG ="Successfully submitted the details";
	public static final String MESSAGE = "This functionality is under development.!!!";
	/**
	 * placeHolder is a regular expression, and every match is replaced. The trimmed replacement is
	 * a regex replacement string, so a $ or a backslash in it is read as a group reference or an
	 * escape. A null replacement removes the placeholder. A null subject throws.
	 */
	public static String sanitizedReplaceWithoutEncode(String subject, String placeHolder, String replacement) {

		if (replacement == null) {
			replacement = "";
		}
		subject = subject.replaceAll(placeHolder, replacement.trim());
		return subject;
	}

	public static boolean isValidEmail(String email) {

		boolean retvalue = false;
		Pattern pattern = Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
		Matcher matcher = pattern.matcher(email);
		if (matcher.matches()) {

			retvalue = true;
		}
		return retvalue;

	}

	/**
	 * Works like sanitizedReplaceWithoutEncode, but the trimmed replacement is first form-encoded
	 * as UTF-8. For example, QUERY in s?q=QUERY with " a&b " becomes s?q=a%26b. The encoding also
	 * turns $ and backslashes into % escapes, so they are not read as group references.
	 */
	public static String sanitizedReplaceWithEncode(String subject, String placeHolder, String replacement) {

		String replacedString = null;
		if (replacement == null) {
			replacement = "";
		}
		replacement = replacement.trim();
		try {
			replacedString = URLEncoder.encode(replacement, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		subject = subject.replaceAll(placeHolder, replacedString);

		return subject;
	}

	/**
	 * A network that is still connecting counts as available. When the check fails it also shows a
	 * long toast, so every caller gets that message as a side effect.
	 */
	public static boolean checkNetworkStatus(Context context) {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		if (!isConnected) {

			Toast.makeText(context, "Network not available", Toast.LENGTH_LONG).show();
		}
		return isConnected;
	}

	/**
	 * Every line comes back followed by a newline, including the last, whatever the file's own
	 * line endings were. A read error ends the loop and returns the lines read so far. The stream
	 * is closed in every case.
	 */
	public static String getXmlResource(int resourecId, Context context) {

		String myData = "";
		InputStream fis = context.getResources().openRawResource(resourecId);
		DataInputStream in = new DataInputStream(fis);
		StringBuffer sb = new StringBuffer();

		try {
			while ((myData = in.readLine()) != null) {

				sb.append(myData + "\n");
			}
		} catch (Exception e) {

			e.getMessage();
		} finally {
			
			try {
				fis.close();
			} catch (Exception e) {
	
				e.printStackTrace();
			}
		}
			
		return sb.toString();
	}


	public static void onShareClick(Context ctx, String msg) {
		String htmlText = "<a href=\"http://www.yourapp.com/get\">http://www.yourapp.com/get</a>";
		// Concatenating the Spanned from Html.fromHtml keeps only its text, so the body carries
		// the link as a plain address, not an anchor.
		String body = "Check out the information about " + msg
				+ " \n\nFor more details click below link:\n " + Html.fromHtml(htmlText);

		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Check This Out!");
		emailIntent.setType("message/rfc822");

		PackageManager pm = ctx.getPackageManager();
		// sendIntent is used only to query which activities accept plain-text sends; it is never
		// started.
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");

		Intent openInChooser = Intent.createChooser(emailIntent, "Choose app to share");

		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<>();
		for (int i = 0; i < resInfo.size(); i++) {
			// Repackage each matching share target in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// Email apps get no labeled entry of their own. The email intent is tied to that
			// package instead, and when several packages match, the last one in the query order
			// wins.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else if (packageName.contains("twitter") || packageName.contains("facebook") || packageName.contains("mms")) {
				Intent intent5 = new Intent();
				// The explicit component makes each extra entry open exactly that activity.
				intent5.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent5.setAction(Intent.ACTION_SEND);
				intent5.setType("text/plain");
				if (packageName.contains("twitter")) {
					intent5.putExtra(Intent.EXTRA_TEXT, body);
				} else if (packageName.contains("facebook")) {
					intent5.setType("text/plain");
					String sharerUrl = "http://www.google.com/" + body;
					intent5.putExtra(Intent.EXTRA_TEXT, sharerUrl);
				} else if (packageName.contains("mms")) {
					intent5.putExtra(Intent.EXTRA_TEXT, body);
				}
				intentList.add(new LabeledIntent(intent5, packageName, ri.loadLabel(pm), ri.icon));
			}
		}
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);

		// Send it off to the Activity-Chooser
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		ctx.startActivity(openInChooser);
	}
	
	/*
	 returns elapsed days, hours, minutes, seconds and milliseconds between
	 the dates using the complete duration i.e. the minimum resolution
	 considered for calculation is milli seconds
	*/
	public static long[] getTimeDifference(Date d1,Date d2){
		 
		 // Slots hold 0 days, 1 hours, 2 minutes, 3 seconds and 4 milliseconds, each being the
		 // remainder left after the larger units.
		 long[] result = new long[CONST_SIZE_FIVE];     
	    long diff;
	    long d; 
	    long h; 
	    long m; 
	    long s;
	    long ms; 
	    Calendar cal = Calendar.getInstance();
	    cal.setTimeZone(TimeZone.getTimeZone("UTC"));
	    cal.setTime(d1);
	    long t1 = cal.getTimeInMillis();

	    cal.setTime(d2);
	    long t2 = cal.getTimeInMillis();
	    // The absolute value makes argument order irrelevant. Example: 90,061,001 ms gives 1 day;
	    // the remaining 3,661,001 gives 1 hour; 61,001 gives 1 minute; 1,001 gives 1 second and 1
	    // ms.
	    diff = Math.abs(t2 - t1);
	    d = (diff / (24 * 60 * 60 * 1000));
	    diff = diff % (24 * 60 * 60 * 1000);
	    h = (diff / (60 * 60 * 1000));
	    diff = diff % (60 * 60 * 1000);
	    m = (diff / (60 * 1000));
	    diff = diff % (60 * 1000);
	    s = (diff / 1000);
	    ms = (diff % 1000);
	    result[CONST_SIZE_ZERO] = d;
	    result[CONST_SIZE_ONE] = h;
	    result[CONST_SIZE_TWO] = m;
	    result[CONST_SIZE_THREE] = s;
	    result[CONST_SIZE_FOUR] = ms;
	    return result;
	}
	
	/**
	 * Each call returns a new list with the same five names in a fixed order.
	 */
	public static ArrayList<Modules> getModules() {
		ArrayList<Modules> modules=new ArrayList<Util.Modules>();
		Modules m1=new Modules("Camp");
		modules.add(m1);
		
		Modules m2=new Modules("Classes");
		modules.add(m2);
		
		Modules m3=new Modules("Programs");
		modules.add(m3);
		
		Modules m4=new Modules("Bookings");
		modules.add(m4);
		
		Modules m5=new Modules("Spa");
		modules.add(m5);
		
		return modules;
	}

	/**
	 * Counts whole years from first to last in the local zone, subtracting one when last's month
	 * and day fall before first's. Returns true for a count of 0, or for a count of 1 on the same
	 * month and day. Every other case returns false, including a last that falls on an earlier
	 * date than first. Example with first set to 10 Mar 2020: 9 Mar 2021 gives 0 and true, 10 Mar
	 * 2021 gives 1 and true, 11 Mar 2021 gives false.
	 */
	public static boolean getDiffYears(Date first, Date last) {
	    Calendar a = getCalendar(first);
	    Calendar b = getCalendar(last);
	    
	    int diffYear = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
	    int dayFirst=a.get(Calendar.DATE);
	    int daySecond=b.get(Calendar.DATE);
	    boolean returnVal=false;
	    
	    if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) 
	       ||  (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
	        diffYear--;
	    }
	    System.out.println(diffYear);
	    System.out.println("day first is "+dayFirst+"day second is "+daySecond);
	    
	    if(diffYear==0){
	    	returnVal=true;
	    }else if(diffYear==1&&dayFirst==daySecond&&a.get(Calendar.MONTH)==b.get(Calendar.MONTH)){
	    	returnVal=true;
	    }else if(diffYear==1&&dayFirst<daySecond){
	    	returnVal=false;
	    }
	    
	    
	    return returnVal;
	}
	
	public static Calendar getCalendar(Date date) {
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    return cal;
	}

	/**
	 * Both getString and getNames return the one stored name. The package-private constructor
	 * leaves creation to this package, as getModules does.
	 */
	public static class Modules implements ISearchClassAdapter {

		private String names;

		Modules(String names) {
			this.names = names;
		}

		

		/* (non-Javadoc)
		 * @see com.fensaro.vanguard.ui.adapter.ISearchClassAdapter#getString()
		 */
		@Override
		public String getString() {
			return names;
		}



		public String getNames() {
			return names;
		}

		public void setNames(String names) {
			this.names = names;
		}
	}

	public static ArrayList<SalutationModel> getSalutations() {
		ArrayList<SalutationModel> modules=new ArrayList<Util.SalutationModel>();
		SalutationModel m1=new SalutationModel("Mr.");
		modules.add(m1);
		
		SalutationModel m2=new SalutationModel("Mrs.");
		modules.add(m2);
		
		SalutationModel m3=new SalutationModel("Ms.");
		modules.add(m3);
		
		SalutationModel m4=new SalutationModel("Miss.");
		modules.add(m4);
		
		SalutationModel m5=new SalutationModel("Dr.");
		modules.add(m5);
		
		return modules;
	}

	/**
	 * Same shape as Modules, filled by getSalutations with five titles in a fixed order.
	 */
	public static class SalutationModel implements ISearchClassAdapter {

		private String names;

		SalutationModel(String names) {
			this.names = names;
		}

		public String getNames() {
			return names;
		}

		/* (non-Javadoc)
		 * @see com.fensaro.vanguard.ui.adapter.ISearchClassAdapter#getString()
		 */
		@Override
		public String getString() {
			return names;
		}

		public void setNames(String names) {
			this.names = names;
		}

		

	}
	
	/**
	 * Writes fileAsBytes as a PDF in the cache directory and then opens it. On an IOException the
	 * error is logged and no viewer starts.
	 */
	public static void saveAndOpenPdf(Context ctx, String url, String PdfTitle,byte[] fileAsBytes) {
		
		// Writes to the app's cache under the given title; an existing file of that name is
		// deleted first, so each call overwrites it.
		File photo = new File(ctx.getCacheDir(), PdfTitle + ".pdf");

		if (photo.exists()) {
			photo.delete();
		}

		try {

			FileOutputStream fos = new FileOutputStream(photo.getPath());

			fos.write(fileAsBytes);
			fos.close();
			// Opening starts only after the bytes are written and the stream is closed.
			// intentOpenPDF2 rebuilds the path from the title with every slash removed.
			intentOpenPDF2(ctx, PdfTitle.replace("/", ""));
		} catch (IOException e) {

			Log.e("PictureDemo", "Exception in photoCallback", e);

		}

	}
	
	private static void intentOpenPDF2(Context ctx, String contractLoction) {
		
		File pdfFile = new File(ctx.getCacheDir(), contractLoction + ".pdf");  

		// The authority used below, the package name plus .files, must match a FileProvider
		// declared in the manifest whose paths cover the cache directory; otherwise getUriForFile
		// throws.
		if (pdfFile.exists()) {

			// The file stays private to the app; the viewer is only granted to read it.
			Uri path = FileProvider.getUriForFile(ctx, ctx.getPackageName() + ".files", pdfFile);
			Intent objIntent = new Intent(Intent.ACTION_VIEW);   
			objIntent.setDataAndType(path, "application/pdf");
			objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			ctx.startActivity(objIntent);

		} else {

			Toast.makeText(ctx, "The file not exists! ", Toast.LENGTH_SHORT)
					.show();
		}

	}
	
	/**
	 * Starts ReservationsActivity when the stored isMemberLogged flag is set and LoginActivity
	 * when it is not.
	 */
	public static void restartApp(Activity instance){
		Intent restartIntent=null;
		CSIPreferences prefs=new CSIPreferences(instance);
		boolean isMemberlogged=prefs.getBoolean("isMemberLogged");
		if(isMemberlogged){
			 restartIntent = new Intent(instance, ReservationsActivity.class); 
			 // CLEAR_TASK together with NEW_TASK empties the current task, so the chosen screen
			 // becomes its only activity and back cannot return to earlier screens.
			 restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		else
		{
			 restartIntent = new Intent(instance, LoginActivity.class);
			 restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		
		instance.startActivity(restartIntent);
	}
}
