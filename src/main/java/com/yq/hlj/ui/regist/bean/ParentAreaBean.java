/*
 * Holds one province: its id, its name, an int isCheck and the list of ChildAreaBean entries under
 * it, all read and written through plain accessors.
 */
package com.yq.hlj.ui.regist.bean;

import java.util.List;

public class ParentAreaBean {
    private String provinceId;
    private String provinceName;
    private int isCheck;
    /**
     * Null until setChildList is called; the bean keeps the very list it is given, so later
     * changes to that list show through getChildList.
     */
    private List<ChildAreaBean> childList;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public List<ChildAreaBean> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildAreaBean> childList) {
        this.childList = childList;
    }
}
