/*
 * Pairs an integer key with a raw Map of city entries. The Map has no type parameters, so its keys
 * and values come out as Object and must be cast.
 */
package com.yq.hlj.bean.area;

import java.io.Serializable;
import java.util.Map;

public class CityItemBean implements Serializable{
    private Integer primaryKey;
    private Map cityKV;

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Map getCityKV() {
        return cityKV;
    }

    public void setCityKV(Map cityKV) {
        this.cityKV = cityKV;
    }
}
