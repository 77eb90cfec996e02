/*
 * Hides or shows the soft keyboard through the input method service.
 */
package com.fenvovan.hlj.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard.
 */
public class KeyboardUtility {

    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Uses the window token of the focused view, or of the decor view when nothing has focus,
        // so there is a token either way.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showkeyboard(EditText editText, Activity activity) {
        // Focus is requested first because the keyboard is shown for the focused view.
        // SHOW_IMPLICIT makes this a soft request, not a forced one.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
