/*
 * Static getters for the white-label color strings kept in CSIPreferences, one getter per key:
 * accent, primary and secondary, each with BG, CBG, text and CTEXT variants. Each getter returns
 * the stored string, or null when the preference lookup gives null; nothing is parsed or validated
 * here. The preferences object is built once, when the class is first loaded, so App.context must
 * already be set by then.
 */
package com.fensaro.vanguard.whitelabel;

import com.fensaro.vanguard.app.App;
import com.fensaro.vanguard.pref.CSIPreferences;

public class DynamicWhiteLabelColor {
	/**
	 * Built during static initialization. If this throws, the first use of the class fails with
	 * ExceptionInInitializerError, and every later use fails with NoClassDefFoundError.
	 */
	private static CSIPreferences mPreferences = new CSIPreferences(App.context);
	
	public static String getAccentBG(){
		
		String mAccentBG = null;
		// Reads the key once for the test and once for the return value; each getter below follows
		// the same pattern.
		if (mPreferences.getString("ACCENT_BG")
				!= null) {
			mAccentBG = mPreferences.getString("ACCENT_BG");
		}
		return mAccentBG;
	}
	public static String getAccentCBG(){
		
		String mAccentBG = null;
		if (mPreferences.getString("ACCENT_CBG")
				!= null) {
			mAccentBG = mPreferences.getString("ACCENT_CBG");
		}
		return mAccentBG;
	}
	
	public static String getAccentTextColor(){
		
		String mAccentTextColor = null;
		if (mPreferences.getString("ACCENT_TEXT_COLOR")
				!= null) {
			mAccentTextColor = mPreferences.getString("ACCENT_TEXT_COLOR");
		}
		return mAccentTextColor;
	}
	
	
	public static String getAccentCTextColor(){
		
		String mAccentTextColor = null;
		if (mPreferences.getString("ACCENT_CTEXT_COLOR")
				!= null) {
			mAccentTextColor = mPreferences.getString("ACCENT_CTEXT_COLOR");
		}
		return mAccentTextColor;
	}
	
	public static String getPrimaryBG(){
		
		String mPrimaryBG = null;
		if (mPreferences.getString("PRIMARY_BG")
				!= null) {
			mPrimaryBG = mPreferences.getString("PRIMARY_BG");
		}
		return mPrimaryBG;
	}
	
	
	public static String getPrimaryCBG(){
		
		String mPrimaryBG = null;
		if (mPreferences.getString("PRIMARY_CBG")
				!= null) {
			mPrimaryBG = mPreferences.getString("PRIMARY_CBG");
		}
		return mPrimaryBG;
	}
	
	public static String getPrimaryTextColor(){
		
		String mPrimaryTextColor = null;
		if (mPreferences.getString("PRIMARY_TEXT_COLOR")
				!= null) {
			mPrimaryTextColor = mPreferences.getString("PRIMARY_TEXT_COLOR");
		}
		return mPrimaryTextColor;
	}
	public static String getPrimaryCTextColor(){
		
		String mPrimaryTextColor = null;
		if (mPreferences.getString("PRIMARY_CTEXT_COLOR")
				!= null) {
			mPrimaryTextColor = mPreferences.getString("PRIMARY_CTEXT_COLOR");
		}
		return mPrimaryTextColor;
	}
	
	public static String getSecondaryBG(){
		
		String mSecondaryBG = null;
		if (mPreferences.getString("SECONDARY_BG")
				!= null) {
			mSecondaryBG = mPreferences.getString("SECONDARY_BG");
		}
		return mSecondaryBG;
	}
	
	public static String getSecondaryCBG(){
		
		String mSecondaryBG = null;
		// This key is spelled SECONDARY_cBG, with a lowercase c, unlike the other CBG keys;
		// whatever stores this color must use the same spelling.
		if (mPreferences.getString("SECONDARY_cBG")
				!= null) {
			mSecondaryBG = mPreferences.getString("SECONDARY_cBG");
		}
		return mSecondaryBG;
	}
	
	public static String getSecondaryTextColor(){
		
		String mSecondaryTextColor = null;
		if (mPreferences.getString("SECONDARY_TEXT_COLOR")
				!= null) {
			mSecondaryTextColor = mPreferences.getString("SECONDARY_TEXT_COLOR");
		}
		return mSecondaryTextColor;
	}
	public static String getSecondaryCTextColor(){
		
		String mSecondaryTextColor = null;
		if (mPreferences.getString("SECONDARY_CTEXT_COLOR")
				!= null) {
			mSecondaryTextColor = mPreferences.getString("SECONDARY_CTEXT_COLOR");
		}
		return mSecondaryTextColor;
	}
}
