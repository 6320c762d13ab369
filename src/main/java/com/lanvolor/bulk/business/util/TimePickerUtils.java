package com.lanvolor.bulk.business.util;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Time picking dialog (24-hour), starting on the current time.
 */
public class TimePickerUtils {

    public interface OnTimeSetListener {
        void onTimeSet(int hourOfDay, int minute);
    }

    public static TimePickerDialog showBottomTimePicker(Activity activity, String title, final OnTimeSetListener listener) {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (listener != null) {
                    listener.onTimeSet(hourOfDay, minute);
                }
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.show();
        return dialog;
    }
}
