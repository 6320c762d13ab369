/*
 * Turns raw server strings and numbers into display text. It formats money with fixed decimals or
 * thousands separators, durations in seconds as Chinese day/hour/minute phrases or clock strings,
 * and counts above ten thousand in 万 units. It also builds price, commission and deposit
 * descriptions chosen by two-character type codes. The price and commission helpers and
 * initNumberValue call insertComma for their numbers, so its rules on empty and unparsable input
 * carry through to them. Every method is static and the class holds no fields; one method also
 * resizes a ListView to fit all its rows, and another compares two yyyy-MM-dd dates.
 */
package com.velnevik.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BLDZFormattingUtil{

    /**
     * 格式化好的数字，保留digit位小数
     */
    public static String insertComma(String money, int digit){
        // Stays empty for null, empty or the literal text "null", so callers get "" rather than
        // "0".
        String ret = "";
        if(money == null || money.length() < 1 || TextUtils.equals("null", money)){
            //空值返回空字符串
        }else{
            double d = 0;
            try{
                // If parsing fails the exception is only logged and d stays 0, so an unparsable
                // string with digit 2 yields "0.00" instead of an error.
                d = Double.parseDouble(money);
                if(digit == 0){//如果是0位，逗号分割
                    // Only the zero-digit path adds thousands separators, e.g. "1234567" gives
                    // "1,234,567"; fractions are rounded away by DecimalFormat's default half-even
                    // rounding, so "2.5" gives "2".
                    NumberFormat formater = new DecimalFormat("###,###");
                    ret = formater.format(d);
                    return ret;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            // With digit above zero no separators are added: "1234.5" with digit 2 becomes
            // "1234.50", and the default locale decides the decimal mark.
            String formatStr = "%." + digit + "f";
            ret = String.format(formatStr, d);
        }
        return ret;
    }
    /**
     * 获取剩余时间（几天几小时）
     * @param time 单位秒
     */
    public static String getFormatTimeStr(long time){
        // Kept for zero or negative input.
        String timeStr = "已过期";
        int h;
        int d;
        int m;
        if(time > 0){
            //大于1天
            if(time/(24*60*60) > 0){
                // One day or more: the leftover minutes are dropped, e.g. 90061 seconds gives
                // "1天1小时", while a whole number of days shows only the day part.
                d = (int)(time/(24*60*60));
                h = (int)((time % (24*60*60))/(60*60));
                if(h == 0){
                    timeStr = d+"天";
                }else{
                    timeStr = d+"天"+h+"小时";
                }
            }else if(time/(60*60) > 0){
                // Between one hour and one day: hours plus whole minutes, e.g. 3660 gives
                // "1小时1分钟"; seconds are dropped.
                h = (int)(time/(60*60));
                m = (int)((time % (60*60))/60);
                if(m == 0){
                    timeStr = h+"小时";
                }else {
                    timeStr = h+"小时"+m+"分钟";
                }
            }else{
                // Under an hour only whole minutes count, so 1 to 59 seconds fall to "不到1分钟".
                m = (int)(time/60);
                if(m == 0){
                    timeStr = "不到1分钟";
                }else{
                    timeStr = m+"分钟";
                }

            }
        }

        return  timeStr;

    }

    /**
     * 获取相对时间（几天几小时前）
     * @param time 单位秒
     */
    public static String getFormatTimeStrBefore(long time){
        // Same splitting as getFormatTimeStr with a 之前 suffix; zero, negative and under-a-minute
        // inputs all show "刚刚".
        String timeStr = "刚刚";
        int h;
        int d;
        int m;
        if(time > 0){
            //大于1天
            if(time/(24*60*60) > 0){
                d = (int)(time/(24*60*60));
                h = (int)((time % (24*60*60))/(60*60));
                if(h == 0){
                    timeStr = d+"天之前";
                }else{
                    timeStr = d+"天"+h+"小时之前";
                }
            }else if(time/(60*60) > 0){
                h = (int)(time/(60*60));
                m = (int)((time % (60*60))/60);
                if(m == 0){
                    timeStr = h+"小时之前";
                }else {
                    timeStr = h+"小时"+m+"分钟之前";
                }
            }else{
                m = (int)(time/60);
                if(m == 0){
                    timeStr = "刚刚";
                }else{
                    timeStr = m+"分钟之前";
                }

            }
        }

        return  timeStr;

    }

    //格式化数据格式 大于10000时 例如 12343200 显示 1234.0万+
    public static String initNumberValue(String value){
        try{
            if(!TextUtils.isEmpty(value)&&!TextUtils.equals("null", value)){
                // Non-integer text such as "12.5" throws here; the catch only logs, so the input
                // comes back unchanged.
                long highValue = Long.valueOf(value).longValue();
                // Strictly greater, so exactly 10000 stays "10000". Above it, integer division
                // drops the remainder before insertComma adds one decimal, so 12349999 also gives
                // "1234.0万+".
                if(highValue>10000){
                    value = BLDZFormattingUtil.insertComma((highValue/10000)+"",1)+"万+";
                }else{
                    // Re-serialising the parsed long normalises the text, e.g. "007" becomes "7".
                    value = String.valueOf(Long.valueOf(value).longValue()).toString();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 去除小数点后的尾数
     *  */

    public  static  String formatterNumber(String s){
        try{
            // Only strings with a dot after the first character are touched, so "100" keeps its
            // zeros and ".50" is returned as is; "1.500" becomes "1.5", and "2.00" becomes "2."
            // and then "2".
            if(s.indexOf(".")>0){
                //正则表达
                s = s.replaceAll("0+?$","");
                //如果最后一位是.则去掉
                s = s.replaceAll("[.]$", "");
            }
        }catch (Exception e){
            e.printStackTrace();
            // A null input throws at indexOf and ends up as "".
            s  = "";
        }

        return  s;
    }

    /**
     * 去除小数点后的尾数，出错时返回0
     *  */

    public  static  String formatterNumberBidding(String s){
        try{
            // Same trimming as formatterNumber; a null input gives "0" instead of "".
            if(s.indexOf(".")>0){
                //正则表达
                s = s.replaceAll("0+?$","");
                //如果最后一位是.则去掉
                s = s.replaceAll("[.]$", "");
            }
        }catch (Exception e){
            e.printStackTrace();
            s  = "0";
        }

        return  s;
    }

    //格式化交易价格
    public static String getPriceFormat(String priceId,String price,String quantityUnitName,String referencePriceName){
        // Returns font-tagged HTML. For "02", zero shows as 平水, a "-" anywhere shows 贴水 with minus
        // and commas stripped, anything else shows 升水. Any priceId other than "01" or "02" gives
        // "". A non-empty price Float.parseFloat rejects even without commas throws out of this
        // method.
        String result = "";
        if(TextUtils.equals("02", priceId)){//02:升贴水
            String p = price;
            // Commas are stripped before parsing, so "0.00" and "0,000" also count as zero; an
            // empty price skips the parse and falls to the 升水 branch with no number.
            if(TextUtils.equals("0", p)||(!TextUtils.isEmpty(p)&&Float.parseFloat(p.replaceAll(",", ""))==0)){
                result = "<font color='#ff7200'>平水0.00</font><br><font color='#5d5d5d'>"+referencePriceName+"</font>";
            }else{
                if(price.contains("-")){
                    // insertComma with two digits does not add separators back, so "-1,200.5" is
                    // shown as 贴水1200.50.
                    result = "<font color='#ff7200'>贴水"+BLDZFormattingUtil.insertComma(price.replaceAll(",", "").replaceAll("-", ""), 2)+"</font><br><font color='#5d5d5d'>"+referencePriceName+"</font>"
                    ;
                }else{
                    result = "<font color='#ff7200'>升水"+BLDZFormattingUtil.insertComma(price.replaceAll(",", ""), 2)+"</font><br><font color='#5d5d5d'>"+referencePriceName+"</font>";
                }

            }
        }else if(TextUtils.equals("01", priceId)){//元/吨，元/方
            // For example "1,200" with unit 吨 gives 1200.00元/吨.
            result = "<font color='#ff7200'>"+BLDZFormattingUtil.insertComma(price.replaceAll(",", ""), 2)+"元/"+quantityUnitName+"</font>";
        }
        return result;
    }

    //格式化意向价格
    public static String getIntentionPriceFormat(String priceId,String price,String quantityUnitName,String referencePriceName){
        // Same rules as getPriceFormat in one dark colour, except that any priceId other than
        // "02", null included, takes the per-unit branch instead of returning "".
        String result = "";
        if(TextUtils.equals("02", priceId)){//02:升贴水
            String p = price;
            if(TextUtils.equals("0", p)||(!TextUtils.isEmpty(p)&&Float.parseFloat(p.replaceAll(",", ""))==0)){
                result = "<font color='#343434'>平水0.00</font><br><font color='#343434'>"+referencePriceName+"</font>";
            }else{
                if(price.contains("-")){
                    result = "<font color='#343434'>贴水"+BLDZFormattingUtil.insertComma(price.replaceAll(",", "").replaceAll("-", ""), 2)+"</font><br><font color='#343434'>"+referencePriceName+"</font>"
                    ;
                }else{
                    result = "<font color='#343434'>升水"+BLDZFormattingUtil.insertComma(price.replaceAll(",", ""), 2)+"</font><br><font color='#343434'>"+referencePriceName+"</font>";
                }

            }
        }else {//元/吨，元/方
            result = "<font color='#343434'>"+BLDZFormattingUtil.insertComma(price.replaceAll(",", ""), 2)+"元/"+quantityUnitName+"</font>";
        }
        return result;
    }
    //获取佣金显示
    public static String getCommissionValue(String commissionId,String commissionValue,String quantityUnitName,String commissionType){
        String result = "";
        // A null or empty id returns "" without reading the value; each numeric case goes through
        // insertComma with two digits, so an unparsable non-empty value shows as "0.00".
        if(!TextUtils.isEmpty(commissionId)){
            switch (commissionId){
                case "00"://不收取
                    result = "不收取";
                    break;
                case "01"://元/吨
                    result = BLDZFormattingUtil.insertComma(commissionValue, 2)+"元/"+quantityUnitName;
                    break;
                case "02"://佣金比例(线下交易)
                    result = BLDZFormattingUtil.insertComma(commissionValue, 2)+ "%";
                    break;
                case "03"://固定金额
                    result = BLDZFormattingUtil.insertComma(commissionValue, 2)+ "元";
                    break;
                default://按固定金额显示
                    result = BLDZFormattingUtil.insertComma(commissionValue, 2)+ "元";
                    break;
            }
        }
        return result;
    }
    /**
     * 平台佣金
     */
    public static String getCommissionType(String commissionType){
        // Only the exact string "1" switches to the online label; null, empty and any other value
        // keep the offline one.
        String commissionTypeStr = "(线下)";
        //线下(0) 线上(1)(无传0)
        if(TextUtils.equals("1", commissionType)){
            commissionTypeStr = "(线上)";
        }
        return commissionTypeStr;
    }
    //获取发布保证金显示
    public static String getPublishDeposit(String publishDepositId,String publishDeposit,String quantityUnitName){
        String result = "";
        // The deposit value is inserted exactly as given, without rounding or separators, and an
        // id outside 00 to 03 leaves the result empty.
        if(!TextUtils.isEmpty(publishDepositId)){
            switch (publishDepositId){
                case "00"://不收取
                    result = "不收取";
                    break;
                case "01"://元/吨
                    result =publishDeposit+"元/"+quantityUnitName;
                    break;
                case "02"://比例
                    result =publishDeposit+ "%";
                    break;
                case "03"://固定金额
                    result = publishDeposit+ "元";
                    break;
            }

        }
        return result;
    }

    private static String format2(double value) {
        // Always two decimals with half-up rounding, e.g. 0.125 gives "0.13" and 3 gives "3.00".
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    //获取发布保证金简介显示
    public static String getPublishDepositIntro(String intentionResource,boolean isSell,String money){
        String result = "";
        String s = "";
        if(!TextUtils.isEmpty(money)){
            // An empty money leaves the amount blank in the sentence; non-numeric text makes
            // Double.valueOf throw out of this method.
            s = format2(Double.valueOf(money));
        }
        // For intention resources only isSell true gets a sentence, otherwise ""; other sources
        // always get one, its wording chosen by isSell.
        if(TextUtils.equals("1", intentionResource)){//意向资源
            if(isSell){
                result = "卖家已锁定"+s+"元保证金。";
            }
        }else {
            if(isSell){
                result = "企业确认交易单后，买家需锁定"+s+"元履约金。";
            }else{
                result = "企业确认交易单后，卖家需锁定"+s+"元保证金。";
            }
        }
        return result;
    }

    /**
     * 设置ListView高度
     */
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {

        // Needs layout params already set on the view; with no adapter nothing changes.
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++)
        {

            // Each row is built fresh with no recycled view and measured with both specs 0, which
            // is MeasureSpec.UNSPECIFIED, so it reports its natural height whatever the list's
            // width.
            View listItem = listAdapter.getView(i, null, listView);

            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight();

        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // Rows plus one divider between each pair, e.g. three rows of 100 px with 2 px dividers
        // give 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

        listView.setLayoutParams(params);

    }

    /**
     * 把秒格式化
     */
    public static String secondsFormat(int second){
        String str = "";
        int h = 0;
        int s = 0;
        int d = 0;
        // From one hour up, hours are taken within the day and the days are prefixed. For example,
        // 90061 gives "01天  01:01:01".
        int temp = second%3600;
        // day is non-zero only from 86400 up, which always takes the first branch below.
        int day = second/(3600*24);
        if(second>=3600){
            h = second%(3600*24)/3600;
            if(temp!=0){
                if(temp>=60){
                    // Within the hour remainder temp, d gets temp/60 and s gets temp%60.
                    d = temp/60;
                    if(temp%60!=0){
                        s = temp%60;
                    }
                }else{
                    s = temp;
                }
            }
        }else{
            // Below one hour the hour field stays 0, e.g. 125 gives "00:02:05".
            d = second/60;
            if(second%60!=0){
                s = second%60;
            }
        }
        String hstr = "";
        String mstr = "";
        String sstr = "";
        String temp1 = "";
        // Each clock field is padded to two digits; days below 10 get a leading zero too and are
        // followed by two spaces.
        if(h < 10){
            hstr = "0" + h;
        }else{
            hstr = "" + h;
        }
        if(d < 10){
            mstr = "0" + d;
        }else{
            mstr = "" + d;
        }
        if(s < 10){
            sstr = "0" + s;
        }else{
            sstr = "" + s;
        }
        if(day>0){
            if(day<10){
                temp1 = "0"+day+"天"+"  ";
            }else{
                temp1 = day+"天"+"  ";
            }
        }
        str = temp1+hstr + ":" + mstr + ":" + sstr;
         return str;
    }


    /**
     *  比较两个日期的大小,日期格式为yyyy-MM-dd
     * @param str1
     *     the first date
     * @param str2
     *     the second date
     * @return true 表示str2不早于str1; false when either date is not in that form
     */

    public static boolean isDate2Bigger(String str1, String str2) {
        boolean isBigger = false;
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // over instead of failing, and text after the date part is ignored.
        SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = df.parse(str1);
            dt2 = df.parse(str2);
        } catch (ParseException e) {
            e.printStackTrace();
            return isBigger;
        }
        // Equal dates return true.
        if (dt1.getTime() > dt2.getTime()) {
            isBigger = false;
        } else if (dt1.getTime() <= dt2.getTime()) {
            isBigger = true;
        }
        return isBigger;
    }
}
