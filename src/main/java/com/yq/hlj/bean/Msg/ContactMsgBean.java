package com.yq.hlj.bean.Msg;

import java.io.Serializable;

public class ContactMsgBean implements Serializable {
}
