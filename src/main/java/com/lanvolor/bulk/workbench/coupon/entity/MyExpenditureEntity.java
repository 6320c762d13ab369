/*
 * Holds one record as a plain mutable container: the outer class extends CommEntity and carries a
 * single nested DataBean, and DataBean keeps 54 private fields, each with a matching getter and
 * setter. Data flows in only through the setters and out only through the getters. No accessor
 * computes, converts, validates or links one field to another, so any consistency between amounts,
 * dates or ids is left to the code that fills and reads the object. Every DataBean field except
 * totalExpenditure is typed Object, so a reader must check or cast the runtime type before using a
 * value.
 */
package com.lanvolor.bulk.workbench.coupon.entity;

import com.ralvato.framework.base.CommEntity;

/**
 * Adds only the data payload to what CommEntity provides, so anything this class inherits comes
 * from CommEntity.
 */
public class MyExpenditureEntity extends CommEntity{
  /**
   * Stays null until setData is called, so callers that go straight to getData().getX() fail with
   * a NullPointerException on an object that was never filled.
   */
  private DataBean data;

  /**
   * Returns the stored DataBean reference itself, so changes made through the returned bean are
   * seen by every holder of this entity.
   */
  public DataBean getData() {
    return data;
  }

  /**
   * Replaces the whole payload in one step and accepts null, which clears every field at once for
   * later readers of getData.
   */
  public void setData(DataBean data) {
    this.data = data;
  }

  /**
   * Is a static nested class, so a DataBean can be created and filled without an enclosing
   * MyExpenditureEntity and attached afterwards with setData.
   */
  public static class DataBean {
    /**
     * Typed Object, so the same field can hold a number or a string, and two ids compared with
     * equals can differ only because their runtime types differ.
     */
    private Object id;
    private Object subscribeUser;
    private Object subscribeUserName;
    private Object startEffectiveDate;
    private Object endEffectiveDate;
    private Object subscribeDate;
    /**
     * Price and amount fields are plain Object references with no numeric type, so any arithmetic
     * on them needs an explicit conversion by the caller first.
     */
    private Object subscribePrice;
    private Object columnId;
    private Object columnName;
    private Object subscribeType;
    private Object status;
    private Object payOrderNo;
    private Object payPlatform;
    /**
     * couponAmount and realAmount are stored separately and the bean never derives one from the
     * other or from subscribePrice, so a caller that changes one must update the others itself.
     */
    private Object couponAmount;
    private Object realAmount;
    private Object couponCode;
    private Object createUser;
    private Object createDate;
    private Object updateUser;
    private Object updateDate;
    private Object aliveFlag;
    private Object marketId;
    private Object columnCyc;
    private Object settleType;
    private Object langVer;
    /**
     * The ten ext fields have no meaning fixed by this class; each one simply keeps whatever value
     * its setter last received.
     */
    private Object ext1;
    private Object ext2;
    private Object ext3;
    private Object ext4;
    private Object ext5;
    private Object ext6;
    private Object ext7;
    private Object ext8;
    private Object ext9;
    private Object ext10;
    /**
     * The only field with a declared type other than Object, so it is the one value that can be
     * read without a cast; it is still text, and summing it means parsing first, for example
     * "12.50" must be turned into a number before it can be added to anything.
     */
    private String totalExpenditure;
    private Object isSubscribe;
    private Object columnTitle;
    private Object columnStatus;
    private Object columnClassify;
    private Object author;
    private Object authorName;
    private Object informationId;
    private Object title;
    private Object date;
    private Object content;
    private Object userId;
    private Object lastDate;
    /**
     * The four settlement amounts are independent fields, so a value such as settledAmount 30 plus
     * unSettleAmount 20 is not checked against totalAmount 50 anywhere in this class.
     */
    private Object settledAmount;
    private Object unSettleAmount;
    private Object currentSettleAmount;
    private Object totalAmount;
    private Object subscribeId;
    private Object subscribe;

    /**
     * Hands back the stored reference unchanged and is null until setId is called.
     */
    public Object getId() {
      return id;
    }

    /**
     * Stores the argument without copying or checking it, so null and values of any type are
     * accepted.
     */
    public void setId(Object id) {
      this.id = id;
    }

    public Object getSubscribeUser() {
      return subscribeUser;
    }

