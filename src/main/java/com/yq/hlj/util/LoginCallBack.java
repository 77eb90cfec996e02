/*
 * Receives a login outcome flag and a message to show.
 */
package com.yq.hlj.util;

public interface LoginCallBack {

    void onGetResult(Boolean aBoolean, String msg);
}
