package com.yq.hlj.adapter.drive;

import android.content.Context;

import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforsBean;

import java.util.AbstractList;
import java.util.List;

/**
 * A trip's detail items as the server sends them (InforsBean), shown like DriveDetailAdapter's; it reads the
 * caller's list each time, so notifyDataSetChanged shows its changes.
 */
public class DriveDetailHttpAdapter extends DriveDetailAdapter {

    public DriveDetailHttpAdapter(Context context, final List<InforsBean> infors) {
        super(context, new AbstractList<EditDetailBean>() {
            @Override
            public EditDetailBean get(int index) {
                EditDetailBean item = new EditDetailBean();
                item.setType(infors.get(index).getType());
                item.setContent(infors.get(index).getContent());
                return item;
            }

            @Override
            public int size() {
                return infors.size();
            }
        });
    }
}
