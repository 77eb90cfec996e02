/*
 * Wraps a city-list reply whose payload is a CityHashMap holding a count and a raw Map of cities.
 */
package com.yq.hlj.bean.area;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class CityResponBean extends ResponseBean {


    private CityHashMap response;

    public CityHashMap getResponse() {
        return response;
    }

    public void setResponse(CityHashMap response) {
        this.response = response;
    }


    /**
     * CityHashMap is a non-static inner class, so each instance needs an enclosing CityResponBean.
     */
    public class CityHashMap {
        public int count;
        /**
         * cityKV starts as an empty HashMap rather than null, and nothing keeps count in step with
         * its size.
         */
        public Map cityKV = new HashMap();

        public Map getCityKV() {
            return cityKV;
        }

        public void setCityKV(Map cityKV) {
            this.cityKV = cityKV;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }


}
