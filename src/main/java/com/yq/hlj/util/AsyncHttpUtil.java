/*
 * Every request goes through one shared AsyncHttpClient and ends in handler, which turns each
 * outcome into one call of IApiCallBack.onGetResult with the url, a JSONObject or null, and 0 or
 * -1. The POST and upload methods wrap the client's request handle in AsyncHttpControl so the
 * caller can keep hold of the request; the GET overload returns nothing. An upload whose file
 * cannot be opened calls back with -1 at once and returns null, so callers must allow for a null
 * control.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.base.android.utils.IApiCallBack;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.yq.hlj.http.AsyncHttpControl;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * Sends the app's requests: JSON bodies by POST, files as multipart, and hands back the JSON
 * answer. A request that fails, or an answer that is not JSON, gives errorCode -1.
 */
public class AsyncHttpUtil {
    private static final String TAG = "AsyncHttpUtil";
    /**
     * Shared by all calls, so the 20-second timeout set in the static block applies to every
     * request.
     */
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20000);
    }

    public static void requestFunction(Context context, String url, IApiCallBack callBack) {
        client.get(context, url, handler(url, callBack));
    }

    public static AsyncHttpControl requestFunction(Context context, String url, Map<String, Object> param, IApiCallBack callBack) {
        // The whole parameter map becomes one JSON text, logged with the url and sent as the UTF-8
        // request body.
        String body = JSON.toJSONString(param);
        Log.i(TAG, url + " " + body);
        StringEntity entity = new StringEntity(body, "UTF-8");
        return new AsyncHttpControl(client.post(context, url, entity, "application/json;charset=UTF-8", handler(url, callBack)));
    }

    public static AsyncHttpControl sendFile(String url, File file, IApiCallBack callBack) {
        RequestParams params = new RequestParams();
        try {
            // put throws FileNotFoundException when the file cannot be opened; the callback then
            // gets -1 and no request is sent.
            params.put("file", file);
        } catch (FileNotFoundException e) {
            callBack.onGetResult(url, null, -1);
            return null;
        }
        return new AsyncHttpControl(client.post(url, params, handler(url, callBack)));
    }

    public static AsyncHttpControl sendFiles(Context context, String url, List<File> files, IApiCallBack callBack) {
        // The same upload as sendDynamic, with no form fields.
        return sendDynamic(context, null, url, files, callBack);
    }

    public static AsyncHttpControl sendDynamic(Context context, Map<String, String> param, String url, List<File> files, IApiCallBack callBack) {
        RequestParams params = new RequestParams();
        if (param != null) {
            for (Map.Entry<String, String> entry : param.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        try {
            // All files go under the single key "file" as one array; the string fields added above
            // travel in the same multipart body.
            if (files != null) {
                params.put("file", files.toArray(new File[files.size()]));
            }
        } catch (FileNotFoundException e) {
            callBack.onGetResult(url, null, -1);
            return null;
        }
        return new AsyncHttpControl(client.post(context, url, params, handler(url, callBack)));
    }

    private static TextHttpResponseHandler handler(final String url, final IApiCallBack callBack) {
        return new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, url + " -> " + responseString);
                JSONObject json;
                try {
                    // A body that parses but is not a JSON object, such as an array or plain text,
                    // ends as -1 even though the HTTP status was a success.
                    json = new JSONObject(responseString);
                } catch (Exception e) {
                    callBack.onGetResult(url, null, -1);
                    return;
                }
                callBack.onGetResult(url, json, 0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.w(TAG, url + " failed: " + statusCode, throwable);
                // Timeouts, lost connections and error statuses all arrive here, and all give the
                // same -1, so the callback cannot tell them apart.
                callBack.onGetResult(url, null, -1);
            }
        };
    }
}
