/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class OrderPicBean implements Serializable {
}
