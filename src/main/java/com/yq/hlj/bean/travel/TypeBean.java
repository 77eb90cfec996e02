/*
 * Wraps a single String value, which is null until setValue is called.
 */
package com.yq.hlj.bean.travel;

public class TypeBean {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
