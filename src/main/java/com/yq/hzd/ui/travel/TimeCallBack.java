package com.yq.hzd.ui.travel;

/**
 * Tells the caller whether a time was set in the picker.
 */
public interface TimeCallBack {
    public void onGetResult(Boolean isSetting);
}
