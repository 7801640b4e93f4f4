/*
 * Marker callback type that adds no methods to ServiceListener.
 */
package com.fensaro.vanguard.services.callbacks;

import com.fensaro.vanguard.services.ServiceListener;

public interface AuthConsumerAPIListener
		extends ServiceListener {
}
