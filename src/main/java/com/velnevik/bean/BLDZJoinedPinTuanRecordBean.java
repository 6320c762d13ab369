/*
 * Serializable record of a joined PinTuan entry: one PublishInfo summary, a group flag and status,
 * and a list of Parteka rows. Both nested types are inner (non-static) classes, so each instance
 * holds a hidden reference to its enclosing record.
 */
package com.velnevik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BLDZJoinedPinTuanRecordBean implements Serializable {

    public PublishInfo publishInfo;
    public boolean isGroupFlag;
    public String groupDealStatus;
    public ArrayList<Parteka> partekaList;

    /**
     * Being an inner class, it needs an outer instance to create, as record.new PublishInfo(), and
     * serializing it also writes that enclosing record.
     */
    public class PublishInfo implements Serializable {

        public String publishTitle;
        /**
         * Quantities, unitPrice and lockWeight are doubles that start at 0.0, while gradientFlag
         * stays a string.
         */
        public double totalQuantity;
        public double groupQuantity;
        public String publishStatus;
        public double unitPrice;
        public double lockWeight;
        public String brandName;
        public String coverImg;
        public String weightUnit;
        public String weightUnitDesc;
        public String gradientFlag;
    }

    /**
     * Also an inner class tied to an enclosing record; partakeQuantity is a double and every other
     * field is a string.
     */
    public class Parteka implements Serializable {

        public String partakeId;
        public String partakeStatus;
        public double partakeQuantity;
        public String createDate;
        public String personName;
        public String customerName;
        public String personId;
        public String customerId;
        public String publishId;
        public String ext3;
    }
}
