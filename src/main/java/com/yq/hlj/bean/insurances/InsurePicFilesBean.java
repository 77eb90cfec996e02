/*
 * Declares a Serializable class with no fields, so a serialized instance holds no data.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

public class InsurePicFilesBean implements Serializable {
}
