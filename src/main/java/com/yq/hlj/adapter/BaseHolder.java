/*
 * Declares BaseHolder, an empty class with no fields or methods.
 */
package com.yq.hlj.adapter;

public class BaseHolder {
}
