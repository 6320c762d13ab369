/*
 * Models a futures quote search response as a success flag plus a list of per-instrument records.
 * Each record is a flat set of quote values held as strings, plus one boolean follow flag. Both
 * classes are plain Serializable holders. Every field is public and also has a getter/setter pair
 * that reads or writes that same field, so direct access and accessor access are interchangeable.
 * No method validates, parses or converts anything, and reference fields stay null until set.
 */
package com.lanvolor.bulk.lore.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field therefore makes previously serialized instances fail to deserialize, and the
 * same holds for DataBean.
 */
public class FutureSearchResultEntity implements Serializable {

    /**
     * Defaults to false, so an instance whose list is filled but whose flag was never set reads as
     * unsuccessful.
     */
    public boolean success;
    /**
     * Declared as the List interface, which is not itself Serializable. Serializing this object
     * works only if the list instance stored here, and every DataBean in it, is serializable. Null
     * and empty are both possible, and nothing here tells them apart.
     */
    public List<DataBean> data;

    /**
     * The getter uses the is- prefix, so bean-style tools see the property as success, matching
     * the field name.
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Nothing ties this flag to the list; setting it neither checks nor clears data.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Returns the stored reference itself, not a copy, so a caller that modifies the returned list
     * modifies this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One instrument's quote snapshot, declared static so it can be created and serialized without
     * an enclosing FutureSearchResultEntity. Every market value is a String, so callers must parse
     * it and handle null, empty or non-numeric text themselves before doing arithmetic or
     * comparisons.
     */
    public static class DataBean implements Serializable {
        public String resourceTypeBig;
        public String dataFutureClass;
        public String dfMatch;
        public String riseFallAmo;
        public String riseFallPer;
        public String dfOpen;
        public String high;
        public String dfName;
        public String dfCode;
        /**
         * The ask/bid price and volume fields come in numbered sets 1 through 5, declared in
         * scattered order. That order has no effect, since each field is read and written only
         * through its own name.
         */
        public String askVolume5;
        public String openInterest;
        public String bidPrice3;
        public String bidPrice2;
        public String askVolume3;
        public String bidPrice1;
        public String askVolume4;
        public String bidPrice5;
        public String updateMillisec;
        public String bidPrice4;
        public String lowestPrice;
        public String instrumentID;
        public String preClosePrice;
        public String preSettlementPrice;
        public String upperLimitPrice;
        public String exchangeID;
        public String lastPrice;
        public String closePrice;
        public String highestPrice;
        public String openPrice;
        public String lowerLimitPrice;
        /**
         * Volume and turnover are strings too, so large counts keep their exact digits here.
         * Overflow becomes a concern only where a caller parses them into a numeric type.
         */
        public String volume;
        public String updateTime;
        public String turnover;
        public String askPrice1;
        public String askPrice2;
        public String askPrice3;
        public String askPrice4;
        public String askPrice5;
        public String bidVolume5;
        public String averagePrice;
        public String askVolume2;
        public String bidVolume4;
        public String preOpenInterest;
        public String askVolume1;
        public String bidVolume3;
        public String bidVolume2;
        public String bidVolume1;
        public String settlementPrice;
        /**
         * Kept as a plain string; nothing here checks that it is a well-formed URL.
         */
        public String kLineUrl;
        public String futuresRelationId;
        /**
         * The field name starts with is, but the accessors are isFollow/setFollow. Bean-style
         * tools therefore derive a property called follow, while Java serialization and direct
         * field access use isFollow. Renaming either side changes which name each mechanism sees.
         */
        public boolean isFollow;

        public String getResourceTypeBig() {
            return resourceTypeBig;
        }

        public void setResourceTypeBig(String resourceTypeBig) {
            this.resourceTypeBig = resourceTypeBig;
        }

        public String getDataFutureClass() {
            return dataFutureClass;
        }

        public void setDataFutureClass(String dataFutureClass) {
            this.dataFutureClass = dataFutureClass;
        }

