package com.yq.hlj.util;

/**
 * Answer of a date picker: whether a date was set, and the date as text.
 */
public interface DatePickerCallBack {
    void onGetResult(boolean isSetting, String date);
}
