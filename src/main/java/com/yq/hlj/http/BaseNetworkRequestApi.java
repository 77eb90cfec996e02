/*
 * Exposes one shared IQTHttpRequest implementation as a static field.
 */
package com.yq.hlj.http;

import com.yq.hlj.http.imp.IQTHttpRequestImp;

public class BaseNetworkRequestApi {
    public static IQTHttpRequest httpRequest = IQTHttpRequestImp.getInstance();
	
}
