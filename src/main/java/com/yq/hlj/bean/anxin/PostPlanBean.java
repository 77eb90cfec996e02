/*
 * Type with no fields or methods; unlike its neighbours it is not Serializable.
 */
package com.yq.hlj.bean.anxin;

public class PostPlanBean {
}