    public void setSubscribeUser(Object subscribeUser) {
      this.subscribeUser = subscribeUser;
    }

    public Object getSubscribeUserName() {
      return subscribeUserName;
    }

    public void setSubscribeUserName(Object subscribeUserName) {
      this.subscribeUserName = subscribeUserName;
    }

    public Object getStartEffectiveDate() {
      return startEffectiveDate;
    }

    public void setStartEffectiveDate(Object startEffectiveDate) {
      this.startEffectiveDate = startEffectiveDate;
    }

    public Object getEndEffectiveDate() {
      return endEffectiveDate;
    }

    public void setEndEffectiveDate(Object endEffectiveDate) {
      this.endEffectiveDate = endEffectiveDate;
    }

    public Object getSubscribeDate() {
      return subscribeDate;
    }

    public void setSubscribeDate(Object subscribeDate) {
      this.subscribeDate = subscribeDate;
    }

    public Object getSubscribePrice() {
      return subscribePrice;
    }

    public void setSubscribePrice(Object subscribePrice) {
      this.subscribePrice = subscribePrice;
    }

    public Object getColumnId() {
      return columnId;
    }

    public void setColumnId(Object columnId) {
      this.columnId = columnId;
    }

    public Object getColumnName() {
      return columnName;
    }

    public void setColumnName(Object columnName) {
      this.columnName = columnName;
    }

    public Object getSubscribeType() {
      return subscribeType;
    }

    public void setSubscribeType(Object subscribeType) {
      this.subscribeType = subscribeType;
    }

    public Object getStatus() {
      return status;
    }

    public void setStatus(Object status) {
      this.status = status;
    }

    public Object getPayOrderNo() {
      return payOrderNo;
    }

    public void setPayOrderNo(Object payOrderNo) {
      this.payOrderNo = payOrderNo;
    }

    public Object getPayPlatform() {
      return payPlatform;
    }

    public void setPayPlatform(Object payPlatform) {
      this.payPlatform = payPlatform;
    }

    public Object getCouponAmount() {
      return couponAmount;
    }

    public void setCouponAmount(Object couponAmount) {
      this.couponAmount = couponAmount;
    }

    public Object getRealAmount() {
      return realAmount;
    }

    public void setRealAmount(Object realAmount) {
      this.realAmount = realAmount;
    }

    public Object getCouponCode() {
      return couponCode;
    }

    public void setCouponCode(Object couponCode) {
      this.couponCode = couponCode;
    }

    public Object getCreateUser() {
      return createUser;
    }

    public void setCreateUser(Object createUser) {
      this.createUser = createUser;
    }

    public Object getCreateDate() {
      return createDate;
    }

    public void setCreateDate(Object createDate) {
      this.createDate = createDate;
    }

    public Object getUpdateUser() {
      return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
      this.updateUser = updateUser;
    }

    public Object getUpdateDate() {
      return updateDate;
    }

    public void setUpdateDate(Object updateDate) {
      this.updateDate = updateDate;
    }

    public Object getAliveFlag() {
      return aliveFlag;
    }

    public void setAliveFlag(Object aliveFlag) {
      this.aliveFlag = aliveFlag;
    }

    public Object getMarketId() {
      return marketId;
    }

    public void setMarketId(Object marketId) {
      this.marketId = marketId;
    }

    public Object getColumnCyc() {
      return columnCyc;
    }

    public void setColumnCyc(Object columnCyc) {
      this.columnCyc = columnCyc;
    }

    public Object getSettleType() {
      return settleType;
    }

    public void setSettleType(Object settleType) {
      this.settleType = settleType;
    }

    public Object getLangVer() {
      return langVer;
    }

    public void setLangVer(Object langVer) {
      this.langVer = langVer;
    }

    public Object getExt1() {
      return ext1;
    }

    public void setExt1(Object ext1) {
      this.ext1 = ext1;
    }

    public Object getExt2() {
      return ext2;
    }

    public void setExt2(Object ext2) {
      this.ext2 = ext2;
    }

    public Object getExt3() {
      return ext3;
    }

    public void setExt3(Object ext3) {
      this.ext3 = ext3;
    }

    public Object getExt4() {
      return ext4;
    }

    public void setExt4(Object ext4) {
      this.ext4 = ext4;
    }

    public Object getExt5() {
      return ext5;
    }

    public void setExt5(Object ext5) {
      this.ext5 = ext5;
    }

