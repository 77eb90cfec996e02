// Stand-in for bigkoo Android-PickerView 3.x (not served): an options picker shown in a bottom dialog.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

/** Up to three linked option columns; on submit the listener gets the chosen indexes. */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            title = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int sp) {
            contentTextSize = sp;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int BUTTON_COLOR = 0xFF057DFF;

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final Column[] mColumns = new Column[3];
    private List<?> mOptions1;
    private List<? extends List<?>> mOptions2;
    private List<? extends List<? extends List<?>>> mOptions3;

    /**
     * Built as a plain Dialog with views made in code, shown at the bottom, unlike the library,
     * which inflates its own picker layout.
     */
    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", BUTTON_COLOR, pad);
        TextView title = barText(context, builder.title, Color.BLACK, pad);
        title.setGravity(Gravity.CENTER);
        final TextView submit = barText(context, "确定", BUTTON_COLOR, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < mColumns.length; i++) {
            mColumns[i] = new Column(context, i);
            columns.addView(mColumns[i].list, new LinearLayout.LayoutParams(0, (int) (220 * density), 1f));
        }
        root.addView(columns);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mBuilder.listener != null) {
                    mBuilder.listener.onOptionsSelect(mColumns[0].selected, mColumns[1].selected, mColumns[2].selected, submit);
                }
            }
        });
    }

    private static TextView barText(Context context, String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<?> options1, List<? extends List<?>> options2,
                          List<? extends List<? extends List<?>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        for (Column column : mColumns) {
            column.selected = 0;
        }
        mColumns[1].list.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        mColumns[2].list.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill();
    }

    /** Fills each column from the selection of the columns before it. */
    private void fill() {
        int s1 = mColumns[0].selected;
        mColumns[0].setItems(mOptions1);
        mColumns[1].setItems(mOptions2 != null && s1 < mOptions2.size() ? mOptions2.get(s1) : null);
        List<? extends List<?>> third = mOptions3 != null && s1 < mOptions3.size() ? mOptions3.get(s1) : null;
        int s2 = mColumns[1].selected;
        mColumns[2].setItems(third != null && s2 < third.size() ? third.get(s2) : null);
    }

    public void show() {
        mDialog.show();
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** One option column; choosing in it resets and refills the columns after it. */
    private final class Column extends BaseAdapter implements AdapterView.OnItemClickListener {
        final ListView list;
        final int index;
        List<?> items = Collections.emptyList();
        int selected;

        Column(Context context, int index) {
            this.index = index;
            list = new ListView(context);
            list.setDivider(new ColorDrawable(mBuilder.dividerColor));
            list.setDividerHeight(1);
            list.setAdapter(this);
            list.setOnItemClickListener(this);
        }

        void setItems(List<?> newItems) {
            List<?> old = items;
            items = newItems == null ? Collections.emptyList() : newItems;
            if (selected >= items.size()) {
                selected = 0;
            }
            notifyDataSetChanged();
            if (items != old) {
                list.setSelection(selected);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(pad, pad, pad, pad);
                tv.setTextSize(mBuilder.contentTextSize);
            }
            Object item = items.get(position);
            tv.setText(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            tv.setTextColor(position == selected ? mBuilder.textColorCenter : TEXT_COLOR_OUT);
            return tv;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selected = position;
            for (int i = index + 1; i < mColumns.length; i++) {
                mColumns[i].selected = 0;
            }
            fill();
        }
    }
}
