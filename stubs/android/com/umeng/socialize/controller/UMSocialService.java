// Stand-in for UMeng share / third-party login (not served): a share reports done; sign-in is not rebuilt: it authorizes at
// once with an openid made once per platform and kept on the device, a plain name, no icon and gender 0.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.UUID;

public class UMSocialService {

    /** The success code a finished share reports. */
    public static final int SHARE_OK = 200;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private UMImage media;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /** The picture the next share posts. */
    public void setShareMedia(UMImage media) {
        this.media = media;
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, SHARE_OK, entity);
        }
    }

    /** Third-party sign-in: no sign-in service here, so the user is authorized at once as the device's own account on that platform. */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            SharedPreferences kept = context.getSharedPreferences("umeng_socialize_standin", Context.MODE_PRIVATE);
            String openid = kept.getString(platform.name(), null);
            if (openid == null) {
                openid = UUID.randomUUID().toString().replace("-", "");
                kept.edit().putString(platform.name(), openid).apply();
            }
            Bundle values = new Bundle();
            values.putString("openid", openid);
            values.putString("name", "用户" + openid.substring(0, 6));
            values.putString("iconurl", "");
            values.putInt("gender", 0);
            listener.onComplete(values, platform);
        }
    }
}
