/*
 * A GridView of 10 columns, built once per instance and added to the activity's content
 * FrameLayout on the first show, stands in for the soft keyboard. keys is the adapter's backing
 * list; refreshKeys rebuilds it on every text change and on every show, so the key set follows the
 * field's length. Taps go through press, which edits the EditText's Editable at the current
 * selection; that edit fires the TextWatcher, which swaps the keys again. Callers call
 * hideSoftInputMethod so the system keyboard stays shut, then showKeyboard, and isShow tells
 * whether the grid is on screen.
 */
package com.yq.hlj.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.InputType;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plate keyboard: shown at the bottom of the screen in place of the system keyboard. An empty
 * plate gets the province characters, after that letters and digits; plates have at most 8 characters.
 */
public class CarNumKeyboardUtil {
    public static final String DELETE = "删除";
    public static final String DONE = "完成";
    /**
     * Counts every character, the province one included; press refuses a key that would make the
     * text longer than this.
     */
    private static final int MAX_LENGTH = 8;
    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁",
            "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};
    private static final String[] CHARS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "Q", "W", "E", "R", "T",
            "Y", "U", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"};

    private final Activity activity;
    private final EditText editText;
    private final GridView keyboard;
    /**
     * The adapter reads this list directly, so it is changed only in refreshKeys, which calls
     * notifyDataSetChanged right after.
     */
    private final List<String> keys = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public CarNumKeyboardUtil(Activity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
        keyboard = new GridView(activity);
        keyboard.setId(R.id.car_num_keyboard);
        keyboard.setNumColumns(10);
        keyboard.setBackgroundColor(Color.parseColor("#d2d5db"));
        // ArrayAdapter given only a layout id binds each string to that layout's root, so
        // car_num_key_item must have a TextView as its root.
        adapter = new ArrayAdapter<>(activity, R.layout.car_num_key_item, keys);
        keyboard.setAdapter(adapter);
        keyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks the key up at tap time, so it always matches the set of keys last shown.
                press(keys.get(position));
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including those made by press, so deleting back to an
                // empty field brings the province keys back.
                refreshKeys();
            }
        });
        refreshKeys();
    }

    /** Keeps the system keyboard from opening for the plate field. */
    public void hideSoftInputMethod() {
        // setShowSoftInputOnFocus exists from API 21; older devices get TYPE_NULL, which also
        // keeps the system keyboard from opening for the field.
        if (Build.VERSION.SDK_INT >= 21) {
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Also closes a system keyboard that may already be open for this window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        // The grid is added only once; later calls only make it visible again. As a FrameLayout
        // child with Gravity.BOTTOM it sits over the bottom of the content instead of pushing it
        // up.
        if (keyboard.getParent() == null) {
            FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
            content.addView(keyboard, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        refreshKeys();
        keyboard.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        keyboard.setVisibility(View.GONE);
    }

    public boolean isShow() {
        // False before the first showKeyboard, since until then the grid has no parent.
        return keyboard.getParent() != null && keyboard.getVisibility() == View.VISIBLE;
    }

    private void refreshKeys() {
        keys.clear();
        // Example: an empty field shows the 31 province characters plus 删除 and 完成, 33 keys; after
        // one character it shows the 34 digits and letters plus the two, 36 keys.
        keys.addAll(Arrays.asList(editText.length() == 0 ? PROVINCES : CHARS));
        keys.add(DELETE);
        keys.add(DONE);
        adapter.notifyDataSetChanged();
    }

    private void press(String key) {
        Editable text = editText.getText();
        // getSelectionStart can be -1 when the field has no selection, so start is clamped to at
        // least 0 and end to at least start.
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        if (DONE.equals(key)) {
            hideKeyboard();
        } else if (DELETE.equals(key)) {
            // A selection is deleted as a whole; with only a cursor the one character before it
            // goes, and at position 0 nothing happens.
            if (end > start) {
                text.delete(start, end);
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else if (text.length() - (end - start) < MAX_LENGTH) {
            text.replace(start, end, key);
        }
    }
}
