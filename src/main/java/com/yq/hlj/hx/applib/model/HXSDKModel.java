package com.yq.hlj.hx.applib.model;

/**
 * The local store behind the chat side (contacts, group members); HXSDKHelper makes it through createModel().
 */
public abstract class HXSDKModel {

    /** Closes what the store keeps open for the signed-in user (called on logout). */
    public abstract void closeDB();
}
