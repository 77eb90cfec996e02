package com.yq.hlj.ui.group.accounts;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a money field take only an amount: digits with at most one point and two decimals, not above the maximum.
 */
public class EditInputFilter implements InputFilter {
    private final double max;

    public EditInputFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            return null;
        }
        if (!result.matches("\\d*(\\.\\d{0,2})?") || result.equals(".") || Double.parseDouble(result) > max) {
            return "";
        }
        return null;
    }
}
