/*
 * Response envelope that adds a list of ImageBean entries, named pics, to the common ResponseBean
 * fields.
 */
package com.yq.hlj.bean;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class ImageResponseBean extends ResponseBean {
    private List<ImageBean> pics;

    public List<ImageBean> getPics() {
        return pics;
    }

    public void setPics(List<ImageBean> pics) {
        this.pics = pics;
    }
}
