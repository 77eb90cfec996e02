/*
 * Serializable holder for a list of DriveBean entries in the item field, replaced and read only as
 * a whole.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;
import java.util.List;

public class DrivesResponseBean implements Serializable {

    private List<DriveBean> item;
    public List<DriveBean> getItem() {
        return item;
    }
    public void setItem(List<DriveBean> item) {
        this.item = item;
    }



}
