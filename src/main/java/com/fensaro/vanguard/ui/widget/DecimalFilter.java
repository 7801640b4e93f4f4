package com.fensaro.vanguard.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field a plain decimal number while the user types or pastes: digits, at most
 * one dot and at most two digits after it. Anything else is dropped, e.g. "1.2.34" becomes
 * "1.23" and "$5" becomes "5".
 */
public class DecimalFilter implements TextWatcher {

	private final EditText editText;

	public DecimalFilter(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		StringBuilder cleaned = new StringBuilder();
		int dot = -1;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// dot holds the index of the first kept dot in cleaned, and every later dot is
			// dropped. A digit after the dot is kept while at most two follow it: with the dot at
			// 3, lengths 4 and 5 pass and 6 fails.
			if (c == '.' && dot < 0) {
				dot = cleaned.length();
				cleaned.append(c);
			} else if (c >= '0' && c <= '9' && (dot < 0 || cleaned.length() - dot <= 2)) {
				cleaned.append(c);
			}
		}
		// Setting the text calls this method again, with text that is already clean.
		if (!cleaned.toString().equals(text)) {
			editText.setText(cleaned);
			// The cursor is put after the last kept character, since the old position may lie
			// beyond the shorter cleaned text.
			editText.setSelection(cleaned.length());
		}
	}
}
