package com.yq.hlj.util;

import java.util.List;

/**
 * Result of an OssUploader upload: the links of the files in order, code 200 on success.
 */
public interface OssUploadCallback {
    void onGetResult(List<OssUploader.OssImgBean> ossFilePath, int errcode);
}
