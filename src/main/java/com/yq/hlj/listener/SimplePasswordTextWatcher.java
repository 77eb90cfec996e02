/*
 * After each edit, strips every character outside printable ASCII. When something was removed, it
 * warns the user and writes the cleaned text back with the cursor at the end.
 */
package com.yq.hlj.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.fenvovan.hlj.util.ToastUtil;

/**
 * Keeps a password field to plain characters: letters, digits and ASCII symbols, no spaces.
 */
public class SimplePasswordTextWatcher implements TextWatcher {

    private final Context context;
    private final EditText editText;

    public SimplePasswordTextWatcher(Context context, EditText editText) {
        this.context = context;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String plain = s.toString().replaceAll("[^\\x21-\\x7E]", "");
        // setText calls this method again, but the cleaned text then equals itself, so the rewrite
        // happens only once and cannot loop. Example: "ab c1" becomes "abc1".
        if (!plain.equals(s.toString())) {
            ToastUtil.showToast(context, "密码只能包含字母、数字和符号");
            editText.setText(plain);
            editText.setSelection(plain.length());
        }
    }
}
