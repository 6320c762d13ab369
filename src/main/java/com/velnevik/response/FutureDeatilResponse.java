/*
 * Extends the shared base response with one public data field. Its nested Serializable holder
 * carries one instrument's quote as public fields; prices and rise/fall values are text, and time
 * is a long.
 */
package com.velnevik.response;

import java.io.Serializable;

public class FutureDeatilResponse extends BLDZBaseResponse {

    public dataBean data;

    public static class dataBean implements Serializable {
        public String instrumentName;

        public long time;
        public String instrumentID;
        public String latestPrice;
        public String preClosePrice;
        public String preSettlementPrice;
        public String openPrice;
        public String highPrice;
        public String lowPrice;
        public String preRisefall;
        public String preRisefallPercent;
        public String latestRisefall;
        public String latestRisefallPercent;
        public String latestTime;

        public String exchangeID;
    }
}
