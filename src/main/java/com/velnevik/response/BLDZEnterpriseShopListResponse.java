/*
 * Shop-list response built on CommEntity rather than BLDZBaseResponse, so it does not get that
 * class's code, message or paging fields. Its data is a list of shop records, each holding only
 * string values, and the list is reachable both as a public field and through a getter and setter.
 */
package com.velnevik.response;

import com.ralvato.framework.base.CommEntity;

import java.io.Serializable;
import java.util.List;

public class BLDZEnterpriseShopListResponse extends CommEntity {
    public List<BLDZEnterpriseShopBean> data;

    public List<BLDZEnterpriseShopBean> getData() {
        return data;
    }

    /**
     * Stores the given list reference as it is, so callers share it.
     */
    public void setData(List<BLDZEnterpriseShopBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each shop record keeps a reference to its enclosing response
     * object.
     */
    public class BLDZEnterpriseShopBean implements Serializable {
        public String storeId;
        public String memberId;
        public String aliveFlag;
        public String langVersion;
        public String marketId;
        public String useType;
        public String storeName;
        public String memberName;
        public String followNumber;
        public String contactName;
        public String contactTel;
        public String templateId;
        public String createDate;
        public String createUser;
        public String updateDate;
        public String updateUser;
        public String registerAddress;
        public String storeRemark;
        public String shopLogo;
        public String domainName;
        public String businessScope;
        public String templateName;
    }
}
