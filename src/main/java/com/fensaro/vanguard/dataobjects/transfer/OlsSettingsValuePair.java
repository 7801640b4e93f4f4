/*
 * Wraps one map from setting name to Boolean flag; the map stays null until setOlsKeyValue
 * supplies one.
 */
package com.fensaro.vanguard.dataobjects.transfer;

import java.util.HashMap;

public class OlsSettingsValuePair {

	private HashMap<String, Boolean> olsKeyValue;

	public HashMap<String, Boolean> getOlsKeyValue() {
		return olsKeyValue;
	}

	public void setOlsKeyValue(HashMap<String, Boolean> olsKeyValue) {
		this.olsKeyValue = olsKeyValue;
	}
	
}
