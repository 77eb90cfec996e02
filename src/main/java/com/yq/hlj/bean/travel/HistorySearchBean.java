/*
 * Wraps a single search keyword string, which stays null until setKeyword is called.
 */
package com.yq.hlj.bean.travel;

public class HistorySearchBean {
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
