package com.paytm.pgsdk;

import java.util.HashMap;

/**
 * Stand-in for Paytm's payment SDK (not served here): the order's request parameters.
 */
public class PaytmOrder {

    private final HashMap<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }

    public HashMap<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}
