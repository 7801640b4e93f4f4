/*
 * Mutable POST description: url defaults to SOAPServiceConstants.ENDPOINT, body starts null, and
 * each instance gets its own empty header map.
 */
package com.fensaro.vanguard.comm;

import com.fensaro.vanguard.framework.SOAPServiceConstants;

import java.util.HashMap;

public class RequestInput {

    public RequestInput() {
        headers =new HashMap<String, String>();
    }

    public String url=SOAPServiceConstants.ENDPOINT;
    public String body;

    public HashMap<String, String> headers;
}
