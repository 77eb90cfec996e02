/*
 * Carries a single proCode string, stored and returned unchanged; the class can be serialized.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class InsureProBean implements Serializable {
    private String proCode;

    public String getProCode() {
        return proCode;
    }

    public void setProCode(String proCode) {
        this.proCode = proCode;
    }
}
