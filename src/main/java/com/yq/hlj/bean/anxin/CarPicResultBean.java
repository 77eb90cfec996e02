/*
 * A Serializable type with no fields or methods.
 */
package com.yq.hlj.bean.anxin;

import java.io.Serializable;

public class CarPicResultBean implements Serializable {
}
