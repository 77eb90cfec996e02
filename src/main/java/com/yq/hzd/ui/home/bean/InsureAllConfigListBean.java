/*
 * One configuration entry: a category together with a content and value pair, all as strings.
 */
package com.yq.hzd.ui.home.bean;

public class InsureAllConfigListBean {
    private String category;
    private String content;
    private String value;

    public InsureAllConfigListBean() {
    }

    /**
     * Builds an entry without a category, which stays null; call setCategory when the category is
     * needed.
     */
    public InsureAllConfigListBean(String content, String value) {
        this.content = content;
        this.value = value;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
