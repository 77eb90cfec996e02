package com.base.android.utils;

import org.json.JSONObject;

/**
 * Answer of one HTTP request: the parsed JSON body, or errorCode -1 (and a null response) when the
 * request itself failed.
 */
public interface IApiCallBack {
    void onGetResult(String requestUrl, JSONObject response, int errorCode);
}
