/*
 * Bundles a boolean flag with three identifier strings, all in public fields, so receivers may
 * read them directly or through the getters. No method derives or checks anything; each accessor
 * reads or writes exactly one field.
 */
package com.lanvolor.bulk.widget.EventBusEvent;

public class FutureOptionalEvent {
    public boolean isFollow;
    public String instrumentId;
    public String dataFutureClass;
    public String futuresRelationId;

    /**
     * Argument order matters: the leading boolean becomes isFollow, then instrumentId,
     * dataFutureClass and futuresRelationId follow in that order. None of them is checked for
     * null.
     */
    public FutureOptionalEvent(final boolean flag, final String instrumentId, final String dataFutureClass, final String futuresRelationId) {
        isFollow = flag;
        this.instrumentId = instrumentId;
        this.dataFutureClass = dataFutureClass;
        this.futuresRelationId = futuresRelationId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public String getFuturesRelationId() {
        return futuresRelationId;
    }

    public void setFuturesRelationId(String futuresRelationId) {
        this.futuresRelationId = futuresRelationId;
    }

    public String getInstrumentId() {
        return instrumentId;
    }

    public void setInstrumentId(String instrumentId) {
        this.instrumentId = instrumentId;
    }

    public String getDataFutureClass() {
        return dataFutureClass;
    }

    public void setDataFutureClass(String dataFutureClass) {
        this.dataFutureClass = dataFutureClass;
    }
}
