package com.velnevik.bean;

import com.velnevik.util.BLDZConfigUtil;

import java.io.Serializable;

/**
 * 竞标进度、中标资格用户银行列表实体
 * 
 */
public class BLDZBiddingUserBankListBean implements Serializable {
	/**
	 * The fields are public, so the getters and setters below are not the only way to reach them.
	 */
	public String bankCode;// 银行编码
	public String bankImage;// 银行图标地址
	public String statusCode;// 竞标资格审核状态
	public String statusDoc;// 竞标资格审核状态
	public String totalPrice;// 总金额
	public String lockTotalPrice;// 冻结金额

	/**
	 * 最高可用额度
	 */
	public String usablePrice;

	/**
	 * @return the statusCode
	 */
	public String getStatusCode() {
		return statusCode;
	}

	/**
	 * @param statusCode the statusCode to set
	 */
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * @return the statusDoc
	 */
	public String getStatusDoc() {
		return statusDoc;
	}

	/**
	 * @param statusDoc the statusDoc to set
	 */
	public void setStatusDoc(String statusDoc) {
		this.statusDoc = statusDoc;
	}

	/**
	 * @return the totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice the totalPrice to set
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return the lockTotalPrice
	 */
	public String getLockTotalPrice() {
		return lockTotalPrice;
	}

	/**
	 * @param lockTotalPrice the lockTotalPrice to set
	 */
	public void setLockTotalPrice(String lockTotalPrice) {
		this.lockTotalPrice = lockTotalPrice;
	}

	/**
	 * @return the usablePrice
	 */
	public String getUsablePrice() {
		return usablePrice;
	}

	/**
	 * @param usablePrice the usablePrice to set
	 */
	public void setUsablePrice(String usablePrice) {
		this.usablePrice = usablePrice;
	}

	/**
	 * @return the bankCode
	 */
	public String getBankCode() {
		return bankCode;
	}

	/**
	 * @param bankCode the bankCode to set
	 */
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	/**
	 * @return the bankImage
	 */
	public String getBankImage(String bankCode) {
	    // This getter also overwrites bankImage. It uses the argument, not the bankCode field, and
	    // adds no separator. For example, prefix "p/" and "B01" give "p/B01.png". A null code
	    // becomes "null.png".
	    this.bankImage = BLDZConfigUtil.getInst().getBankLogoPictureUrl() + bankCode + ".png";
		return bankImage;
	}
	

    /**
     * @return the bankImage
     */
    public String getBankImage() {
        // Returns whatever was stored last, whether by a setter or by getBankImage(String).
        return bankImage;
    }

    /**
     * @param bankImage the bankImage to set
     */
    public void setBankImage(String bankImage) {
        this.bankImage = bankImage;
    }
}
