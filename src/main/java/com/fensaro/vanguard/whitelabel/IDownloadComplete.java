/*
 * DownloadUtility invokes this when an image download attempt ends, whether saved or not.
 */
package com.fensaro.vanguard.whitelabel;

public interface IDownloadComplete {

	public void onDownloadComplete();
}
