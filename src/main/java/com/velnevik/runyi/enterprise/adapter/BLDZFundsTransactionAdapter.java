/*
 * Fills the rows of a sticky-header list with fund transaction records and groups them under month
 * headers. getView shows each record's time, counterparty name, status icon, two-decimal amount,
 * business type and pay type. The counterparty depends on the memberId given through setMemberId,
 * which is compared with the record's payer and receiver ids. getHeaderId and
 * getSectionForPosition both turn createDate into the same yyyyMM number, so rows from one month
 * share a header, and getHeaderView labels that header with the year and month. The inner helper
 * classes switch a TextView between four ellipsized lines and full text, and they cache each id's
 * line count in lineMap.
 */
package com.velnevik.runyi.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.internal.LinkedTreeMap;
import com.velnevik.bean.BLDZFundsTransactionBean;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.runyi.enterprise.view.stickyheader.StickyListHeadersAdapter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

/**
 * 资金明细记录
 */
public class BLDZFundsTransactionAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {
    /**
     * The list may be null, and then the adapter reports no rows. setDataList replaces it, keeping
     * the caller's list instead of a copy.
     */
    private List<BLDZFundsTransactionBean.ListBean> dataList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Maps an id to the first line count measured for it. Later runs reuse that count instead of
     * measuring again.
     */
    private Map<String, Integer> lineMap = new LinkedTreeMap<String, Integer>();
    private int mWidth, mHeight;
    /**
     * Compared with each record's reviverId and payId to decide which party's name the row shows.
     * If it is empty or null, the name stays blank.
     */
    public String memberId;

