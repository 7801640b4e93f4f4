/*
 * Supplies the label text that each adapter row displays.
 */
package com.fensaro.vanguard.ui.adapter;

public interface ISearchClassAdapter {
	String getString();
}
