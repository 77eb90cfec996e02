/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.yq.hlj.bean.travel;

public class LogoBean {
}
