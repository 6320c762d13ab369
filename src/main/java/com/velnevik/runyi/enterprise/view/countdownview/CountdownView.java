package com.velnevik.runyi.enterprise.view.countdownview;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 倒计时控件：显示剩余时间（可选天数）“天 时:分:秒”，start() 后每秒刷新，
 * updateShow() 只按给定的剩余毫秒数刷新一次显示
 */
public class CountdownView extends AppCompatTextView {

    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long HOUR = 60 * 60 * 1000L;
    private static final long MINUTE = 60 * 1000L;
    private static final long SECOND = 1000L;

    private boolean mHasDay = true;
    private CountDownTimer mTimer;
    private long mRemainTime;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 是否显示天数；不显示时小时数包含整天 */
    public void setHasDay(boolean hasDay) {
        mHasDay = hasDay;
        updateShow(mRemainTime);
    }

    /** 开始倒计时，millisecond 为剩余毫秒数 */
    public void start(long millisecond) {
        stop();
        if (millisecond <= 0) {
            allShowZero();
            return;
        }
        updateShow(millisecond);
        mTimer = new CountDownTimer(millisecond, SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateShow(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                allShowZero();
            }
        };
        mTimer.start();
    }

    /** 停止倒计时 */
    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /** 剩余时间 */
    public long getRemainTime() {
        return mRemainTime;
    }

    /** 全部显示为 0 */
    public void allShowZero() {
        stop();
        updateShow(0);
    }

    /** 按剩余毫秒数刷新显示 */
    public void updateShow(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        mRemainTime = ms;
        long day = ms / DAY;
        long hour = mHasDay ? (ms % DAY) / HOUR : ms / HOUR;
        long minute = (ms % HOUR) / MINUTE;
        long second = (ms % MINUTE) / SECOND;
        if (mHasDay) {
            setText(String.format(Locale.CHINA, "%d天%02d:%02d:%02d", day, hour, minute, second));
        } else {
            setText(String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
