/*
 * An empty type with no fields or methods beyond those of Object.
 */
package com.yq.hlj.bean.insurances;

public class QuotationDetailsItem {
}
