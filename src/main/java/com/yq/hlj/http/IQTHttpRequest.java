/*
 * Declares the app's network calls: plain requests, and uploads of files with or without form
 * parameters. Each call reports its outcome through an IApiCallBack.
 */
package com.yq.hlj.http;

import android.content.Context;

import com.base.android.utils.IApiCallBack;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 类描述：网络请求
 */
public interface IQTHttpRequest {
    /**
     * Only this variant takes no parameters and returns nothing, so the caller gets no
     * AsyncHttpControl for it.
     */
    public void requestData(final Context context, String action, IApiCallBack callBack);
    public AsyncHttpControl requestData(final Context context, String action, Map<String, Object> param, IApiCallBack callBack);
    public AsyncHttpControl sendDynamic(final Context context, String action, List<File> files, IApiCallBack callBack);
    public AsyncHttpControl sendDynamic(final Context context, String action, Map<String, String> param, List<File> files, IApiCallBack callBack);
    /**
     * Only this method takes no Context.
     */
    public AsyncHttpControl sendImg(String action, File file, IApiCallBack callBack);
    public AsyncHttpControl sendImgs(final Context context, String action, List<File> files, IApiCallBack callBack);
}
