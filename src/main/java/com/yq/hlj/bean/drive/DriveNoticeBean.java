/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.yq.hlj.bean.drive;

import java.io.Serializable;

public class DriveNoticeBean implements Serializable {
}
