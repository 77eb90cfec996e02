/*
 * Both public methods read their JSON options and hand off to show, which opens a DatePickerDialog
 * at the default date or today and sets the picker's lower or upper bound. The callback gets one
 * answer per dialog: onGetResult(true, date) when a date is set, or, when it is dismissed without
 * one, onGetResult(false, the TextView's current text). The set flag shared by the two listeners
 * keeps the dismiss after a set from reporting a second time.
 */
package com.yq.hlj.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date pickers with limits: a past date (up to today) or a date from a start date on. The chosen
 * date is written into the TextView as yyyy-MM-dd.
 */
public class DatePickerLimitUtil {
    private final Activity activity;
    /**
     * Locale.CHINA fixes the pattern's digits and separators whatever the device language is.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public DatePickerLimitUtil(Activity activity) {
        this.activity = activity;
    }

    /** A date up to today; options is JSON with "defaultDate" (may be empty). */
    public void showDatePickerWithDefaultDate(TextView textView, String options, DatePickerCallBack callBack) {
        // The upper bound is the moment this is called, so today is the latest day that can be
        // picked.
        show(textView, read(options, "defaultDate"), null, new Date(), callBack);
    }

    /** A date from "startDate" on; options is JSON with "defaultDate" and "startDate". */
    public void showDatePicker(TextView textView, String options, DatePickerCallBack callBack) {
        // A missing or unreadable startDate leaves the picker with no lower bound.
        show(textView, read(options, "defaultDate"), parse(read(options, "startDate")), null, callBack);
    }

    private void show(final TextView textView, String defaultDate, Date min, Date max, final DatePickerCallBack callBack) {
        Calendar calendar = Calendar.getInstance();
        Date chosen = parse(defaultDate);
        if (chosen != null) {
            calendar.setTime(chosen);
        }
        // A one-element array so both anonymous listeners can change and read the same flag.
        final boolean[] set = {false};
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // Keeps the current time of day, but only the date part reaches the text.
                picked.set(year, month, dayOfMonth);
                String date = format.format(picked.getTime());
                set[0] = true;
                textView.setText(date);
                callBack.onGetResult(true, date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (min != null) {
            dialog.getDatePicker().setMinDate(min.getTime());
        }
        if (max != null) {
            dialog.getDatePicker().setMaxDate(max.getTime());
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (!set[0]) {
                    // The dismiss listener runs after a set as well, hence the check; the current
                    // text is passed so the caller keeps the old value.
                    callBack.onGetResult(false, textView.getText().toString());
                }
            }
        });
        dialog.show();
    }

    private static String read(String options, String key) {
        try {
            // A missing key gives an empty string, and so does options that is not a JSON object,
            // null included.
            return new JSONObject(options).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    private Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            // Only the first ten characters, the length of yyyy-MM-dd, are parsed, so a trailing
            // time part is dropped.
            return format.parse(date.length() > 10 ? date.substring(0, 10) : date);
        } catch (ParseException e) {
            return null;
        }
    }
}
