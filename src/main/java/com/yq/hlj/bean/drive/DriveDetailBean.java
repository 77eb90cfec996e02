/*
 * Type with no fields or methods and not Serializable, so instances carry no data.
 */
package com.yq.hlj.bean.drive;

public class DriveDetailBean {
}
