/*
 * Routes HTTP calls through one shared, lazily created instance of the IQTHttpRequest interface.
 * Each method forwards its arguments unchanged to a static AsyncHttpUtil method. Callers get the
 * instance through getInstance. The object keeps no state of its own, so all behaviour, including
 * what the returned AsyncHttpControl offers, comes from AsyncHttpUtil.
 */
package com.yq.hlj.http.imp;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.IQTHttpRequest;
import com.yq.hlj.util.AsyncHttpUtil;

import java.io.File;
import java.util.List;
import java.util.Map;

public class IQTHttpRequestImp implements IQTHttpRequest {
    /**
     * Holds the single instance and stays null until the first getInstance call.
     */
    private static IQTHttpRequest qtImp;

    private IQTHttpRequestImp() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot each create an instance;
     * every later call returns the same object.
     */
    public static synchronized IQTHttpRequest getInstance() {
        if (qtImp == null) {
            qtImp = new IQTHttpRequestImp();
        }

        return qtImp;
    }

    /**
     * This overload returns nothing, unlike the map overload, so the caller gets no
     * AsyncHttpControl for the request and learns the result only through the callback.
     */
    @Override
    public void requestData(Context context, String url, IApiCallBack iApiCallBack) {
        AsyncHttpUtil.requestFunction(context, url, iApiCallBack);
    }

    @Override
    public AsyncHttpControl requestData(Context context, String url, Map<String, Object> object, IApiCallBack iApiCallBack) {
        return AsyncHttpUtil.requestFunction(context, url, object, iApiCallBack);
    }

    @Override
    public AsyncHttpControl sendImg(String api_token, File file, IApiCallBack iApiCallBack) {
        return AsyncHttpUtil.sendFile(api_token, file, iApiCallBack);
    }
    /**
     * This sendDynamic overload and sendImgs both end in the same AsyncHttpUtil.sendFiles call
     * with the same arguments.
     */
    @Override
    public AsyncHttpControl sendDynamic(Context context, String api_token, List<File> files, IApiCallBack iApiCallBack) {
        return  AsyncHttpUtil.sendFiles(context,
                api_token, files, iApiCallBack);

    }
    @Override
    public AsyncHttpControl sendDynamic(Context context, String api_token, Map<String, String> object, List<File> files, IApiCallBack iApiCallBack) {
        // The argument order differs from this method's own signature: the map is passed before
        // api_token.
        return  AsyncHttpUtil.sendDynamic(context,
                object, api_token, files, iApiCallBack);

    }

    @Override
    public AsyncHttpControl sendImgs(Context context, String api_token, List<File> files, IApiCallBack iApiCallBack) {
        return AsyncHttpUtil.sendFiles(context,
                api_token, files, iApiCallBack);
    }
}
