/*
 * Binds each BooksBean of an account book to a recycled row_books row, filling its title, name,
 * creation time and amount. The sign and colour of the amount come from the one type given to the
 * constructor, not from each entry. Every row of one adapter therefore shows the same sign.
 */
package com.yq.hlj.adapter.committee;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.yq.hlj.bean.committee.BooksBean;
import com.yq.yh.R;

import java.util.List;

/**
 * The entries of an account book: what, who, when and the amount (type 1 expenditure "-", 2 income "+").
 */
public class BooksFragmentAdapter extends ArrayAdapter<BooksBean> {
    /**
     * Fixed at construction: 1 selects the expenditure style, and any other value selects the
     * income style.
     */
    private final int type;

    public BooksFragmentAdapter(Context context, List<BooksBean> list, int type) {
        super(context, 0, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; otherwise each field below overwrites what
        // the reused row last showed.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_books, parent, false);
        }
        BooksBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(bean.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateFormat.format("yyyy-MM-dd HH:mm", bean.getCreateTime()));
        TextView money = (TextView) convertView.findViewById(R.id.tv_money);
        // Built by string concatenation, so an entry whose money is 25.5 shows "-25.5" under type
        // 1 and "+25.5" under type 2.
        money.setText((type == 1 ? "-" : "+") + bean.getMoney());
        // Uses the same test as the sign, so "-" always comes with red and "+" with green.
        money.setTextColor(getContext().getResources().getColor(type == 1 ? R.color.holo_red_light : R.color.holo_green_light));
        return convertView;
    }
}
