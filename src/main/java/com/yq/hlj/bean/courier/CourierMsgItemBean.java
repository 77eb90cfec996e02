/*
 * Pairs a context string with a time string; time stays text, so ordering or arithmetic needs it
 * parsed first.
 */
package com.yq.hlj.bean.courier;

public class CourierMsgItemBean {
    private String context;
    private String time;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
