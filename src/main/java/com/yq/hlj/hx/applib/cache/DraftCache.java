package com.yq.hlj.hx.applib.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * 暂存各个聊天窗口的草稿信息
 */

public class DraftCache {

    // key -- username
    // value -- drafts
    public static Map<String, String> cacheData = new HashMap<String, String>();
}
