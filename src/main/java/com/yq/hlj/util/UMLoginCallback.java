package com.yq.hlj.util;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Result of a third-party sign-in through ShareUtils.login.
 */
public interface UMLoginCallback {

    void onComplete(SHARE_MEDIA platform, String openId, String name, String iconurl, int gender);

    void onError(String error);
}
