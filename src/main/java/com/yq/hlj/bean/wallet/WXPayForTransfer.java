/*
 * Empty type with no fields or methods; it carries no data.
 */
package com.yq.hlj.bean.wallet;

public class WXPayForTransfer {
}
