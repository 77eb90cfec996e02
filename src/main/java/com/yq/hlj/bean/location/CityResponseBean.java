/*
 * Carries a list of CityBean items on top of the ResponseBean fields, keeping item non-null until
 * setItem replaces it.
 */
package com.yq.hlj.bean.location;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 城市请求返回数据
 */
public class CityResponseBean extends ResponseBean {

    private List<CityBean> item = new ArrayList<CityBean>();

    public List<CityBean> getItem() {
        return item;
    }

    public void setItem(List<CityBean> item) {
        this.item = item;
    }
}
