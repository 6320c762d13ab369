/*
 * Holds coupon data in two layers: the outer class extends CommEntity and carries one DataBean,
 * the DataBean holds two lists, and each list element is a NewCouponListBean with one getter and
 * setter per field. expireCouponList reuses NewCouponListBean, so coupons in both lists share the
 * same shape. The accessors only store and return references and never copy lists or check values.
 * The int and long fields of an element read as 0 when unset, while the String and Object fields
 * read as null.
 */
package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

import java.util.List;

/**
 * Adds only the data payload to CommEntity, mirroring MyExpenditureEntity's single-bean layout.
 */
public class WorkbeachCouponEntity extends CommEntity{

  /**
   * Is null until setData is called, so getData().getNewCouponList() on an unfilled entity throws
   * a NullPointerException.
   */
  private DataBean data;

  public DataBean getData() {
    return data;
  }

  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Groups two coupon lists that the bean keeps apart, and nothing here moves an element from one
   * list to the other.
   */
  public static class DataBean {
    /**
     * Both lists are stored as the exact List passed in, so adding to or removing from that list
     * outside this bean changes what the getters return.
     */
    private List<NewCouponListBean> newCouponList;
    private List<NewCouponListBean> expireCouponList;

    public List<NewCouponListBean> getNewCouponList() {
      return newCouponList;
    }

    public void setNewCouponList(List<NewCouponListBean> newCouponList) {
      this.newCouponList = newCouponList;
    }

    /**
     * Returns null, not an empty list, when setExpireCouponList was never called, so loops over it
     * need a null check.
     */
    public List<NewCouponListBean> getExpireCouponList() {
      return expireCouponList;
    }

    public void setExpireCouponList(List<NewCouponListBean> expireCouponList) {
      this.expireCouponList = expireCouponList;
    }

    /**
     * Shared element type for both lists; nothing in the bean marks which list an element came
     * from.
     */
    public static class NewCouponListBean {
      /**
       * Primitive int, so an element whose id was never set reads as 0 and cannot be told apart
       * from a real id of 0, and values above 2147483647 cannot be held.
       */
      private int id;
      private int couponId;
      private String couponCode;
      private String receiveStatus;
      /**
       * receiveTime and startUseDate are long values while expiryDate is a String, so comparing a
       * start with an expiry needs a conversion on one side first.
       */
      private long receiveTime;
      private long startUseDate;
      private String expiryDate;
      private String useStatus;
      /**
       * Declared int, unlike the long receiveTime, so it holds at most 2147483647.
       */
      private int useTime;
      /**
       * willExpiry, action and useScopeList are typed Object, so their runtime type must be
       * checked before they are cast.
       */
      private Object willExpiry;
      private String empCode;
      private String memberPhone;
      private String name;
      private String type;
      /**
       * hasThreshold and threshold are separate Strings; setting one leaves the other unchanged,
       * and neither is parsed here.
       */
      private String hasThreshold;
      private String threshold;
      private String explain;
      private String mode;
      private String preferentialValue;
      /**
       * receiveStart and receiveEnd default to 0L and their order is not checked, so an element
       * may hold an end before its start.
       */
      private long receiveStart;
      private long receiveEnd;
      private Object action;
      private String receiveUsers;
      private Object useScopeList;
      private String useScopeType;
      private String ext1;

      public int getId() {
        return id;
      }

      public void setId(int id) {
        this.id = id;
      }

      public int getCouponId() {
        return couponId;
      }

      public void setCouponId(int couponId) {
        this.couponId = couponId;
      }

      public String getCouponCode() {
        return couponCode;
      }

      public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
      }

      public String getReceiveStatus() {
        return receiveStatus;
      }

      public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
      }

      public long getReceiveTime() {
        return receiveTime;
      }

      public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
      }

      public long getStartUseDate() {
        return startUseDate;
      }

      public void setStartUseDate(long startUseDate) {
        this.startUseDate = startUseDate;
      }

      public String getExpiryDate() {
        return expiryDate;
      }

      public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
      }

      public String getUseStatus() {
        return useStatus;
      }

      public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
      }

      public int getUseTime() {
        return useTime;
      }

      public void setUseTime(int useTime) {
        this.useTime = useTime;
      }

      public Object getWillExpiry() {
        return willExpiry;
      }

      public void setWillExpiry(Object willExpiry) {
        this.willExpiry = willExpiry;
      }

      public String getEmpCode() {
        return empCode;
      }

      public void setEmpCode(String empCode) {
        this.empCode = empCode;
      }

      public String getMemberPhone() {
        return memberPhone;
      }

      public void setMemberPhone(String memberPhone) {
        this.memberPhone = memberPhone;
      }

      public String getName() {
        return name;
      }

      public void setName(String name) {
        this.name = name;
      }

      public String getType() {
        return type;
      }

      public void setType(String type) {
        this.type = type;
      }

      public String getHasThreshold() {
        return hasThreshold;
      }

      public void setHasThreshold(String hasThreshold) {
        this.hasThreshold = hasThreshold;
      }

      public String getThreshold() {
        return threshold;
      }

      public void setThreshold(String threshold) {
        this.threshold = threshold;
      }

      public String getExplain() {
        return explain;
      }

      public void setExplain(String explain) {
        this.explain = explain;
      }

      public String getMode() {
        return mode;
      }

      public void setMode(String mode) {
        this.mode = mode;
      }

      public String getPreferentialValue() {
        return preferentialValue;
      }

      public void setPreferentialValue(String preferentialValue) {
        this.preferentialValue = preferentialValue;
      }

      public long getReceiveStart() {
        return receiveStart;
      }

      public void setReceiveStart(long receiveStart) {
        this.receiveStart = receiveStart;
      }

      public long getReceiveEnd() {
        return receiveEnd;
      }

      public void setReceiveEnd(long receiveEnd) {
        this.receiveEnd = receiveEnd;
      }

      public Object getAction() {
        return action;
      }

      public void setAction(Object action) {
        this.action = action;
      }

      public String getReceiveUsers() {
        return receiveUsers;
      }

      public void setReceiveUsers(String receiveUsers) {
        this.receiveUsers = receiveUsers;
      }

      public Object getUseScopeList() {
        return useScopeList;
      }

      public void setUseScopeList(Object useScopeList) {
        this.useScopeList = useScopeList;
      }

      public String getUseScopeType() {
        return useScopeType;
      }

      public void setUseScopeType(String useScopeType) {
        this.useScopeType = useScopeType;
      }

      /**
       * Returns the stored String, null until setExt1 is called; no accessor in this class derives
       * a value from another field.
       */
      public String getExt1() {
        return ext1;
      }

      public void setExt1(String ext1) {
        this.ext1 = ext1;
      }
    }
  }
}
