/*
 * Declares an empty class with no fields or methods.
 */
package com.yq.hlj.hx.chatuidemo.activity.bg;

public class UChatBg {
}
