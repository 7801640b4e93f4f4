/*
 * Declares one call taking product IDs plus site, service, resource, provider, date and duration
 * strings.
 */
package com.fensaro.vanguard.presenter;

import java.util.ArrayList;

public interface MemberAddServiceAndSSToCartPresenter {

	void addMemberAddServiceAndSSToCart(ArrayList<String> productId,
			String siteId, String serviceGUID, String resourceId,
			String providerId, String scheduleDate, String duration);
}
