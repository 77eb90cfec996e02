/*
 * Pairs a category key with its display value and an int check flag. The class can be written with
 * Java object serialization.
 */
package com.yq.hlj.bean.travel;

import java.io.Serializable;

/** A travel-note category; isCheck 1 when chosen. */
public class SearchCategaryBean implements Serializable {
    private String key;
    private String value;
    /**
     * This flag is an int, not a boolean, and a new object starts at 0.
     */
    private int isCheck;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
