/*
 * An empty Serializable type; instances carry no fields, so serialization writes only the class.
 */
package com.yq.hlj.bean.insurances;

import java.io.Serializable;

public class OfferInsuranceBean implements Serializable {
}
