/*
 * Shows a countdown to a shared end time as two-digit pairs for month, day, hour, minute and
 * second, refreshed once a second. A java.util.Timer thread runs the task, which works out the
 * seconds left, clamps them to zero and, through getDifference, splits them into single-character
 * fields. It then posts a message to the Handler, which copies those fields into the text views,
 * cancels the timer once every hour, minute and second digit is zero, and notifies the attached
 * adapter. getDifference and the handler's update block lock the same view instance, so the UI
 * thread never reads a half-written set of digits.
 */
package com.velnevik.runyi.enterprise.view.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.runyi.enterprise.adapter.BLDZEbiddingItemAdapter;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownLinearLayout extends LinearLayout {

    /**
     * Unit lengths in seconds, used as divisors by the getX methods; a month counts as 30 days and
     * a year as 365 days, so a year is 31,536,000.
     */
    private static final long yearLevelValue = 365 * 24 * 60 * 60;
    private static final long monthLevelValue = 30 * 24 * 60 * 60;
    private static final long dayLevelValue = 24 * 60 * 60;
    private static final long hourLevelValue = 60 * 60;
    private static final long minuteLevelValue = 60;
    private static final long secondLevelValue = 1;


    /**
     * Each unit uses two views, with the tens digit in "One" and the units digit in "Two".
     */
    private TextView tvMonthOne, tvMonthTwo,
            tvDayOne, tvDayTwo,
            tvHourOne, tvHourTwo,
            tvMinuteOne, tvMinuteTwo,
            tvSecondOne, tvSecondTwo;

    /**
     * Set by the first startCountDown call and never cleared in this class, so later calls only
     * update endTime.
     */
    private boolean isRun = false;

    private int position;

    /**
     * Seconds since the epoch, since the task subtracts System.currentTimeMillis()/1000 from it.
     * Being static, it holds one value for all instances, so the latest startCountDown call sets
     * the target every running countdown shows.
     */
    public  static long endTime=0;

    private BLDZEbiddingItemAdapter adapter;

    /**
     * Repeats the inflation and lookups instead of delegating, so a change to the layout or ids
     * must be made in both constructors.
     */
    public CountDownLinearLayout(Context context) {
        super(context);


        LayoutInflater inflater = (LayoutInflater)context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bldz_bidding_countdown_ll, this);

        tvMonthOne = (TextView) findViewById(R.id.tv_month_one);
        tvMonthTwo = (TextView) findViewById(R.id.tv_month_two);

        tvDayOne = (TextView) findViewById(R.id.tv_day_one);
        tvDayTwo = (TextView) findViewById(R.id.tv_day_two);

        tvHourOne = (TextView) findViewById(R.id.tv_hour_one);
        tvHourTwo = (TextView) findViewById(R.id.tv_hour_two);

        tvMinuteOne = (TextView) findViewById(R.id.tv_minute_one);
        tvMinuteTwo = (TextView) findViewById(R.id.tv_minute_two);

        tvSecondOne = (TextView) findViewById(R.id.tv_second_one);
        tvSecondTwo = (TextView) findViewById(R.id.tv_second_two);

    }

    public CountDownLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_bldz_bidding_countdown_ll, this);

        tvMonthOne = (TextView) findViewById(R.id.tv_month_one);
        tvMonthTwo = (TextView) findViewById(R.id.tv_month_two);

        tvDayOne = (TextView) findViewById(R.id.tv_day_one);
        tvDayTwo = (TextView) findViewById(R.id.tv_day_two);

        tvHourOne = (TextView) findViewById(R.id.tv_hour_one);
        tvHourTwo = (TextView) findViewById(R.id.tv_hour_two);

        tvMinuteOne = (TextView) findViewById(R.id.tv_minute_one);
        tvMinuteTwo = (TextView) findViewById(R.id.tv_minute_two);

        tvSecondOne = (TextView) findViewById(R.id.tv_second_one);
        tvSecondTwo = (TextView) findViewById(R.id.tv_second_two);
    }

    public void setAdapter(BLDZEbiddingItemAdapter adapter) {
        this.adapter = adapter;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 开始倒计时
     */
    public void startCountDown(Long endTimes) {
        // Written on every call, even while the timer runs, so a running countdown picks up the
        // new target on its next tick.
        this.endTime = endTimes;
        if (!isRun) {
            // The first tick comes after one second, so the adapter must be set by then because
            // each tick notifies it. The timer's thread is made only here, for a countdown started.
            timer = new Timer();
            timer.schedule(task,1000,1000);
        }
        isRun = true;
    }

    /**
     * 停止计时
     */
    public void stopTimer() {
        // isRun stays true after cancelling, so a later startCountDown does not schedule the timer
        // again.
        if (isRun) {
            task.cancel();
            timer.cancel();
        }
    }

    /**
     * A view taken off the screen for good stops its countdown, so the timer's thread ends.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
    }

    /**
     * 获取时间差
     * @param nowTime  当前时间
     * @param targetTime 目标时间
     */
    public String getDifference(long nowTime,long targetTime) {
        StringBuilder sb = new StringBuilder();
        // Both arguments must be in seconds, because the helper divides by second-based unit
        // lengths.
        long period = targetTime - nowTime;
        sb.append(getDifference(period));
        return sb.toString();
    }

    /**
     * 获取时间差
     * @param period 时间差
     */
    private synchronized String getDifference(long period) {
        StringBuilder sb = new StringBuilder();
        // Hours are not capped at 24, because days are not taken out first. For example, period
        // 3725 gives hour 1, then minute 2 from 125, then second 5, returning "1时2分5秒" and setting
        // the fields to "0","1","0","2","0","5".
        int hour = getHour(period);
        int minute = getMinute(period - hour * hourLevelValue);
        int second = getSecond(period - hour * hourLevelValue - minute * minuteLevelValue);

        sb.append(hour + "时");
        sb.append(minute + "分");
        sb.append(second + "秒");

        // A one-digit value gets a leading "0". For hours of 100 or more, the second view gets
        // every digit after the first, so 123 shows "1" and "23".
        if ( (hour + "").length() > 1) {
            hour_one = (hour + "").substring(0,1);
            hour_two = (hour + "").substring(1);
        } else {
            hour_one = "0";
            hour_two = hour + "";
        }
        if ( (minute + "").length() > 1) {
            minute_one = (minute + "").substring(0,1);
            minute_two = (minute + "").substring(1,2);
        } else {
            minute_one = "0";
            minute_two = minute + "";
        }
        if ( (second + "").length() > 1) {
            second_one = (second + "").substring(0,1);
            second_two = (second + "").substring(1,2);
        } else {
            second_one = "0";
            second_two = second + "";
        }

        return sb.toString();
    }

    /**
     * Each getter divides seconds by its unit length and truncates toward zero.
     */
    public int getYear(long period) {
        return (int) (period / yearLevelValue);
    }

    public int getMonth(long period) {
        return (int) (period / monthLevelValue);
    }

    public int getDay(long period) {
        return (int) (period / dayLevelValue);
    }

    public int getHour(long period) {
        return (int) (period / hourLevelValue);
    }

    public int getMinute(long period) {
        return (int) (period / minuteLevelValue);
    }

    public int getSecond(long period) {
        return (int) (period / secondLevelValue);
    }

    private int recLen = 11;
    Timer timer;

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructed the
     * view, where the text views may be changed.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {

                case 1:
                    synchronized (CountDownLinearLayout.this) {
                        tvMonthOne.setText(month_one + "");
                        tvMonthTwo.setText(month_two + "");

                        tvDayOne.setText(day_one + "");
                        tvDayTwo.setText(day_two + "");

                        tvHourOne.setText(hour_one + "");
                        tvHourTwo.setText(hour_two + "");

                        tvMinuteOne.setText(minute_one + "");
                        tvMinuteTwo.setText(minute_two + "");

                        tvSecondOne.setText(second_one + "");
                        tvSecondTwo.setText(second_two + "");

                        // stop ticking once the countdown has reached zero
                        if ("0".equals(hour_one) && "0".equals(hour_two)
                                && "0".equals(minute_one) && "0".equals(minute_two)
                                && "0".equals(second_one) && "0".equals(second_two) ) {

                            // Only further ticks stop; the adapter is still notified for this last
                            // one.
                            timer.cancel();
                        }
                    }

                    // Called outside the lock, so the adapter's refresh does not hold this view's
                    // monitor.
                    adapter.notifyDataSetChanged();

                    break;
            }
        }

    };


    /**
     * Runs on the timer's background thread, once a second.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {

            // Clamping to zero makes the display settle at all zeros, which lets the handler's
            // check stop the timer.
            long time = endTime - System.currentTimeMillis() / 1000;
            if (time < 0) {
                time = 0;
            }

            // The returned text is discarded; only the digit fields it sets are used.
            getDifference(time);
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };


    /**
     * Nothing writes the month and day fields after this, so they always show "0".
     */
    private String month_one = "0",month_two = "0";
    private String day_one = "0",day_two = "0";
    private String hour_one = "0",hour_two = "0";
    private String minute_one = "0",minute_two = "0";
    private String second_one = "0";
    private String second_two = "0";

}