    public BLDZFundsTransactionAdapter(Context context, List<BLDZFundsTransactionBean.ListBean> data) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        dataList = data;
    }

    /**
     * notifyDataSetChanged makes the list ask again for getCount and for its views, so the new
     * records appear.
     */
    public void setDataList(List<BLDZFundsTransactionBean.ListBean> dataList) {
        this.dataList = dataList;

        notifyDataSetChanged();
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setWidthPixel(int dpWidth) {

        mWidth = dpWidth;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public BLDZFundsTransactionBean.ListBean getItem(int position) {
        // Gives null when there is no list. A position outside the list throws from List.get.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BLDZFundsTransactionAdapter.ViewHold mHold;

        // Each newly inflated row stores its looked-up views in a ViewHold tag, so a recycled row
        // skips findViewById. It is inflated without a parent, so the layout parameters of the XML
        // root are not applied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bldz_funds_transaction_item, null);

            mHold = new BLDZFundsTransactionAdapter.ViewHold();
            mHold.mItemTime = (TextView) convertView.findViewById(R.id.bldz_funds_detail_item_time);
            mHold.mImg = (ImageView) convertView.findViewById(R.id.bldz_fund_img);
            mHold.mCompany = (TextView) convertView.findViewById(R.id.bldz_funds_detail_item_name);
            mHold.mBusinessType = (TextView) convertView.findViewById(R.id.bldz_funds_detail_item_business_type);
            mHold.mPayNumber = (TextView) convertView.findViewById(R.id.bldz_funds_detail_item_pay_number);
            mHold.mBusinessContent = (TextView) convertView.findViewById(R.id.bldz_funds_detail_item_business_content);

            convertView.setTag(mHold);
        } else {
            mHold = (BLDZFundsTransactionAdapter.ViewHold) convertView.getTag();
        }
        // createDate holds epoch milliseconds as text, and Long.valueOf throws if that text is not
        // numeric.
        BLDZFundsTransactionBean.ListBean bankFundsBean = dataList.get(position);
        mHold.mItemTime.setText(DateUtil.long2String(Long.valueOf(bankFundsBean.createDate), "MM-dd HH:mm:ss"));
        // The counterparty name is chosen in order. For pay types P001, P002, P006 or P007 it is
        // blank, and with no memberId it is also blank. If the member is the receiver, the payer's
        // name is shown; if the member is the payer, the receiver's name is shown; otherwise it
        // stays blank. For example, with memberId "m1" and reviverId "m1", the row shows payName.
        if ("P001".equals(bankFundsBean.payType) || "P002".equals(bankFundsBean.payType)
                || "P006".equals(bankFundsBean.payType) || "P007".equals(bankFundsBean.payType)) {
            mHold.mCompany.setText("");
        } else if (TextUtils.isEmpty(memberId)) {
            mHold.mCompany.setText("");
        } else if (bankFundsBean.reviverId != null && memberId.equals(bankFundsBean.reviverId)) {
            mHold.mCompany.setText(bankFundsBean.payName);
        } else if (bankFundsBean.payId != null && memberId.equals(bankFundsBean.payId)) {
            mHold.mCompany.setText(bankFundsBean.reviverName);
        } else {
            mHold.mCompany.setText("");
        }

        // Status "2" shows the red delete icon, and every other status shows the OK circle. A null
        // status throws here.
        if (bankFundsBean.status.equals("2")) {
            mHold.mImg.setImageResource(R.drawable.bldz_delete_red);
        } else {
            mHold.mImg.setImageResource(R.drawable.bldz_bidding_okcircle);
        }

        // 小数点两位
        mHold.mPayNumber.setText(new DecimalFormat("0.00").format(bankFundsBean.amount)+"元");

        // A null bizType shows a single space, which still sets the text on a recycled row so the
        // old value does not remain.
        if (bankFundsBean.bizType != null) {
            mHold.mBusinessType.setText(bankFundsBean.bizType);
        } else {
            mHold.mBusinessType.setText(" ");
        }

        // The raw payType code is shown as the business content, with a space when the code is
        // null.
        if (bankFundsBean.payType != null) {
            mHold.mBusinessContent.setText(bankFundsBean.payType);
        } else {
            mHold.mBusinessContent.setText(" ");
        }

        return convertView;
    }

    /**
     * Holds the row views that are looked up once per inflated row and kept as the row's tag.
     */
    class ViewHold {
        /**
         * 操作时间
         */
        TextView mItemTime;
        TextView mFundsDetailTime;
        /**
         * 交易对方名称
         */
        TextView mCompany;
        /**
         * 业务类型
         */
        TextView mBusinessType;
        TextView mPayAndClose;
        /**
         * 支出
         */
        TextView mPayNumber;
        /**
         * 收入
         */
        TextView mIncomeNumber;
        /**
         * 业务内容
         */
        TextView mBusinessContent;

        /**
         * 标志图片
         */
        ImageView mImg;
    }

    /**
     * No section list is given, and every section maps to position 0. Only getSectionForPosition
     * returns a computed value.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Same month key as getHeaderId, used as the section number for each row.
        return position < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(position).createDate), "yyyyMM")) : 0;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Header views are recycled the same way as rows, with the date TextView cached in a
        // HeaderViewHolder tag.
        BLDZFundsTransactionAdapter.HeaderViewHolder holder;
        if (convertView == null) {

            holder = new BLDZFundsTransactionAdapter.HeaderViewHolder();
            // Inflating with the parent and attachToRoot false keeps the layout parameters of the
            // XML root.
            convertView = mInflater.inflate(R.layout.bldz_information_live_item_time, parent, false);
            holder.timeTv = (TextView) convertView.findViewById(R.id.bldz_information_live_date);
            convertView.setTag(holder);
        } else {
            holder = (BLDZFundsTransactionAdapter.HeaderViewHolder) convertView.getTag();
        }

        // header text shows year and month
        String mDataTime = DateUtil.long2String(Long.valueOf(getItem(position).createDate), "yyyy年MM月dd日");
        // Relies on a four-digit year: index 4 is "年", so characters 5 to 7 are the month. Only
        // year and month are shown, as headers are grouped by month.
        holder.timeTv.setText(mDataTime.substring(0, 4) + " 年 " + mDataTime.substring(5, 7) + " 月 ");
        return convertView;

    }

    @Override
    public long getHeaderId(int position) {
        // Header id is the row's createDate as a six-digit yyyyMM number, so consecutive rows
        // from the same calendar month share one sticky header. Positions at or past getCount give
        // 0, and a non-numeric or null createDate throws in Long.valueOf.
        return position < getCount() ? Integer.valueOf(DateUtil.long2String(Long.valueOf(getItem(position).createDate), "yyyyMM")) : 0;
    }

    /**
     * Cached in the header view's tag so that recycled headers do not search for the TextView
     * again.
     */
    public class HeaderViewHolder {
        public TextView timeTv;
    }

    /**
     * Toggles one TextView between collapsed and full text when its "全文"/"收起" label is tapped.
     */
    private class ExpandedOnClick implements View.OnClickListener {

        private TextView expandedTv;
        private TextView contentTv;

        public ExpandedOnClick(TextView tv, TextView content) {
            expandedTv = tv;
            contentTv = content;
        }

        @Override
        public void onClick(View view) {
            // The ellipsize setting is the state: null means the text is expanded, so a tap
            // collapses it to four lines. Anything else means collapsed, so a tap removes the line
            // limit.
            if (contentTv.getEllipsize() == null) {
                contentTv.setEllipsize(TextUtils.TruncateAt.END);
                contentTv.setMaxLines(4);
                expandedTv.setText("全文");
            } else {
                contentTv.setEllipsize(null);
                contentTv.setMaxLines(Integer.MAX_VALUE);
                expandedTv.setText("收起");
            }

        }
    }

    /**
     * getLineCount only gives a real count once the TextView has been laid out. The first count
     * stored for an id is kept, so a recycled view decides the same way for the same id.
     */
    private class ExpandedRunnable implements Runnable {
        private TextView contentTv;
        private TextView expandedTv;
        private String id;

        public ExpandedRunnable(TextView contentTv, TextView expandedTv, String id) {
            this.contentTv = contentTv;
            this.id = id;
            this.expandedTv = expandedTv;
        }

        @Override
        public void run() {
            int mLineCount = contentTv.getLineCount();
            if (lineMap.containsKey(id)) {
                mLineCount = lineMap.get(id);
            } else {
                lineMap.put(id, mLineCount);
            }
            // For example, with 5 lines the text is collapsed to four lines ending in an ellipsis
            // and the "全文" toggle is shown. With 3 lines the full text is shown and the toggle is
            // hidden but still takes its space, because it is set to INVISIBLE.
            if (mLineCount > 3) {
                // 当前行数大于3
                this.expandedTv.setVisibility(View.VISIBLE);
                this.expandedTv.setOnClickListener(new ExpandedOnClick(expandedTv, contentTv));
                // The ellipsis is added only when the text is expanded, so an existing collapsed
                // state is left as it is.
                if (contentTv.getEllipsize() == null) {
                    contentTv.setEllipsize(TextUtils.TruncateAt.END);
                    contentTv.setMaxLines(4);
                }
                expandedTv.setText("全文");
            } else {
                contentTv.setEllipsize(null);
                contentTv.setMaxLines(Integer.MAX_VALUE);
                this.expandedTv.setVisibility(View.INVISIBLE);
            }
        }

    }


    // 给View做测量初始化
    private void initViewWidthHeight(RelativeLayout mRL) {
        // An UNSPECIFIED spec with size 0 lets the layout report the size it wants. That size
        // replaces any width set through setWidthPixel.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        mRL.measure(w, h);
        mWidth = mRL.getMeasuredWidth();
        mHeight = mRL.getMeasuredHeight();
    }
}
