package com.velnevik.runyi.enterprise.fragment.bidding;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;

public class BLDZTextViewTimeCountUtil extends CountDownTimer {
    /**
     * Only checked for null in onFinish, where it gates all final text and the reset calls.
     */
    private BLDZBidingDetailActivity bldzBidingDetailActivity;
    /**
     * Cast to BLDZBidingDetailActivity in onFinish to call resetActivity.
     */
    private BaseActivity activity;
    private TextView tv;
    /**
     * A null value or any unlisted code falls to the "剩余时间" hh:mm:ss format in onTick and
     * onFinish.
     */
    private String showType;//01:距开始，02：距结束  03:竞价中

    public BLDZTextViewTimeCountUtil(long millisInFuture,
                                    long countDownInterval,TextView tv) {
//     millisInFuture:总计时长（这个时间是以毫秒为单位，例如半个小时1800000）
//     countDownInterval:时间间隔（如果以秒为单位，可以传1000）
        super(millisInFuture, countDownInterval);
        // This constructor leaves showType null, so ticks use the default format.
        this.tv = tv;
    }

    public BLDZTextViewTimeCountUtil(long millisInFuture,
                                    long countDownInterval, TextView tv, String type) {
//     millisInFuture:总计时长（这个时间是以毫秒为单位，例如半个小时1800000）
//     countDownInterval:时间间隔（如果以秒为单位，可以传1000）
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.showType = type;
    }

    public void setBldzEbidingDetailActivity(BLDZBidingDetailActivity bldzBidingDetailActivity) {
        this.bldzBidingDetailActivity = bldzBidingDetailActivity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 求出两个时间的差值
     * @param nowTime
     * @param endTime
     * @return 返回在区间内的毫秒数
     */
    public long getDifference(long nowTime, long endTime) {
        // The result is negative when endTime is before nowTime, because no clamping is done.
        long diff = endTime - nowTime;
        return diff;
    }

    //距开始或者结束时间格式化为多少天多少小时
    public static String getDayAndHours(long time){
        // Seconds are dropped and the day count is not padded. For example, 90,061,000 ms gives t1
        // = 90061, which is 1 day, 1 hour and 1 minute, so the text reads "1天01小时01分".
        long t1 = time/1000;
        long day = t1/60/60/24;
        long hour = (t1-day*24*60*60)/60/60;
        long min = (t1-day*24*60*60-hour*60*60)/60;
        String str="";
        String hourStr = "";
        String minStr = "";
        if(hour < 10){
            hourStr = "0" + hour;
        }else{
            hourStr = hour+"";
        }
        if(min<10){
            minStr = "0" + min;
        }else{
            minStr = min+"";
        }
        str = day+"天"+hourStr+"小时"+minStr+"分";
        return str;
    }

    /**
     * 距竞价开始或者结束时间格式化为00：00：00
     * @param time
     * @return
     */
    public static String getHours(long time) {
        // Hours are not wrapped at 24, so 90,061,000 ms gives "25:01:01", and 100 hours or more
        // prints three digits.
        long t1 = time / 1000;
        //小时
        long hour = t1 / 60 / 60;
        //分钟
        long min = (t1 - hour * 60 * 60) / 60;
        //秒
        long s = t1 - hour * 60 * 60 - min * 60;
        String str = "";
        String hourStr = "";
        String minStr = "";
        String sStr = "";
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = min + "";
        }
        if (s < 10) {
            sStr = "0" + s;
        } else {
            sStr = s + "";
        }
        str = hourStr + ":" + minStr + ":" + sStr;
        return str;
    }

