/*
 * Extends ResponseBean with a hotkeys list of plain strings. The list is null until set.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

public class HistoryAndHotResponseBean extends ResponseBean {
    private List<String> hotkeys;

    public List<String> getHotkeys() {
        return hotkeys;
    }

    public void setHotkeys(List<String> hotkeys) {
        this.hotkeys = hotkeys;
    }
}
