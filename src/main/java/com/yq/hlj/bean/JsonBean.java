/*
 * Each instance is one province. getPickerViewText gives the picker the province name. A
 * province's cities and their district names are nested below. Unlike most beans here it is not
 * Serializable.
 */
package com.yq.hlj.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/** A province of the bundled province.json, with its cities and their districts. */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * One city, with its districts as plain name strings; it has no picker text of its own.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
