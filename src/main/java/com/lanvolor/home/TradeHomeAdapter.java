/*
 * Binds each row of a mixed home feed to its layout: the constructor registers one layout per item
 * type, the type itself comes from TradeHomeEntity.getItemType, and convert fills the chosen
 * layout from the entity's public fields. Rows that carry a price (both publish types and
 * intentions) go through getFutureString, which picks between a plain price and a futures premium
 * display. Images load through Glide on the adapter's mContext: display prefixes
 * Const.IMG_ROOT_URL only to paths not starting with "http", while the grade and logo loaders
 * always prefix it. The business-number row nests a horizontal BusinessNumberAdapter and posts a
 * SelectMenuEvent when its "more" view is tapped.
 */
package com.lanvolor.home;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.Const;
import com.lanvolor.R;
import com.lanvolor.bulk.home.event.SelectMenuEvent;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.lanvolor.bulk.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyMultiAdapter;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeHomeAdapter extends QuickRecyMultiAdapter<TradeHomeEntity> {

    /**
     * Each type constant that getItemType can return needs its own addItemType line here to get a
     * layout; the two picture variants of publish, information, shop and business rows each map to
     * separate layouts.
     */
    public TradeHomeAdapter(List<TradeHomeEntity> data) {
        super(data);
        addItemType(TradeHomeEntity.HEAD_NOTICE, R.layout.layout_rv_header_complete);
        addItemType(TradeHomeEntity.PUBLISH, R.layout.item_home_purchase);
        addItemType(TradeHomeEntity.PUBLISH_WITHOUT_IMG, R.layout.item_home_purchase_without_img);
        addItemType(TradeHomeEntity.TRADE, R.layout.item_home_quick_trade);
        addItemType(TradeHomeEntity.INFORMATION_ONE_PIC, R.layout.item_home_single_img);
        addItemType(TradeHomeEntity.INFORMATION_THREE_PIC, R.layout.item_home_information_imgs);
        addItemType(TradeHomeEntity.INTENTION, R.layout.item_home_intention);
        addItemType(TradeHomeEntity.SHOP, R.layout.item_home_store);
        addItemType(TradeHomeEntity.SHOP_WITH_PRODUCT, R.layout.item_home_company);
        addItemType(TradeHomeEntity.BUSINESS, R.layout.item_home_business);
        addItemType(TradeHomeEntity.BUSINESS_ONE_PIC, R.layout.item_home_business_one_img);
        addItemType(TradeHomeEntity.BUSINESS_NUMBRER_LIST, R.layout.transaction_business_number_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeHomeEntity item) {
        int viewType = helper.getItemViewType();
        // Every layout except the header and business-number rows toggles tv_sticky, showing it
        // only when isStick is exactly "1"; null or any other value hides it, which also clears
        // the tag on a recycled row.
        if(viewType != TradeHomeEntity.HEAD_NOTICE && viewType != TradeHomeEntity.BUSINESS_NUMBRER_LIST){
            helper.setVisible(R.id.tv_sticky, TextUtils.equals("1", item.isStick));
        }
        switch (viewType){
            case TradeHomeEntity.HEAD_NOTICE:
                // A header of type 1 gets one fixed text color and any other type gets the other;
                // item.mHeader is non-null here because getItemType returns HEAD_NOTICE only in
                // that case.
                int colorId = item.mHeader.type == 1 ? Color.parseColor("#939393") : Color.parseColor("#21A3FF");
                helper.setTextColor(R.id.tv_notice, colorId);
                helper.setText(R.id.tv_notice, item.mHeader.text);
                break;
            case TradeHomeEntity.PUBLISH:
            case TradeHomeEntity.PUBLISH_WITHOUT_IMG:
                // getFutureString writes tv_price, ll_future, tv_type and tv_unit, so both publish
                // layouts and the intention layout are bound through the same price logic before
                // their own fields.
                getFutureString(item, helper);
                //品名
                helper.setText(R.id.tv_purchase_name, item.productName);
                //数量 和 单位名称组合
                String quantity = item.quantity;
                // Only an empty or null quantity is replaced, e.g. quantity "" with unitName "吨"
                // shows "销售量: 0吨"; the unit is appended with no separator.
                helper.setText(R.id.tv_purchase_quantity, "销售量: " + (TextUtils.isEmpty(quantity) ? "0" : quantity) + item.unitName);
                //交货地
                helper.setText(R.id.tv_purchase_address, "交货地: " + item.deliveryName);
                //企业信息
                if(TextUtils.equals("1", item.informationAuthor)){
                    helper.setVisible(R.id.ll_company, false);
                }else{
                    helper.setVisible(R.id.ll_company, true);
                    //设置信誉等级图标
                    displayGradeIcon((ImageView) helper.getView(R.id.iv_grade), item.storeRank);
                    //显示企业名称
                    helper.setText(R.id.tv_purchase_company, item.companyName);
                }
                // Publish rows compare marketType with "20" to choose the buy label; any other
                // value, including null, shows the sell label.
                String name = TextUtils.equals("20", item.marketType) ? "市场买单" : "市场卖单";
                helper.setText(R.id.tv_name, name);
                // Only the image layout has iv_purchase_bg; getItemType already chose
                // PUBLISH_WITHOUT_IMG when pictureOne was empty, so this call always gets a
                // non-empty path.
                if(viewType == TradeHomeEntity.PUBLISH){
                    //设置背景图
                    display((ImageView) helper.getView(R.id.iv_purchase_bg), item.pictureOne);
                }
                break;
            case TradeHomeEntity.TRADE:
                helper.setText(R.id.tv_product_name, item.productName);
                //品质标准
                helper.setText(R.id.tv_quality, item.qualityCriterion);
                String date = item.deliveryName;
                helper.setText(R.id.tv_date, date);
                //卖方
                String sellPrice = item.sellPrice;
                String sellQuantity = item.sellQuantity;
                // getTradePrice replaces an exact "0" with "--", e.g. sellPrice "0" and
                // sellQuantity "30" show "--元/吨  30吨"; the buy line below follows the same rule.
                helper.setText(R.id.tv_trade_sell, getTradePrice(sellPrice) + "元/吨" + "  " + getTradePrice(sellQuantity) + "吨");
                //买方
                String buyPrice = item.buyPrice;
                String buyQuantity = item.buyQuantity;
                helper.setText(R.id.tv_trade_buy, getTradePrice(buyPrice) + "元/吨" + "  " + getTradePrice(buyQuantity) + "吨");
                break;
            case TradeHomeEntity.INFORMATION_ONE_PIC:
            case TradeHomeEntity.INFORMATION_THREE_PIC:
                // With one picture the photo is hidden and its load skipped when pictureOne is
                // empty; with three, display hides each empty slot as INVISIBLE so the row keeps
                // its spacing.
                if(viewType == TradeHomeEntity.INFORMATION_ONE_PIC){
                    helper.setVisible(R.id.iv_photo, !TextUtils.isEmpty(item.pictureOne));
                    if(!TextUtils.isEmpty(item.pictureOne)){
                        display((ImageView) helper.getView(R.id.iv_photo), item.pictureOne);
                    }
                }else{
                    display((ImageView) helper.getView(R.id.img1), item.pictureOne);
                    display((ImageView) helper.getView(R.id.img2), item.pictureTwo);
                    display((ImageView) helper.getView(R.id.img3), item.pictureThree);
                }
                helper.setText(R.id.tv_content, item.articleContent);
                helper.setText(R.id.tv_name, item.informationAuthor);
                break;
            case TradeHomeEntity.INTENTION:
                helper.setText(R.id.tv_sale_name, item.productName);
                // Zero stands for an unknown source; the logo is then left untouched, so a
                // recycled row keeps whatever image it showed before.
                int intentionId = 0;
                if(TextUtils.equals("1", item.intentionSource)){
                    intentionId = R.drawable.ic_home_item_enterprise_intention;
                }else if(TextUtils.equals("2", item.intentionSource)){
                    intentionId = R.drawable.ic_home_item_intention;
                }
                if(intentionId != 0) {
                    helper.setImageResource(R.id.iv_logo, intentionId);
                }
                getFutureString(item, helper);
                String sort = TextUtils.equals("2", item.marketType) ? "采购量" : "销售量";
                // Unlike publish rows, quantity is not defaulted here, and the buy/sell choice
                // tests marketType against "2".
                helper.setText(R.id.tv_sale_quantity, sort + "：" + item.quantity + item.unitName);
                helper.setText(R.id.tv_sale_address, "交货地: " + item.deliveryName);
                helper.setText(R.id.tv_name, "撮合" + (TextUtils.equals("2", item.marketType) ? "买单" : "卖单"));

                // 意向状态水印
                String intentionType = item.intentionType;
                // "1" selects the sold-out watermark and "0" the expired one; any other value
                // hides the view explicitly, so a recycled row does not carry an old watermark.
                int watermark = 0;
                if(TextUtils.equals("1", intentionType)){
                    watermark = R.drawable.bldz_intention_soldout;
                }else if(TextUtils.equals("0", intentionType)){ //意向已失效
                    watermark = R.drawable.bldz_intention_expired;
                }
                if(watermark == 0){
                    helper.setVisible(R.id.bldz_intention_watermark_iv, false);
                }else{
                    helper.setVisible(R.id.bldz_intention_watermark_iv, true);
                    helper.setImageResource(R.id.bldz_intention_watermark_iv, watermark);
                }
                break;
            case TradeHomeEntity.SHOP:
            case TradeHomeEntity.SHOP_WITH_PRODUCT:
                // The logo loader crops to a circle and falls back to a default shop icon; the
                // grade icon falls back to a fixed drawable when storeRank is empty.
                displayLogoIcon((ImageView) helper.getView(R.id.iv_logo), item.logoUrl);
                helper.setText(R.id.tv_store_name, item.companyName);
                //信誉等级
                displayGradeIcon((ImageView) helper.getView(R.id.iv_grade), item.storeRank);
                if(viewType == TradeHomeEntity.SHOP){
                    helper.setText(R.id.tv_store_address, item.deliveryName);
                    helper.setText(R.id.tv_store_product, item.mainBusiness);
                }else{
                    //品名
                    helper.setText(R.id.tv_describe_name, "品名：" + item.productName);
                    //price
                    String price = item.price;
                    if(TextUtils.isEmpty(price)){
                        price = "0";
                    }

                    // Truncated to two places, not rounded: "12.349" shows "12.34", an empty price
                    // shows "0.00", the three quote labels show as given, and other non-numeric
                    // text throws NumberFormatException.
                    if(!TextUtils.equals("在线询价", price)
                            && !TextUtils.equals("线下议价", price)
                            && !TextUtils.equals("卖方报价", price)){
                        price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    }
                    helper.setText(R.id.tv_price, price);
                    //单位名称
                    helper.setText(R.id.tv_unit, "元/" + item.unitName);
                    //销售量
                    helper.setText(R.id.tv_company_quantity, "销售量：" + item.quantity + item.unitName);
                    //交货地
                    helper.setText(R.id.tv_company_address, "交货地：" + item.deliveryName);
                }
                break;
            case TradeHomeEntity.BUSINESS:
            case TradeHomeEntity.BUSINESS_ONE_PIC:
                helper.setText(R.id.tv_content, item.articleContent);
                // The name falls back from informationAuthor to analystName, then to a fixed
                // system-account label when both are empty or null.
                String authorName = item.informationAuthor;
                if(TextUtils.isEmpty(authorName)){
                    authorName = item.analystName;
                }
                if(TextUtils.isEmpty(authorName)){
                    authorName = "系统账号";
                }
                helper.setText(R.id.tv_name, authorName);
                // BUSINESS means pictureTwo was present, so three slots are filled; missing
                // picture three leaves img3 invisible through display.
                if(viewType == TradeHomeEntity.BUSINESS){
                    display((ImageView) helper.getView(R.id.img1), item.pictureOne);
                    display((ImageView) helper.getView(R.id.img2), item.pictureTwo);
                    display((ImageView) helper.getView(R.id.img3), item.pictureThree);
                }else{
                    display((ImageView) helper.getView(R.id.iv_photo), item.pictureOne);
                }
                break;
            case TradeHomeEntity.BUSINESS_NUMBRER_LIST:
                RecyclerView business_number=(RecyclerView) helper.getView(R.id.business_number);
                TextView business_more=(TextView) helper.getView(R.id.business_more);
                // The listener does not read item, so every business-number row posts the same
                // SelectMenuEvent on the default EventBus for whatever subscriber switches menus.
                business_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到交易菜单下的商情页
                        SelectMenuEvent enent = new SelectMenuEvent();
                        enent.level_one = 2;
                        enent.level_two = 6;
                        EventBus.getDefault().post(enent);

                    }
                });
                // A new layout manager and adapter are built on every bind of this row.
                business_number.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
                LayoutInflater.from(mContext).inflate(R.layout.business_headview,null);
                // item.businessNumber is non-null here because getItemType returns this type only
                // when that list is set and mHeader is null.
                business_number.setAdapter(new BusinessNumberAdapter(item.businessNumber));
                break;
        }
    }

    /**
     * futuresPriceName decides the mode: when non-empty, tv_price is hidden, ll_future is shown,
     * tv_type gets the premium text and tv_unit gets the contract name; when empty, only tv_price
     * is used. The three quote labels skip all number formatting and go to tv_type or tv_price as
     * they are.
     */
    private void getFutureString(TradeHomeEntity item, BaseViewHolder helper) {
        String futureName = item.futuresPriceName;
        boolean future = !TextUtils.isEmpty(futureName);
        helper.setVisible(R.id.tv_price, !future);
        helper.setVisible(R.id.ll_future, future);
        //价格请按原文显示
        String price = item.price;
        if(!TextUtils.isEmpty(price)
                && (TextUtils.equals("在线询价", price)
                || TextUtils.equals("线下议价", price)
                || TextUtils.equals("卖方报价", price) )){
            if(future){
                helper.setText(R.id.tv_type, price);
            }else{
                helper.setText(R.id.tv_price, price);
            }
        }else{
            if (future) {
                String futurePrice = item.futuresPrice;
                if (TextUtils.isEmpty(futurePrice)) {
                    //如果期货价格得不到，直接显示品质约定价格
                    //拼接规则为 ：“升水” + price 
                    if (TextUtils.isEmpty(price)) {
                        price = "0";
                    }
                    // A minus marks a discount: "-12.345" has every minus removed and becomes the
                    // discount prefix plus "12.34"; a value equal to zero such as "0.00" gives the
                    // flat label; "12.345" gives the premium prefix plus "12.34", truncated rather
                    // than rounded.
                    if (price.contains("-")) {
                        price = price.replaceAll("-", "");
                        price = "贴水" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    } else {
                        if (Float.parseFloat(price) == 0) {
                            price = "平水";
                        } else {
                            price = "升水" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        }
                    }
                    helper.setText(R.id.tv_type, price);
                    //单位名称显示 期货品种
                    helper.setText(R.id.tv_unit, futureName);
                } else {
                    if(TextUtils.isEmpty(price)){
                        price = "0";
                    }

                    // Same conversion as the branch above, so an empty price shows the flat label
                    // and the contract name goes to tv_unit either way.
                    if (price.contains("-")) {
                        price = price.replaceAll("-", "");
                        price = "贴水" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                    } else {
                        if (Float.parseFloat(price) == 0) {
                            price = "平水";
                        } else {
                            price = "升水" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                        }
                    }

                    helper.setText(R.id.tv_type, price);
                    helper.setText(R.id.tv_unit, futureName);
                }
            } else {
                // Plain mode shows the number truncated to two places with the unit, e.g. "99.999"
                // and unitName "吨" give "99.99元/吨", and an empty price gives "0.00元/吨".
                if (TextUtils.isEmpty(price)) {
                    price = "0.00";
                }
                price = new BigDecimal(price).setScale(2, BigDecimal.ROUND_DOWN).toString();
                price = price + "元/" + item.unitName;
                //无期货标准，直接显示数字
                helper.setText(R.id.tv_price, price);
            }
        }
    }

    /**
     * Only the exact string "0" becomes "--"; values such as "0.00" are shown as they are.
     */
    private String getTradePrice(String price){
        return TextUtils.equals("0", price) ? "--" : price;
    }

    /**
     * An empty url makes the view INVISIBLE rather than GONE so layout space is kept; otherwise
     * the image is center-cropped, then passed to GlideRoundTransform with 8, with a placeholder
     * shown while loading.
     */
    private void display(ImageView imageView, String url){
        if(TextUtils.isEmpty(url)){
            imageView.setVisibility(View.INVISIBLE);
        }else{
            imageView.setVisibility(View.VISIBLE);
            if(!url.startsWith("http")){
                url = Const.IMG_ROOT_URL + url;
            }
            Glide.with(mContext).load(url).asBitmap().placeholder(R.mipmap.item_home_information_bg).transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 8)).into(imageView);
        }
    }

    /**
     * 显示信誉等级图标
     */
    private void displayGradeIcon(ImageView ivGrade, String gradeUrl){
        // The same fallback drawable serves the empty case, the placeholder and the load error, so
        // the view never stays blank while a rank icon loads or fails.
        if(TextUtils.isEmpty(gradeUrl)){
            ivGrade.setImageResource(R.drawable.bldz_enterprise_myaccount_jinpaidlr);
        }else{
            Glide.with(mContext)
                    .load(Const.IMG_ROOT_URL + gradeUrl)
                    .error(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                    .placeholder(R.drawable.bldz_enterprise_myaccount_jinpaidlr)
                    .centerCrop()
                    .into(ivGrade);
        }
    }

    /**
     * Mirrors displayGradeIcon with a shop default and an added GlideCircleTransform; the path is
     * always prefixed with Const.IMG_ROOT_URL, with no "http" check.
     */
    private void displayLogoIcon(ImageView ivLogo, String logoUrl){
        if(TextUtils.isEmpty(logoUrl)){
            ivLogo.setImageResource(R.drawable.ic_home_item_shop_default);
        }else{
            Glide.with(mContext)
                    .load(Const.IMG_ROOT_URL + logoUrl)
                    .error(R.drawable.ic_home_item_shop_default)
                    .placeholder(R.drawable.ic_home_item_shop_default)
                    .centerCrop()
                    .transform(new GlideCircleTransform(mContext))
                    .into(ivLogo);
        }
    }

}
