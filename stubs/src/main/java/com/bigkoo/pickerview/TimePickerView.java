// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any Maven registry.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/** Dialog with year / month / day (and, per Type, hour / minute) wheels; 确定 reports the date. */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, String tag);
    }

    private final Context mContext;
    private final Type mType;
    private final String mTag;
    private int mStartYear = 1900;
    private int mEndYear = 2100;
    private Date mTime;
    private boolean mCyclic;
    private boolean mCancelable = true;
    private OnTimeSelectListener mListener;
    private Dialog mDialog;

    public TimePickerView(Context context, Type type, String tag) {
        mContext = context;
        mType = type == null ? Type.ALL : type;
        mTag = tag;
    }

    public void setRange(int startYear, int endYear) {
        mStartYear = startYear;
        mEndYear = Math.max(startYear, endYear);
    }

    /** Date shown first; null means now. */
    public void setTime(Date date) {
        mTime = date;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value, boolean shown) {
        NumberPicker p = new NumberPicker(mContext);
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setValue(Math.max(min, Math.min(max, value)));
        p.setWrapSelectorWheel(mCyclic);
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (shown) parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return p;
    }

    public void show() {
        final Calendar cal = Calendar.getInstance();
        if (mTime != null) cal.setTime(mTime);
        boolean date = mType != Type.HOURS_MINS;
        boolean time = mType == Type.ALL || mType == Type.HOURS_MINS || mType == Type.MONTH_DAY_HOUR_MIN;
        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker year = wheel(wheels, mStartYear, mEndYear, cal.get(Calendar.YEAR), date && mType != Type.MONTH_DAY_HOUR_MIN);
        final NumberPicker month = wheel(wheels, 1, 12, cal.get(Calendar.MONTH) + 1, date);
        final NumberPicker day = wheel(wheels, 1, cal.getActualMaximum(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_MONTH), date && mType != Type.YEAR_MONTH);
        final NumberPicker hour = wheel(wheels, 0, 23, time ? cal.get(Calendar.HOUR_OF_DAY) : 0, time);
        final NumberPicker minute = wheel(wheels, 0, 59, time ? cal.get(Calendar.MINUTE) : 0, time);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (day.getValue() > max) day.setValue(max);
                day.setMaxValue(max);
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);
        mDialog = PickerDialogs.create(mContext, 0, wheels, new PickerDialogs.OnConfirm() {
            @Override
            public void onConfirm() {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue(), 0);
                if (mListener != null) mListener.onTimeSelect(c.getTime(), mTag);
            }
        }, mCancelable);
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
    }
}
