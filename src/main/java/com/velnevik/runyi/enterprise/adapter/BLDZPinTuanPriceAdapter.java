/*
 * Fills a list of PinTuanAccount rows, each with a radio button, a bank logo and a status line,
 * from the list passed to the constructor. getView reuses inflated rows through a ViewHold tag and
 * loads the logo with Glide from a configured base URL plus the bank code. It then shows either
 * the status text or the remaining balance, depending on statusCode. The adapter keeps the
 * caller's list and writes isSelect directly on its items, so a click changes the caller's data
 * and then redraws the list. Only rows with statusCode "1" get a click listener that does this.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.bean.BLDZPublishPinTuanBean;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.BLDZFormattingUtil;

import java.util.List;

/**
 * 拼团账户列表
 */
public class BLDZPinTuanPriceAdapter extends BaseAdapter
{
    /**
     * Held by reference, so getView and the click handler read and write isSelect on the caller's
     * own objects.
     */
    private List<BLDZPublishPinTuanBean.PinTuanAccount> dataList;

    private LayoutInflater mInflater;

    private Context mContext;

    public BLDZPinTuanPriceAdapter(Context context, List<BLDZPublishPinTuanBean.PinTuanAccount> list)
    {
        mContext = context;
        dataList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so no rows are shown.
        return null == dataList ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null == dataList ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = mInflater.inflate(R.layout.bldz_price_bank_item, null);
            // The holder caches the three child views, so later binds of a recycled row skip
            // findViewById.
            ViewHold hold = new ViewHold();
            hold.selectCb = (RadioButton) convertView.findViewById(R.id.bldz_price_bank_select);
            hold.bankLogoIv = (ImageView) convertView.findViewById(R.id.bldz_price_bank_logo_iv);
            hold.bankStatusTv = (TextView) convertView.findViewById(R.id.bldz_price_bank_status_tv);

            convertView.setTag(hold);
        }

        // A recycled row still shows whatever position it last bound, so each field below is set
        // again for this position.
        ViewHold hold = (ViewHold) convertView.getTag();
        BLDZPublishPinTuanBean.PinTuanAccount bean = dataList.get(position);

        hold.selectCb.setChecked(bean.isSelect);

        hold.selectCb.setBackgroundResource(BLDZStyleUtil.getRadioButtonResource());
        // Enabled is reset to true, then turned off for any status other than "1"; the status
        // branch below sets it once more for "0" and "1".
        hold.selectCb.setEnabled(true);
        if (!TextUtils.equals("1", bean.statusCode))
        {
            hold.selectCb.setEnabled(false);
        }

        // 银行logo
        if (!TextUtils.isEmpty(bean.bankCode) && !TextUtils.equals("null", bean.bankCode))
        {
            // The URL is the configured base plus bankCode plus ".png", and the image is scaled to
            // fit 100 by 22 dp.
            String logoUrl = BLDZConfigUtil.getInst().getBankLogoPictureUrl() + bean.bankCode + ".png";
            Glide.with(mContext).load(logoUrl).override(DisplayUtil.dip2px(mContext, 100), DisplayUtil.dip2px(mContext, 22)).fitCenter().into(hold.bankLogoIv);
        }
        else
        {
            // Loading null clears any logo left in a recycled row.
            Glide.with(mContext).load((String) null).into(hold.bankLogoIv);
        }

        // 状态说明
        hold.bankStatusTv.setText("");
        // The status text was emptied just above, so rows with codes other than "0" and "1" show
        // nothing.
        if ("0".equals(bean.statusCode))
        { // 0:账户无效
            hold.selectCb.setEnabled(false);
            if (!TextUtils.isEmpty(bean.statusDoc) && !TextUtils.equals("null", bean.statusDoc))
            {
                hold.bankStatusTv.setText("(" + bean.statusDoc + ")");
            }
        }
        else if ("1".equals(bean.statusCode))
        { // 1:账户有效
            hold.selectCb.setEnabled(true);
            if (!TextUtils.isEmpty(bean.usablePrice) && !TextUtils.equals("null", bean.usablePrice))
            {
                // The usable price goes through insertComma with 2 and is shown as (剩余…元).
                hold.bankStatusTv.setText("(剩余" + BLDZFormattingUtil.insertComma(bean.usablePrice, 2) + "元)");
            }

            hold.selectCb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the row that is already selected does nothing. Otherwise every item
                    // is cleared and only this position is set, leaving exactly one item selected,
                    // and notifyDataSetChanged rebinds all visible rows.
                    if (!dataList.get(position).isSelect)
                    {
                        for (int i = 0; i < dataList.size(); i++)
                        {
                            dataList.get(i).isSelect = (position == i);
                        }

                        notifyDataSetChanged();
                    }
                }
            });
        }

        return convertView;
    }

    static class ViewHold
    {
        RadioButton selectCb;
        ImageView bankLogoIv;
        TextView bankStatusTv;
    }
}
