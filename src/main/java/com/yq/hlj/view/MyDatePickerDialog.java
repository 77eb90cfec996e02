/*
 * Opens a DatePickerDialog preselected on the current date. The public constructor takes a
 * Calendar for now, and the private one passes its year, zero-based month and day to the
 * superclass.
 */
package com.yq.hlj.view;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * A date picker dialog that opens on today's date.
 */
public class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener listener) {
        this(context, listener, Calendar.getInstance());
    }

    private MyDatePickerDialog(Context context, OnDateSetListener listener, Calendar today) {
        super(context, listener, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
