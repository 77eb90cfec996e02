// Stand-in for UMeng push (not served): one push message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public String title;
    public String text;
    /** Custom action payload; handled by dealWithCustomAction. */
    public String custom;
    public String url;
    /** Class name of the activity to open. */
    public String activity;
    public Map<String, String> extra = new HashMap<>();
}
