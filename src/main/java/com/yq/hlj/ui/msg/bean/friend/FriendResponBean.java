/*
 * Empty class with no fields, methods or supertype beyond Object.
 */
package com.yq.hlj.ui.msg.bean.friend;

public class FriendResponBean {
}
