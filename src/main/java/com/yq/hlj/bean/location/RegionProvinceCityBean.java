/*
 * An empty type with no fields or methods beyond those of Object.
 */
package com.yq.hlj.bean.location;

public class RegionProvinceCityBean {
}
