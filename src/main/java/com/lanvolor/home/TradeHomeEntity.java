/*
 * Holds one home-feed record as mostly public string fields and derives its row type in
 * getItemType, which TradeHomeAdapter uses to pick a layout and a binding branch. A non-null
 * mHeader or businessNumber takes precedence over everything else; otherwise categoryLabel "1" to
 * "6" selects a family, and pictureOne, pictureTwo or referencePriceName pick the variant. Any
 * other label throws IllegalArgumentException, so each record put in the adapter list needs a
 * header, a business list or a known label.
 */
package com.lanvolor.home;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velnevik.bean.BLDZInformationHotBiggerBean;

import java.util.List;

public class TradeHomeEntity implements MultiItemEntity {

    public static final int HEAD_NOTICE = 0;    //头部公告
    public static final int PUBLISH = 1;        //买卖单
    public static final int PUBLISH_WITHOUT_IMG = 2;        //买卖单（无图）
    public static final int TRADE = 3;          //快速交易
    public static final int INFORMATION_ONE_PIC = 4;      //资讯
    public static final int INFORMATION_THREE_PIC = 5;      //资讯（三张图片）
    public static final int INTENTION = 6;      //意向
    public static final int SHOP = 7;           //店铺
    public static final int SHOP_WITH_PRODUCT = 8;           //店铺（带品）
    public static final int BUSINESS = 9;       //商情
    /**
     * The values need only be distinct and each registered with addItemType in the adapter
     * constructor; they are not contiguous.
     */
    public static final int BUSINESS_ONE_PIC = 16;       //商情（一张图片）
    public static final int BUSINESS_NUMBRER_LIST = 17;

    public long issueDate;  //发布日期
    public String memberId;
    public String companyName;     //企业名称
    public String logoUrl; //logo图片
    public String gradeUrl; //信誉等级icon
    
    public String deliveryName; //交货地名称
    public String resourceTypeBig;
    public String resourceTypeMiddel;
    public String resourceTypeThree;
    public String productName; //品名
    public String categoryId;
    public String qualityCriterion; //品质标准 品质约定标准
    public String price;
    public String unitName; //单位名称
    public String pictureOne;  //图片
    public String referencePriceName;
    public String futuresPriceName; //期货合约
    public String futuresPrice; //期货价格
    public String futuresPriceId; //期货价格ID
    public String isStick;  //是否置顶，1 置顶
    public String categoryLabel;
    public int recommendId;
    public String htmlUrl;
    public String gvType;
    public String pictureTwo;
    public String pictureThree;
    public String aliveFlag;
    public String updateDate;
    public long createDate;
    public String analystName;
    public String analystRank;

    //快速交易
    public String sellPrice;    //卖方报价
    public String sellQuantity; //卖方数量
    public String buyPrice;     //买方报价
    public String buyQuantity;  //买方数量

    //撮合意向
    public String marketType;
    public String quantity;     //数量
    public String intentionType;    //1售罄，0已失效
    public String intentionSource; //2平台方、1企业方',

    //店铺
    public String storeRank;    //信誉等级
    public String mainBusiness; //主营
    public String storeTrade;
    public String storeDelivery; //交货

    //今日商情
    public String articleContent;   //内容
    public String informationAuthor; //发布单位、姓名
    
    //市场报单
    public String businessHead;

    /**
     * Package-private, so only code in this package such as TradeHomeAdapter reads it; being
     * non-null alone makes the record a business-number row.
     */
    List<BLDZInformationHotBiggerBean> businessNumber;

    @Override
    public int getItemType() {
        int type;
        // The order of tests matters: a record with both mHeader and businessNumber set is treated
        // as a header, and categoryLabel is read only when neither is set.
        if(mHeader != null){
            type = HEAD_NOTICE;
        }else if (businessNumber != null){
            type = BUSINESS_NUMBRER_LIST;
        }else if(TextUtils.equals("1", categoryLabel)){ //买卖单
            //有图
            if(!TextUtils.isEmpty(pictureOne)){
                type = PUBLISH;
            }else{
                type = PUBLISH_WITHOUT_IMG;
            }
        }else if(TextUtils.equals("2", categoryLabel)){ //快速交易
            type = TRADE;
        }else if(TextUtils.equals("3", categoryLabel)){ //资讯
            //三张图片
            if(!TextUtils.isEmpty(pictureTwo)){
                type = INFORMATION_THREE_PIC;
            }else{
                type = INFORMATION_ONE_PIC;
            }
        }else if(TextUtils.equals("4", categoryLabel)){ //撮合意向
            type = INTENTION;
        }else if(TextUtils.equals("5", categoryLabel)){ //企业店铺
            //referencePriceName 为 1 时带品
            type = TextUtils.equals("1", referencePriceName) ? SHOP_WITH_PRODUCT : SHOP;
        }else if(TextUtils.equals("6", categoryLabel)){ //商情
            type = BUSINESS;
            // Business records start as BUSINESS and drop to the single-picture layout when
            // pictureTwo is empty, the same rule used for information rows.
            if (TextUtils.isEmpty(pictureTwo)){
                type = BUSINESS_ONE_PIC;
            }
        } else{
            throw new IllegalArgumentException("wrong property form service");
        }
        return type;
    }

    /**
     * 头部特殊
     */
    public static class NoticeHeader {
        /**
         * The fields are package-private and set from this package; the adapter shows text as the
         * notice and uses type 1 to choose the first of its two text colors.
         */
        String text;
        int type;
    }

    public NoticeHeader mHeader;
}
