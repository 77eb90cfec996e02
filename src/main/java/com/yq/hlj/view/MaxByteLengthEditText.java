/*
 * Limits an EditText to a byte budget read from the maxByteLength attribute, 20 when unset.
 * byteLength counts each char below 0x80 as one byte and any other char as two. The input filter
 * counts the bytes kept on both sides of the edited range. It then accepts the new text's chars in
 * order until the next one would exceed the budget. setFilters replaces any filters set before,
 * such as one from a maxLength attribute.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yq.yh.R;

/**
 * An EditText that takes at most maxByteLength bytes (default 20), a Chinese character counting as two.
 */
public class MaxByteLengthEditText extends EditText {

    public MaxByteLengthEditText(Context context) {
        this(context, null);
    }

    public MaxByteLengthEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxByteLengthEditText);
        final int max = a.getInt(R.styleable.MaxByteLengthEditText_maxByteLength, 20);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                int kept = byteLength(dest.subSequence(0, dstart)) + byteLength(dest.subSequence(dend, dest.length()));
                int i = start;
                // Example with max 20 and 18 bytes kept: typing "a中" keeps 'a' (19 bytes), then
                // '中' would make 21, so only "a" is inserted.
                while (i < end && kept + byteLength(source.subSequence(i, i + 1)) <= max) {
                    kept += byteLength(source.subSequence(i, i + 1));
                    i++;
                }
                // Null tells the framework to accept the source unchanged. A shorter sequence
                // truncates it, and an empty one rejects the input entirely.
                return i == end ? null : source.subSequence(start, i);
            }
        }});
    }

    static int byteLength(CharSequence text) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 0x80 ? 1 : 2;
        }
        return length;
    }
}
