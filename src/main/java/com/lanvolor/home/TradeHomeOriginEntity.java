/*
 * Holds one parsed recommendation response: the paging timestamps and times marker that the list
 * screen stores and sends back with its next request, plus the recommended items in recommendVos.
 */
package com.lanvolor.home;

import java.util.List;

public class TradeHomeOriginEntity {
    public String action;
    public long tradePreTime;
    public long tradeTime;
    public long salesPreTime;
    public long salesTime;
    public long matchPreTime;
    public long matchTime;
    public long storeTime;
    public long businessPreTime;
    public long businessTime;
    public long newsPreTime;//资讯时间戳
    public long newsTime;
    public List<TradeHomeEntity> recommendVos;
    public String times;
    public long timeFlag;
    public long preTimeFlag;
}
