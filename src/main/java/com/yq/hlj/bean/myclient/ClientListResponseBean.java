/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.yq.hlj.bean.myclient;

public class ClientListResponseBean {
}