        public String getDfMatch() {
            return dfMatch;
        }

        public void setDfMatch(String dfMatch) {
            this.dfMatch = dfMatch;
        }

        public String getRiseFallAmo() {
            return riseFallAmo;
        }

        public void setRiseFallAmo(String riseFallAmo) {
            this.riseFallAmo = riseFallAmo;
        }

        public String getRiseFallPer() {
            return riseFallPer;
        }

        public void setRiseFallPer(String riseFallPer) {
            this.riseFallPer = riseFallPer;
        }

        public String getDfOpen() {
            return dfOpen;
        }

        public void setDfOpen(String dfOpen) {
            this.dfOpen = dfOpen;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public String getDfName() {
            return dfName;
        }

        public void setDfName(String dfName) {
            this.dfName = dfName;
        }

        public String getDfCode() {
            return dfCode;
        }

        public void setDfCode(String dfCode) {
            this.dfCode = dfCode;
        }

        public String getAskVolume5() {
            return askVolume5;
        }

        public void setAskVolume5(String askVolume5) {
            this.askVolume5 = askVolume5;
        }

        public String getOpenInterest() {
            return openInterest;
        }

        public void setOpenInterest(String openInterest) {
            this.openInterest = openInterest;
        }

        public String getBidPrice3() {
            return bidPrice3;
        }

        public void setBidPrice3(String bidPrice3) {
            this.bidPrice3 = bidPrice3;
        }

        public String getBidPrice2() {
            return bidPrice2;
        }

        public void setBidPrice2(String bidPrice2) {
            this.bidPrice2 = bidPrice2;
        }

        public String getAskVolume3() {
            return askVolume3;
        }

        public void setAskVolume3(String askVolume3) {
            this.askVolume3 = askVolume3;
        }

        public String getBidPrice1() {
            return bidPrice1;
        }

        public void setBidPrice1(String bidPrice1) {
            this.bidPrice1 = bidPrice1;
        }

        public String getAskVolume4() {
            return askVolume4;
        }

        public void setAskVolume4(String askVolume4) {
            this.askVolume4 = askVolume4;
        }

        public String getBidPrice5() {
            return bidPrice5;
        }

        public void setBidPrice5(String bidPrice5) {
            this.bidPrice5 = bidPrice5;
        }

        public String getUpdateMillisec() {
            return updateMillisec;
        }

        public void setUpdateMillisec(String updateMillisec) {
            this.updateMillisec = updateMillisec;
        }

        public String getBidPrice4() {
            return bidPrice4;
        }

        public void setBidPrice4(String bidPrice4) {
            this.bidPrice4 = bidPrice4;
        }

        public String getLowestPrice() {
            return lowestPrice;
        }

        public void setLowestPrice(String lowestPrice) {
            this.lowestPrice = lowestPrice;
        }

        /**
         * ID is fully capitalized in these accessor names, as with exchangeID. Bean
         * decapitalization turns InstrumentID into instrumentID, which matches the field.
         */
        public String getInstrumentID() {
            return instrumentID;
        }

        public void setInstrumentID(String instrumentID) {
            this.instrumentID = instrumentID;
        }

        public String getPreClosePrice() {
            return preClosePrice;
        }

        public void setPreClosePrice(String preClosePrice) {
            this.preClosePrice = preClosePrice;
        }

        public String getPreSettlementPrice() {
            return preSettlementPrice;
        }

        public void setPreSettlementPrice(String preSettlementPrice) {
            this.preSettlementPrice = preSettlementPrice;
        }

        public String getUpperLimitPrice() {
            return upperLimitPrice;
        }

        public void setUpperLimitPrice(String upperLimitPrice) {
            this.upperLimitPrice = upperLimitPrice;
        }

        public String getExchangeID() {
            return exchangeID;
        }

        public void setExchangeID(String exchangeID) {
            this.exchangeID = exchangeID;
        }

        public String getClosePrice() {
            return closePrice;
        }

        public void setClosePrice(String closePrice) {
            this.closePrice = closePrice;
        }

        public String getHighestPrice() {
            return highestPrice;
        }

        public void setHighestPrice(String highestPrice) {
            this.highestPrice = highestPrice;
        }

        public String getOpenPrice() {
            return openPrice;
        }

        public void setOpenPrice(String openPrice) {
            this.openPrice = openPrice;
        }

        public String getLowerLimitPrice() {
            return lowerLimitPrice;
        }

        public void setLowerLimitPrice(String lowerLimitPrice) {
            this.lowerLimitPrice = lowerLimitPrice;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTurnover() {
            return turnover;
        }

        public void setTurnover(String turnover) {
            this.turnover = turnover;
        }

        public String getAskPrice1() {
            return askPrice1;
        }

        public void setAskPrice1(String askPrice1) {
            this.askPrice1 = askPrice1;
        }

        public String getAskPrice2() {
            return askPrice2;
        }

        public void setAskPrice2(String askPrice2) {
            this.askPrice2 = askPrice2;
        }

        public String getAskPrice3() {
            return askPrice3;
        }

        public void setAskPrice3(String askPrice3) {
            this.askPrice3 = askPrice3;
        }

        public String getAskPrice4() {
            return askPrice4;
        }

        public void setAskPrice4(String askPrice4) {
            this.askPrice4 = askPrice4;
        }

        public String getAskPrice5() {
            return askPrice5;
        }

        public void setAskPrice5(String askPrice5) {
            this.askPrice5 = askPrice5;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public void setLastPrice(String lastPrice) {
            this.lastPrice = lastPrice;
        }

        public String getBidVolume5() {
            return bidVolume5;
        }

        public void setBidVolume5(String bidVolume5) {
            this.bidVolume5 = bidVolume5;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getAskVolume2() {
            return askVolume2;
        }

        public void setAskVolume2(String askVolume2) {
            this.askVolume2 = askVolume2;
        }

        public String getBidVolume4() {
            return bidVolume4;
        }

        public void setBidVolume4(String bidVolume4) {
            this.bidVolume4 = bidVolume4;
        }

        public String getPreOpenInterest() {
            return preOpenInterest;
        }

        public void setPreOpenInterest(String preOpenInterest) {
            this.preOpenInterest = preOpenInterest;
        }

        public String getAskVolume1() {
            return askVolume1;
        }

        public void setAskVolume1(String askVolume1) {
            this.askVolume1 = askVolume1;
        }

        public String getBidVolume3() {
            return bidVolume3;
        }

        public void setBidVolume3(String bidVolume3) {
            this.bidVolume3 = bidVolume3;
        }

        public String getBidVolume2() {
            return bidVolume2;
        }

        public void setBidVolume2(String bidVolume2) {
            this.bidVolume2 = bidVolume2;
        }

        public String getBidVolume1() {
            return bidVolume1;
        }

        public void setBidVolume1(String bidVolume1) {
            this.bidVolume1 = bidVolume1;
        }

        public String getSettlementPrice() {
            return settlementPrice;
        }

        public void setSettlementPrice(String settlementPrice) {
            this.settlementPrice = settlementPrice;
        }

        /**
         * The k stays lowercase after get/set, so the derived property is kLineUrl. Renaming to
         * getKLineUrl would yield property KLineUrl, because bean decapitalization leaves names
         * whose first two letters are capitals unchanged.
         */
        public String getkLineUrl() {
            return kLineUrl;
        }

        public void setkLineUrl(String kLineUrl) {
            this.kLineUrl = kLineUrl;
        }

        public String getFuturesRelationId() {
            return futuresRelationId;
        }

        public void setFuturesRelationId(String futuresRelationId) {
            this.futuresRelationId = futuresRelationId;
        }

        public boolean isFollow() {
            return isFollow;
        }

        public void setFollow(boolean follow) {
            // Assigns the isFollow field. The setter name drops the is prefix, so tools that look
            // for setIsFollow will not find one.
            isFollow = follow;
        }
    }
}
