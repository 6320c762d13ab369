package com.lanvolor.bulk.business.util;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picking dialogs.
 */
public class DatePickerUtils {

    /**
     * Shows a date picker starting on today.
     *
     * @param limit   when true the choice is limited to minDate..maxDate (millis; 0 means no bound)
     */
    public static DatePickerDialog showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener,
                                                  boolean limit, long minDate, long maxDate) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (limit) {
            if (minDate > 0) {
                dialog.getDatePicker().setMinDate(minDate);
            }
            if (maxDate > 0 && maxDate >= minDate) {
                dialog.getDatePicker().setMaxDate(maxDate);
            }
        }
        dialog.show();
        return dialog;
    }

    /**
     * Same picker; used where only the year and month of the chosen date are read.
     */
    public static DatePickerDialog showPicker(Context context, DatePickerDialog.OnDateSetListener listener,
                                              boolean limit, long minDate, long maxDate) {
        return showDatePicker(context, listener, limit, minDate, maxDate);
    }
}
