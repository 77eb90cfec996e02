package com.yq.hlj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Adapter over a list: each row is inflated from getView(), its holder from getHolder() is bound
 * by ButterKnife and filled by setData.
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    protected List<T> mList;
    protected Context mContext;

    public ListBaseAdapter(List<T> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getView(), parent, false);
            holder = getHolder();
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    protected void setViewText(String text, TextView view) {
        view.setText(text == null ? "" : text);
    }

    /** Fills the row of the given position. */
    protected abstract void setData(BaseHolder holder, int position);

    /** The row layout. */
    protected abstract int getView();

    /** A new, unbound holder for a row. */
    protected abstract BaseHolder getHolder();
}
