/*
 * Declares a class with no fields or methods.
 */
package com.yq.hlj.http.myinfo;

public class MyInfoItemsBean {
}
