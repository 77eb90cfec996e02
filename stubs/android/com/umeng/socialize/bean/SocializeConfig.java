// Stand-in for UMeng share (not served): service settings; no SSO sign-in handlers are rebuilt.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** Returns the SSO handler owning this request code; the stand-in owns none. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
