/*
 * A Serializable type with no fields or methods.
 */
package com.yq.hlj.bean.Msg;

import java.io.Serializable;

public class GroupMsgBean implements Serializable {
}
