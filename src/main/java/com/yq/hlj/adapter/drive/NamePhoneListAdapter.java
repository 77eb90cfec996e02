/*
 * Builds one pair of name and phone fields per NamePhoneBean and writes each edit straight back
 * into that bean. The caller reads the typed values by reading its own list after the user
 * finishes.
 */
package com.yq.hlj.adapter.drive;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.yq.hlj.bean.drive.NamePhoneBean;
import com.yq.yh.R;

import java.util.List;

/** Rows of a traveller's name and phone; what is typed goes into the row's bean. */
public class NamePhoneListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NamePhoneBean> list;

    public NamePhoneListAdapter(Context context, List<NamePhoneBean> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NamePhoneBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NamePhoneBean bean = getItem(position);
        // Inflates a fresh row on every call instead of reusing convertView, so each EditText
        // carries only the two watchers added below.
        View view = inflater.inflate(R.layout.name_phone_item, parent, false);
        EditText name = (EditText) view.findViewById(R.id.et_name);
        EditText phone = (EditText) view.findViewById(R.id.et_phone);
        // The fields are filled before the watchers are attached, so this initial setText does not
        // write back into the bean.
        name.setText(bean.getName());
        phone.setText(bean.getPhone());
        // The bean is captured as final, so edits in this row always go to the bean it was built
        // for, whatever position it later has.
        name.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setName(s.toString());
            }
        });
        phone.addTextChangedListener(new Watcher() {
            @Override
            public void afterTextChanged(Editable s) {
                bean.setPhone(s.toString());
            }
        });
        return view;
    }

    /**
     * Makes the two unused TextWatcher callbacks no-ops, so each field above supplies only
     * afterTextChanged.
     */
    private abstract static class Watcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}