    /**
     * 距竞价开始或者结束时间格式化为汉字
     * @param time
     * @return
     */
    public static String getHoursChinise(long time) {
        // Uses the same split as getHours and differs only in the unit suffixes, which also do not
        // wrap hours into days.
        long t1 = time / 1000;
        //小时
        long hour = t1 / 60 / 60;
        //分钟
        long min = (t1 - hour * 60 * 60) / 60;
        //秒
        long s = t1 - hour * 60 * 60 - min * 60;
        String str = "";
        String hourStr = "";
        String minStr = "";
        String sStr = "";
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour + "";
        }
        if (min < 10) {
            minStr = "0" + min;
        } else {
            minStr = min + "";
        }
        if (s < 10) {
            sStr = "0" + s;
        } else {
            sStr = s + "";
        }
        str = hourStr + "小时" + minStr + "分" + sStr + "秒";
        return str;
    }

    //距开始时间（天时分）
    public static String getDays(long time){
        // For example, 3,723,000 ms gives t1 = 3723, which is 0 days, 1 hour, 2 minutes and 3
        // seconds, so the text reads "距开始 0天01小时02分03秒".
        long t1 = time/1000;
        //天
        long day = t1/60/60/24;
        //小时
        long hour = (t1 - day*24*60*60)/60/60;
        //分钟
        long min = (t1 - day*24*60*60 - hour*60*60)/60;
        //秒
        long s = t1 - day*24*60*60 - hour*60*60 -min*60;
        String str="";
        String dayStr = "";
        String hourStr = "";
        String minStr = "";
        String sStr = "";
        dayStr = day+"";
        if(hour<10){
            hourStr = "0" + hour;
        }else{
            hourStr = hour+"";
        }
        if(min<10){
            minStr = "0" + min;
        }else{
            minStr = min+"";
        }
        if(s<10){
            sStr = "0" + s;
        }else{
            sStr = s+"";
        }
        str = "距开始 "+ dayStr + "天"+hourStr+"小时"+minStr+"分"+sStr+"秒";
        return str;
    }

    //距开始时间（天 时 分）
    public static String getDays1(long time) {
        // Works directly on milliseconds with modulo rather than subtraction. For example,
        // 90,061,000 ms gives 1 day, then 3,661,000 % gives 1 hour, then 61,000 gives 1 minute, so
        // the text reads "1天01小时01分".
        long allday = time / (24*60*60*1000); //总天数
        long day = time % (24*60*60*1000) / (60*60*1000); //天内的小时
        long hour = time % (60*60*1000) / (60*1000); //小时内的分钟

        String allDayStr = "";
        String dayStr = "";
        String hourStr = "";

        allDayStr = allday+"";
        if (day < 10) {
            dayStr = "0" + day;
        } else {
            dayStr = day+"";
        }
        if (hour < 10) {
            hourStr = "0" + hour;
        } else {
            hourStr = hour+"";
        }
        return allDayStr + "天"+dayStr+"小时"+hourStr+"分";
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Type 01 and type 05 carry their own text, while the other codes add a label before the
        // hh:mm:ss or the Chinese hour, minute and second form.
        if("01".equals(showType)){
            tv.setText(getDays(millisUntilFinished));
        }else if("02".equals(showType)){
            tv.setText("距结束："+getHoursChinise(millisUntilFinished));
        } else if("03".equals(showType)){
            tv.setText("距开始："+getHours(millisUntilFinished));
        } else if("04".equals(showType)){
            tv.setText("剩余时间："+getHours(millisUntilFinished));
        } else if("05".equals(showType)){
            tv.setText(getDays1(millisUntilFinished));
        }else{
            tv.setText("剩余时间："+getHours(millisUntilFinished));
        }

    }

    @Override
    public void onFinish() {
        Log.i("TimeCountUtil","定时器执行完成");
        if(null != bldzBidingDetailActivity){
            Log.i("TimeCountUtil","定时器执行完成");
            if(activity!=null){
                // Type 01 shows zero and moves the detail screen to state "03". Type 03 only calls
                // resetActivity("05") and writes no text there.
                if("01".equals(showType)){
                    tv.setText("距开始 "+0+"天"+ 0+"小时"+0+"分"+0+"秒");
                    ((BLDZBidingDetailActivity)activity).resetActivity("03");
                }else if("02".equals(showType)){
                    tv.setText("距结束："+0+"小时"+ 0+"分"+0+"秒");
                } else if("03".equals(showType)) {
                    ((BLDZBidingDetailActivity)activity).resetActivity("05");
                } else if("03".equals(showType)){
                    tv.setText("距开始："+"00:00:00");
                } else if("04".equals(showType)){
                    tv.setText("剩余时间："+"00:00:00");
                } else if("05".equals(showType)){
                    tv.setText(0+"天"+ 0+"小时"+0+"分");
                }else{
                    tv.setText("剩余时间："+"00:00:00");
                }
            }
            // Runs even when activity is null. For codes 04 and 03, it overwrites any zero text
            // written above with a final label.
            if(!TextUtils.isEmpty(showType)) {
                if (showType.equals("04")) { //04 代表竞价结束
                    tv.setText("已结束");

                } else if (showType.equals("03")) { //03 代表竞价进行时
                    tv.setText("竞价中");
                }
            }
        }
    }
}
