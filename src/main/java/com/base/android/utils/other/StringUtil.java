package com.base.android.utils.other;

/** The same string checks, under the name some screens import. */
public class StringUtil extends com.fenvovan.hlj.util.StringUtil {
}
