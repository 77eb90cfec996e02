/*
 * Feeds one page of the emoticon grid. Each item is a drawable name, which getView turns into an
 * image at run time inside a reused row view.
 */
package com.yq.hlj.hx.chatuidemo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.yq.yh.R;

import java.util.List;

/**
 * The emoticon images of a page of the emoticon panel, each item the name of its drawable (ee_N, delete_expression).
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        // getIdentifier looks the name up among this package's drawables, so each item must match
        // a drawable file name exactly. An unknown name gives 0.
        imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable",
                getContext().getPackageName()));
        return convertView;
    }
}
