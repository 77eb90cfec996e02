/*
 * Keeps a number field's text as its digits in groups of four. A text watcher rewrites the whole
 * text through group() after every change. The formatting flag stops that rewrite's own change
 * from starting another pass. Every character that is not a digit, including spaces the user
 * types, is dropped before the text is regrouped.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input for a bank card number: digits only, shown in groups of four ("6222 0202 0000 1234").
 */
public class ContentWithSpaceEditText extends EditText {
    /**
     * Set only while afterTextChanged replaces the text, so the change that replace triggers
     * returns at once instead of recursing.
     */
    private boolean formatting;

    public ContentWithSpaceEditText(Context context) {
        this(context, null);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String grouped = group(s.toString());
                // The text is replaced only when it differs, so an already grouped text causes no
                // further change and the cursor is left alone.
                if (!grouped.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), grouped);
                    formatting = false;
                }
            }
        });
    }

    /** The digits of text in groups of four, separated by single spaces. */
    static String group(String text) {
        StringBuilder sb = new StringBuilder();
        int digits = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                // A space goes before the fifth, ninth and later digits: for "12345", digits
                // reaches 4 before '5', giving "1234 5". No space ever leads or trails, and empty
                // input gives an empty string.
                if (digits > 0 && digits % 4 == 0) {
                    sb.append(' ');
                }
                sb.append(c);
                digits++;
            }
        }
        return sb.toString();
    }
}
