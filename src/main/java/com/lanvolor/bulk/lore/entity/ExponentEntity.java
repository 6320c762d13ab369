/*
 * Holds a list of ExponentItem records and extends CommEntity. Each item is a flat set of values
 * with a getter and setter for every field except isSelect. Most values are strings, but
 * resourceTypeBig, metalCode, metalName and risePercent are typed Object, so whoever reads them
 * has to check the runtime type before casting.
 */
package com.lanvolor.bulk.lore.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

public class ExponentEntity extends CommEntity {

    /**
     * Public and also exposed through getData and setData. It is null until assigned.
     */
    public List<ExponentItem> data;

    public List<ExponentItem> getData() {
        return data;
    }

    public void setData(List<ExponentItem> data) {
        this.data = data;
    }

    /**
     * Static nested, so items can be built on their own. Every field is public, so the accessors
     * and direct field access touch the same state.
     */
    public static class ExponentItem {

        public String abssmeiId;
        public String abssmeiTempletId;
        public String isFollow;
        public String abssmeiRelattionId;
        public String smeiClassName;
        /**
         * Typed Object, so it may hold any value, including null, and its accessors pass it
         * through unchanged.
         */
        public Object resourceTypeBig;
        public Object metalCode;
        public Object metalName;
        /**
         * smeiValue and riseFall are strings with no numeric check, so parsing them is left to the
         * caller.
         */
        public String smeiValue;
        public String riseFall;

        /**
         * Typed Object rather than String like riseFall, so a caller formatting it cannot assume
         * it is text or a number.
         */
        public Object risePercent;
        public String smeiDate;
        /**
         * Has no accessor pair. It starts false and is set directly.
         */
        public boolean isSelect;

        public String getAbssmeiTempletId() {
            return abssmeiTempletId;
        }

        public void setAbssmeiTempletId(String abssmeiTempletId) {
            this.abssmeiTempletId = abssmeiTempletId;
        }

        public String getAbssmeiId() {
            return abssmeiId;
        }

        public void setAbssmeiId(String abssmeiId) {
            this.abssmeiId = abssmeiId;
        }

        public Object getResourceTypeBig() {
            return resourceTypeBig;
        }

        public void setResourceTypeBig(Object resourceTypeBig) {
            this.resourceTypeBig = resourceTypeBig;
        }

        public String getSmeiClassName() {
            return smeiClassName;
        }

        public void setSmeiClassName(String smeiClassName) {
            this.smeiClassName = smeiClassName;
        }

        public Object getMetalCode() {
            return metalCode;
        }

        public void setMetalCode(Object metalCode) {
            this.metalCode = metalCode;
        }

        public Object getMetalName() {
            return metalName;
        }

        public void setMetalName(Object metalName) {
            this.metalName = metalName;
        }

        public String getSmeiValue() {
            return smeiValue;
        }

        public void setSmeiValue(String smeiValue) {
            this.smeiValue = smeiValue;
        }

        public String getRiseFall() {
            return riseFall;
        }

        public void setRiseFall(String riseFall) {
            this.riseFall = riseFall;
        }

        public Object getRisePercent() {
            return risePercent;
        }

        public void setRisePercent(Object risePercent) {
            this.risePercent = risePercent;
        }

        public String getSmeiDate() {
            return smeiDate;
        }

        public void setSmeiDate(String smeiDate) {
            this.smeiDate = smeiDate;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getAbssmeiRelattionId() {
            return abssmeiRelattionId;
        }

        public void setAbssmeiRelattionId(String abssmeiRelattionId) {
            this.abssmeiRelattionId = abssmeiRelattionId;
        }
    }
}
