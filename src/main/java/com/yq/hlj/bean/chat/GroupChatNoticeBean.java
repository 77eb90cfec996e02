/*
 * Serializable type with no fields or methods, so instances carry no data.
 */
package com.yq.hlj.bean.chat;

import java.io.Serializable;

public class GroupChatNoticeBean implements Serializable {
}
