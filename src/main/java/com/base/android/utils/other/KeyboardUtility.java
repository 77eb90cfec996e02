package com.base.android.utils.other;

/** The same keyboard helpers, under the name some screens import. */
public class KeyboardUtility extends com.fenvovan.hlj.util.KeyboardUtility {
}