    public Object getExt6() {
      return ext6;
    }

    public void setExt6(Object ext6) {
      this.ext6 = ext6;
    }

    public Object getExt7() {
      return ext7;
    }

    public void setExt7(Object ext7) {
      this.ext7 = ext7;
    }

    public Object getExt8() {
      return ext8;
    }

    public void setExt8(Object ext8) {
      this.ext8 = ext8;
    }

    public Object getExt9() {
      return ext9;
    }

    public void setExt9(Object ext9) {
      this.ext9 = ext9;
    }

    public Object getExt10() {
      return ext10;
    }

    public void setExt10(Object ext10) {
      this.ext10 = ext10;
    }

    /**
     * isSubscribe, subscribe and subscribeId are three separate fields with separate accessors;
     * setting one leaves the other two as they were.
     */
    public Object getIsSubscribe() {
      return isSubscribe;
    }

    public void setIsSubscribe(Object isSubscribe) {
      this.isSubscribe = isSubscribe;
    }

    public Object getColumnTitle() {
      return columnTitle;
    }

    public void setColumnTitle(Object columnTitle) {
      this.columnTitle = columnTitle;
    }

    public Object getAuthorName() {
      return authorName;
    }

    public void setAuthorName(Object authorName) {
      this.authorName = authorName;
    }

    public Object getTitle() {
      return title;
    }

    public void setTitle(Object title) {
      this.title = title;
    }

    public Object getDate() {
      return date;
    }

    public void setDate(Object date) {
      this.date = date;
    }

    public Object getUserId() {
      return userId;
    }

    public void setUserId(Object userId) {
      this.userId = userId;
    }

    public Object getContent() {
      return content;
    }

    public void setContent(Object content) {
      this.content = content;
    }

    public Object getInformationId() {
      return informationId;
    }

    public void setInformationId(Object informationId) {
      this.informationId = informationId;
    }

    /**
     * Returns the String exactly as stored, null if never set, with no default such as "0" put in
     * its place.
     */
    public String getTotalExpenditure() {
      return totalExpenditure;
    }

    /**
     * Accepts any text, including an empty string or one that does not parse as a number; no
     * format check is done here.
     */
    public void setTotalExpenditure(String totalExpenditure) {
      this.totalExpenditure = totalExpenditure;
    }

    public Object getColumnStatus() {
      return columnStatus;
    }

    public void setColumnStatus(Object columnStatus) {
      this.columnStatus = columnStatus;
    }

    public Object getColumnClassify() {
      return columnClassify;
    }

    public void setColumnClassify(Object columnClassify) {
      this.columnClassify = columnClassify;
    }

    public Object getLastDate() {
      return lastDate;
    }

    public void setLastDate(Object lastDate) {
      this.lastDate = lastDate;
    }

    public Object getSettledAmount() {
      return settledAmount;
    }

    public void setSettledAmount(Object settledAmount) {
      this.settledAmount = settledAmount;
    }

    public Object getUnSettleAmount() {
      return unSettleAmount;
    }

    public void setUnSettleAmount(Object unSettleAmount) {
      this.unSettleAmount = unSettleAmount;
    }

    public Object getCurrentSettleAmount() {
      return currentSettleAmount;
    }

    public void setCurrentSettleAmount(Object currentSettleAmount) {
      this.currentSettleAmount = currentSettleAmount;
    }

    /**
     * Returns only what setTotalAmount stored; it is not computed from the settled and unsettled
     * amounts.
     */
    public Object getTotalAmount() {
      return totalAmount;
    }

    public void setTotalAmount(Object totalAmount) {
      this.totalAmount = totalAmount;
    }

    public Object getAuthor() {
      return author;
    }

    public void setAuthor(Object author) {
      this.author = author;
    }

    public Object getSubscribeId() {
      return subscribeId;
    }

    public void setSubscribeId(Object subscribeId) {
      this.subscribeId = subscribeId;
    }

    /**
     * Unlike getIsSubscribe, this reads the subscribe field; the two getters never share a value.
     */
    public Object getSubscribe() {
      return subscribe;
    }

    /**
     * Overwrites only the subscribe field and is the last accessor pair of the bean; no field is
     * set as a side effect of another.
     */
    public void setSubscribe(Object subscribe) {
      this.subscribe = subscribe;
    }
  }
}
