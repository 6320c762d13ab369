/*
 * Renders each business-account row: name, intro, avatar, corner badge and one action button whose
 * text, style and click meaning depend on the mode mType. Clicks don't act directly. Each one
 * posts a BusinessNoAttentionEvent on the default EventBus, carrying the row position, an action
 * kind from the BUSINESS_NO_TYPE codes and the row data. setType and setDatas change the mode or
 * the list and redraw every row, because each row's look comes from both.
 */
package com.lanvolor.bulk.lore.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.lanvolor.bulk.lore.Globle;
import com.lanvolor.bulk.lore.entity.BusinessNoListEntity;
import com.lanvolor.bulk.lore.event.BusinessNoAttentionEvent;
import com.lanvolor.bulk.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvato.base.QuickRecyAdapter;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.util.BLDZConfigUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessNoItemAdapter extends QuickRecyAdapter<BusinessNoListEntity.listBean> {

    /**
     * Holds one of the BUSINESS_NO_TYPE codes; any other value falls into the default branches,
     * which behave like attention mode. It must not be null, since a switch on a null String
     * throws. It is read at bind time and again at click time, so a setType call between the two
     * changes what a click means.
     */
    private String mType;

    public BusinessNoItemAdapter(@Nullable List<BusinessNoListEntity.listBean> data, String type) {
        super(data);
        mType = type;
    }

    public void setType(String type) {
        mType = type;
        notifyDataSetChanged();
    }

    public void setDatas(List<BusinessNoListEntity.listBean> dataList) {
        // Plain assignment, so this adapter keeps the caller's list object itself; later changes
        // made to dataList show up here on the next redraw.
        mData = dataList;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bldz_information_hotbigger_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, BusinessNoListEntity.listBean data) {
        ImageView iconIv = (ImageView) holder.getView(R.id.bldz_information_hotbigger_gold_icon);//角标
        TextView nameTv = (TextView) holder.getView(R.id.bldz_information_hotbigger_name_tv);
        TextView tvColumnPrice = (TextView) holder.getView(R.id.tv_column_price);
        // Falls back to biggerName only when the nick name is null. An empty nick name is still
        // used, which leaves the name blank.
        if (data.biggerNickName != null) {
            nameTv.setText(data.biggerNickName);
        } else {
            nameTv.setText(data.biggerName);
        }
        TextView introTv = (TextView) holder.getView(R.id.bldz_information_hotbigger_title_tv); //介绍
        ImageView headIv = (ImageView) holder.getView(R.id.bldz_information_hotbigger_icon);//头像
        TextView attentionTv = (TextView) holder.getView(R.id.icry_hotbigger_attention_tv);//关注
        RelativeLayout view = (RelativeLayout) holder.getView(R.id.icry_hotbigger_item_layout);


        // A relative logo path is joined to the configured picture prefix. Glide center-crops the
        // image, then makes it circular, and shows the default circle while loading; with no path,
        // the default circle is set at once.
        if (!TextUtils.isEmpty(data.biggerLogoUrl) && data.biggerLogoUrl != null) {
            String biggerLogoUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.biggerLogoUrl;
            Glide.with(mContext).load(biggerLogoUrl).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).placeholder(R.drawable.user_default_circle).into(headIv);
        } else {
            headIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.user_default_circle));
        }

        // The badge also treats the text "null" as missing. Clearing Glide's request for the view
        // before nulling the image matters because rows are recycled: otherwise a load started for
        // an earlier row could finish later and put that row's badge here.
        if (!TextUtils.isEmpty(data.iconUrl) && !TextUtils.equals("null", data.iconUrl)) {
            String iconUrl = BLDZConfigUtil.getInst().getPicturePrefixionUrl() + data.iconUrl;
            Glide.with(mContext).load(iconUrl).transform(new CenterCrop(mContext), new GlideCircleTransform(mContext)).placeholder(R.drawable.user_default_circle).into(iconIv);
        } else {
            Glide.clear(iconIv);
            iconIv.setImageDrawable(null);
        }

        // A new listener is set on each bind, so it holds this row's data and holder. The position
        // is read at click time through getLayoutPosition, so it stays current even if rows have
        // moved since binding.
        attentionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (mType) {
                    case Globle.BUSINESS_NO_TYPE_ATTENTION:
                        // A row counts as a column when isColumn is non-null and not "0". Such a
                        // row posts the COLUMN kind and any other row posts ATTENTION. The same
                        // test picks the button text below, so the kind posted matches what the
                        // row shows.
                        if (data.isColumn != null && !data.isColumn.equals("0")) {
                            EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_COLUMN, data));
                        } else {
                            EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_ATTENTION, data));
                        }
                        break;
                    case Globle.BUSINESS_NO_TYPE_INVITE:
                        // An already-invited row only shows a toast and posts no event.
                        if (data.hasInvited) {
                            Toast.makeText(mContext, "已邀请过", Toast.LENGTH_SHORT).show();
                        } else {
                            EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_INVITE, data));
                        }
                        break;
                    case Globle.BUSINESS_NO_TYPE_ASK:
                        EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_ASK, data));
                        break;
                    default:
                        if (data.isColumn != null && !data.isColumn.equals("0")) {
                            //专栏状态 当专栏的状态不为空并且专栏的状态不为0时显示
                            EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_COLUMN, data));
                        } else {
                            EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_ATTENTION, data));
                        }
                        break;
                }
            }
        });
        // Clearing the avatar's listener and clickability first matters because holders are
        // reused. Only ask mode sets a listener again, so without this step an avatar in another
        // mode could still post ANSWER for an earlier row.
        headIv.setOnClickListener(null);
        headIv.setClickable(false);
        // The default label shares this branch with ATTENTION, so every mode other than INVITE or
        // ASK, unknown ones included, is bound here.
        switch (mType) {
            case Globle.BUSINESS_NO_TYPE_ATTENTION:
            default:
                if (data.isColumn != null && !data.isColumn.equals("0")) {
                    //专栏状态 当专栏的状态不为空并且专栏的状态不为0时显示
                    introTv.setText(TextUtils.isEmpty(data.columnTitle) ? "" : (data.columnTitle));
                    tvColumnPrice.setVisibility(View.VISIBLE);
                    String furnishAttribute = TextUtils.isEmpty(data.columnCycValue) ? "" : (data.columnCycValue + "");
                    // Two fixed decimals are used; a price of 9.9, for example, gives "9.90", and
                    // the label ends with the unit and the cycle value. With no cycle value, the
                    // text ends right after the unit.
                    String price = new DecimalFormat("0.00").format(data.columnPrice);
                    tvColumnPrice.setText(price + "元/" + furnishAttribute);

                    if (data.isAttention) {
                        // isTrade picks between two drawable sets for the same button state. The
                        // same choice is made again for each state below, while the unselected
                        // text color comes from BLDZStyleUtil.getColor.
                        if (BLDZStyleUtil.isTrade) {
                            attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
                        } else {
                            attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
                        }
                        attentionTv.setText("已订阅");
                        attentionTv.setTextColor(Color.WHITE);
                    } else {
                        if (BLDZStyleUtil.isTrade) {
                            attentionTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                        } else {
                            attentionTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                        }
                        attentionTv.setText("订阅");
                        attentionTv.setTextColor(BLDZStyleUtil.getColor());
                    }
                } else {
                    // A non-column row hides the price and uses the follow texts instead of the
                    // subscribe texts, but it keeps the same isTrade styling.
                    introTv.setText(TextUtils.isEmpty(data.title) ? "" : (data.title));
                    tvColumnPrice.setVisibility(View.GONE);
                    if (data.isAttention) {
                        if (BLDZStyleUtil.isTrade) {
                            attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_trade_bg);
                        } else {
                            attentionTv.setBackgroundResource(R.drawable.bldz_business_attention_shangji_bg);
                        }
                        attentionTv.setText("已关注");
                        attentionTv.setTextColor(Color.WHITE);
                    } else {
                        if (BLDZStyleUtil.isTrade) {
                            attentionTv.setBackgroundResource(R.drawable.edittext_fang_blue_cicle);
                        } else {
                            attentionTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                        }
                        attentionTv.setText("关注");
                        attentionTv.setTextColor(BLDZStyleUtil.getColor());
                    }
                }

                break;
            case Globle.BUSINESS_NO_TYPE_INVITE:
                introTv.setText(TextUtils.isEmpty(data.title) ? "" : (data.title));
                tvColumnPrice.setVisibility(View.GONE);
                // Invite mode uses fixed drawables and colors instead of BLDZStyleUtil, so its
                // look does not follow isTrade.
                if (data.hasInvited) {
                    attentionTv.setText("已邀请");
                    attentionTv.setBackgroundResource(R.drawable.btn_bg_grey);
                    attentionTv.setTextColor(mContext.getResources().getColor(R.color.grey400));
                } else {
                    attentionTv.setText("邀请");
                    attentionTv.setBackgroundResource(R.drawable.edittext_fang_yelloow_cicle);
                    attentionTv.setTextColor(mContext.getResources().getColor(R.color.flyco_bar_storke));
                }
                break;
            case Globle.BUSINESS_NO_TYPE_ASK:
                introTv.setText(TextUtils.isEmpty(data.title) ? "" : (data.title));
                tvColumnPrice.setVisibility(View.GONE);
                // Ask mode sets only the text here; the button keeps whatever background and text
                // color the view already has.
                attentionTv.setText("向Ta提问");
                // Only in ask mode is the avatar clickable. It posts ANSWER while the button posts
                // ASK, so the two taps arrive as different kinds.
                headIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new BusinessNoAttentionEvent(holder.getLayoutPosition(), Globle.BUSINESS_NO_TYPE_ANSWER, data));
                    }
                });
                break;

        }
    }
}
