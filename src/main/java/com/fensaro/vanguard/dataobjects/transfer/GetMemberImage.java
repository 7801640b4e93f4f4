package com.fensaro.vanguard.dataobjects.transfer;

/**
 * An image reply (member photo or program category image): its format and its bytes as the
 * Base64 text received, or the error message when the server reports an exception. An empty
 * bytes value means there is no image.
 */
public class GetMemberImage {
	/**
	 * Format, e.g. "png".
	 */
	private String format;
	/**
	 * Bytes, Base64 text; not decoded here.
	 */
	private String bytes;
	/**
	 * Exception Message, when the call failed.
	 */
	private String errorMessage;

	public void setFormat(String format) {
		this.format = format;
	}

	/**
	 * Callers decode the Base64 text themselves. Check for null and for empty before decoding,
	 * since either gives no image.
	 */
	public String getBytes() {
		return bytes;
	}

	public void setBytes(String bytes) {
		this.bytes = bytes;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

}
