/*
 * Uploads local files in one multi-image request and turns the reply into link pairs for an
 * OssUploadCallback. putObjectFromLocalFile sends the files and, for a non-empty list, reports
 * success only when the server returns one link per file. putLocalPictures collects the local
 * paths of a drive-show bean's cover and picture items, uploads them through
 * putObjectFromLocalFile, writes the returned links back into the bean by position, and then
 * passes the result on.
 */
package com.yq.hlj.util;

import android.content.Context;
import android.text.TextUtils;

import com.base.android.utils.IApiCallBack;
import com.yq.hlj.bean.drive.CreateDriveShowBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.http.BaseNetworkRequestApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads local files through the app's multi-image upload and hands back their links.
 */
public class OssUploader {
    private static final int SUCCESS = 200;
    private static final int FAIL = -1;

    public void putObjectFromLocalFile(Context context, final List<File> files, final OssUploadCallback callback) {
        // With nothing to send, no request is made and the caller gets an empty list with SUCCESS.
        if (files.isEmpty()) {
            callback.onGetResult(new ArrayList<OssImgBean>(), SUCCESS);
            return;
        }
        BaseNetworkRequestApi.httpRequest.sendImgs(context, UrlUtil.getImgsUrl(context), files, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                List<OssImgBean> links = new ArrayList<>();
                try {
                    // The errorCode check comes first, so the response body is only read when the
                    // request itself went through; the server must also answer errorcode "00".
                    if (errorCode != -1 && "00".equals(response.optString("errorcode"))) {
                        JSONArray item = response.getJSONObject("response").getJSONArray("item");
                        for (int i = 0; i < item.length(); i++) {
                            OssImgBean bean = new OssImgBean();
                            bean.setImgLink(item.getJSONObject(i).getString("imgLink"));
                            // A missing thumbnail link falls back to the full image link.
                            bean.setThumbnailLink(item.getJSONObject(i).optString("thumbnailLink", bean.getImgLink()));
                            links.add(bean);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure partway through throws away the links read so far, so the
                    // count check below fails.
                    links.clear();
                }
                // Success means exactly one link per file: for 3 files and 2 returned items the
                // caller gets an empty list and FAIL. The order of the links is taken to match the
                // order of the files.
                boolean ok = links.size() == files.size();
                callback.onGetResult(ok ? links : new ArrayList<OssImgBean>(), ok ? SUCCESS : FAIL);
            }
        });
    }

    /** Uploads the cover and pictures of a trip or note that are still local files, and puts their links in it. */
    public void putLocalPictures(Context context, final CreateDriveShowBean bean, final OssUploadCallback callback) {
        // The cover comes first, followed by picture items in list order; a path is added only
        // once, so a photo used twice is uploaded once.
        final List<String> locals = new ArrayList<>();
        if (isLocal(bean.getPicUrl())) {
            locals.add(bean.getPicUrl());
        }
        for (EditDetailBean item : bean.getInforDetails()) {
            // Only type 1 detail items hold picture paths; text items are left alone.
            if (item.getType() == 1 && isLocal(item.getContent()) && !locals.contains(item.getContent())) {
                locals.add(item.getContent());
            }
        }
        List<File> files = new ArrayList<>();
        for (String path : locals) {
            files.add(new File(path));
        }
        putObjectFromLocalFile(context, files, new OssUploadCallback() {
            @Override
            public void onGetResult(List<OssImgBean> links, int errcode) {
                // links.get(i) belongs to locals.get(i) because the files were built in that same
                // order. On failure the list is empty, so the bean keeps its local paths.
                for (int i = 0; i < links.size(); i++) {
                    String link = links.get(i).getImgLink();
                    // The same path can be both the cover and a detail picture, so both places are
                    // checked for every link.
                    if (locals.get(i).equals(bean.getPicUrl())) {
                        bean.setPicUrl(link);
                    }
                    for (EditDetailBean item : bean.getInforDetails()) {
                        if (item.getType() == 1 && locals.get(i).equals(item.getContent())) {
                            item.setContent(link);
                        }
                    }
                }
                callback.onGetResult(links, errcode);
            }
        });
    }

    /** A picture path on this device, not yet a link. */
    public static boolean isLocal(String path) {
        // Null or empty paths are not local; anything starting with "http", https included, counts
        // as already uploaded.
        return !TextUtils.isEmpty(path) && !path.startsWith("http");
    }

    /** One uploaded file: its link and the link of its thumbnail. */
    public static class OssImgBean {
        private String imgLink;
        private String thumbnailLink;

        public String getImgLink() {
            return imgLink;
        }

        public void setImgLink(String imgLink) {
            this.imgLink = imgLink;
        }

        public String getThumbnailLink() {
            return thumbnailLink;
        }

        public void setThumbnailLink(String thumbnailLink) {
            this.thumbnailLink = thumbnailLink;
        }
    }
}
