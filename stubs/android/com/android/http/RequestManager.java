// Stand-in for the Volley RequestManager wrapper (not served): keeps one Volley request queue.
package com.android.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    private RequestQueue requestQueue;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
    }
}
