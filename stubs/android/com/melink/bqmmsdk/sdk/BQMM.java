// Stand-in for the BQMM emoji SDK (not served): accepts its configuration.
package com.melink.bqmmsdk.sdk;

import android.content.Context;

public final class BQMM {

    private static final BQMM INSTANCE = new BQMM();

    private BQMM() {
    }

    public static BQMM getInstance() {
        return INSTANCE;
    }

    public void initConfig(Context context, String appId, String appSecret) {
    }
}
