/*
 * Builds its own dialog from a DatePicker stacked over a 24-hour TimePicker in a vertical
 * LinearLayout, both preset from the parsed text or from the current moment. 确定 writes the chosen
 * date and minute into the TextView in the pattern it also parses, so reopening shows the last
 * choice, then calls the callback with true; 取消 calls it with false and leaves the text alone.
 * Closing the dialog any other way, such as with the back key, calls neither.
 */
package com.yq.hlj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.yq.hzd.ui.travel.TimeCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date and time picker dialog that writes "yyyy年MM月dd日 HH:mm" into a TextView, starting from the time
 * shown there (now when it holds none).
 */
public class DateTimePickDialogUtil {
    private final Activity activity;
    /**
     * The same pattern reads and writes the TextView, so a value written here parses back exactly,
     * to the minute.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());

    public DateTimePickDialogUtil(Activity activity) {
        this.activity = activity;
    }

    public void dateTimePicKDialog(final TextView textView, final TimeCallBack callBack) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Text in any other shape, an empty field included, throws ParseException, and the
            // current time is kept.
            calendar.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // keeps now
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(activity);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(true);
        // HOUR_OF_DAY gives 0 to 23, which matches the 24-hour view.
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(datePicker);
        layout.addView(timePicker);
        new AlertDialog.Builder(activity).setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = Calendar.getInstance();
                        // Seconds and milliseconds keep the current clock's values, but the
                        // pattern drops them.
                        chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        textView.setText(format.format(chosen.getTime()));
                        callBack.onGetResult(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.onGetResult(false);
                    }
                }).show();
    }
}
