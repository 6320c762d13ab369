/*
 * Models the user and company profile returned by quick registration. It has flat string fields
 * for account, contact, company, invoice and referee data, three long fields, and lists of menus,
 * role tags and preference tags. The outer class and each nested class implement Serializable, and
 * the outer class fixes its serialVersionUID, so these types can take part in Java serialization.
 * Menus go two levels deep: each RmsMenusBean holds a list of MoresBean children, and a child's
 * own mores is a plain string, so the tree stops there.
 */
package com.lanvolor.bulk.workbench.entity;

import com.ralvato.framework.base.CommEntity;
import com.velnevik.bean.BLDZPreferenceTagsBean;

import java.io.Serializable;
import java.util.List;

/**
 * 快提注册数据实体类
 */
public class QuickRegisterEntity extends CommEntity implements Serializable {

    /**
     * A fixed value keeps earlier serialized forms compatible when fields are added. Changing it
     * makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = -5969770524279239793L;

    public String adminFlag;
    public String appCode;
    public String auditDeadline;
    public String birthday;
    public String businessScope;
    public String codedPassword;
    public String comFax;
    public String comTel;
    public String companyName;
    public String companyNameEn;
    public String companyProfile;
    public String conEmail;
    public String conMobile;
    public String conName;
    public String country;
    public String email;
    public String empCode;
    public String empId;
    public String empName;
    public String entType;
    public String erpCode;
    /**
     * This is one of three long fields, along with lastPwdDate and tokenExpireDate. Each is 0 when
     * never assigned.
     */
    public long expireDate;
    public String gender;
    public String idcardNo;
    public String imgurl;
    public String industry;
    public String invoiceAddress;
    public String invoiceAddressDt;
    public String invoiceTitle;
    public String isDisable;
    public String isPersonal;
    public String isPrivate;
    public String judicialPerson;
    public long lastPwdDate;
    public String locationAddr;
    public String locationArea;
    public String locationCity;
    public String locationProvince;
    public String loginName;
    public String logoUrl;
    public String mainUserId;
    public String memberCode;
    public String memberId;
    public String memberName;
    public String memberNameShort;
    public String memberNature;
    public String memberType;
    public String mobile;
    public String modifyId;
    public String modifyStatus;
    public String needChgPwd;
    public String nickName;
    public String personIncharge;
    public String personalNote;
    public String position;
    public String profession;
    public String refereeId;
    public String refereeName;
    public String refereePhone;
    public String regAddress;
    public String regArea;
    public String regCity;
    public String regCurrency;
    public String regProvince;
    public String regSource;
    public String regType;
    public String regcapital;
    public String shareCode;
    public String status;
    public long tokenExpireDate;
    public String userId;
    public String wechat;
    public String workLife;
    public String zipCode;
    /**
     * The element type is left as a wildcard, so readers get Object elements and must cast them.
     */
    public List<?> rmsAnalystMenus;
    public List<?> rmsBrokerMenus;
    public List<?> rmsBuyerMenus;
    public List<RmsMenusBean> rmsMenus;
    public List<RoleTagsBean> roleTags;
    public List<BLDZPreferenceTagsBean> preferenceTags;

    /**
     * A menu entry whose child entries sit in mores. menuLevel and menuOrder are ints and every
     * other field is a string.
     */
    public static class RmsMenusBean implements Serializable{

        public String applicationCode;
        public String isGrant;
        public String isVisible;
        public String menuIcon;
        public String menuId;
        public int menuLevel;
        public String menuName;
        public String menuNo;
        public int menuOrder;
        public String menuParentNo;
        public String menuType;
        public String menuUrl;
        public List<MoresBean> mores;

        /**
         * A child menu entry with the same fields as its parent, except that mores is a single
         * string rather than a list, so nesting ends at this level.
         */
        public static class MoresBean implements Serializable{

            public String applicationCode;
            public String isGrant;
            public String isVisible;
            public String menuIcon;
            public String menuId;
            public int menuLevel;
            public String menuName;
            public String menuNo;
            public int menuOrder;
            public String menuParentNo;
            public String menuType;
            public String menuUrl;
            public String mores;
        }
    }

    /**
     * One role tag made of four strings. It is Serializable like the other nested types, so it can
     * be serialized with the outer entity.
     */
    public static class RoleTagsBean implements Serializable{

        public String isPersonal;
        public String keyWord;
        public String tagType;
        public String typeName;
    }
}
