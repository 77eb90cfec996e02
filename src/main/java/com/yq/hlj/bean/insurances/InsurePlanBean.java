/*
 * Declares a Serializable class with no fields, so a serialized instance carries nothing.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

public class InsurePlanBean implements Serializable {
}
