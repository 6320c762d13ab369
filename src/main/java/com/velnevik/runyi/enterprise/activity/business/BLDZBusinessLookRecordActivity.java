/*
 * Shows a day-grouped timeline of records and three counters for one published item, whose id
 * arrives as the PUBLISHID_KEY intent extra. initData shows a progress dialog and sends a
 * BLDZBusinessLookRecordRequest with this activity as its NetWorkCallback. success or fail then
 * dismisses the dialog. On a successful response, success parses the JSON with Gson and posts the
 * counter texts and the initview call with runOnUiThread. initview adds rows to mLayout and uses
 * mTimeList to remember which days already have a date header row.
 */
package com.velnevik.runyi.enterprise.activity.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZBusinessRecordBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DateUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZBusinessLookRecordRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class BLDZBusinessLookRecordActivity  extends BaseActivity implements NetWorkCallback {

    private ListView mTimerListView;
    private LinearLayout mLayout;

    /**
     * Intent extra key for the publish id; when it is missing or empty, initData sends no request
     * and the counters keep their layout text.
     */
    public static final String PUBLISHID_KEY = "publishid_key";
    private TextView mAttentionNumTv;
    private TextView mShoppingCount;
    private TextView mDealCount;

    /**
     * Days, formatted yyyy-MM-dd, that already have a header row. It is only ever appended to, so
     * a day counts as seen for the rest of the activity's life.
     */
    private List<String> mTimeList = new ArrayList<>();

    /**
     * initView must run before initData, because the response callbacks write into the TextViews
     * and mLayout that initView looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_business_look_record);
        initView();
        initData();
    }

    private void initView() {
        initHeard();
        mTimerListView = (ListView) findViewById(R.id.timer_list);
        mLayout = (LinearLayout) findViewById(R.id.timer_list_layout);
        mAttentionNumTv = (TextView) findViewById(R.id.attention_num);
        mShoppingCount = (TextView) findViewById(R.id.shopping_count);
        mDealCount = (TextView) findViewById(R.id.deal_count);

    }

    private void initData() {
        String publishId = getIntent().getStringExtra(PUBLISHID_KEY);
        if(!TextUtils.isEmpty(publishId)){
            // The dialog is shown only when a request is actually sent; success and fail each
            // dismiss it.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(new BLDZBusinessLookRecordRequest(publishId),this);
        }
    }

    /**
     * Builds the timeline in list order, assuming records of the same day are adjacent. For
     * example, take A 09:00, A 10:00, A 11:00, B 08:00. Record 0 gets a header "A" plus a center
     * row, record 1 gets a center row, record 2 gets a bottom row because the next day differs,
     * and record 3 gets a header "B" plus a center row. An empty list adds nothing.
     */
    private void initview(List<BLDZBusinessRecordBean.DataEntity.RecordListEntity> mDataList) {
        if(mDataList.size()>0)
        {
            for(int i=0;i<mDataList.size();i++)
            {
                final BLDZBusinessRecordBean.DataEntity.RecordListEntity recordListEntity = mDataList.get(i);
                long l = recordListEntity.getRecordTime();
                String nowTime = DateUtil.long2String(l,"yyyy-MM-dd");
                String nextData = "";
                // True only when i is not the last index: with size 4, i=2 gives 3>=3 and reads
                // the next record, while i=3 gives 3>=4 and leaves nextData empty.
                if(mDataList.size()-1>=i+1) {
                    BLDZBusinessRecordBean.DataEntity.RecordListEntity nextRecordListEntity = mDataList.get(i + 1);
                    nextData = DateUtil.long2String(nextRecordListEntity.getRecordTime(), "yyyy-MM-dd");
                }
                String time = DateUtil.long2String(l,"HH:mm:ss");
                // A day already in mTimeList is a continuation, so no new header is added. A day's
                // first record always takes the header branch, even if it is also that day's last
                // record.
                if(mTimeList.contains(nowTime))
                {
                    // An empty nextData means this is the final record of the whole list, so it
                    // closes the timeline with a bottom row.
                    if(!TextUtils.isEmpty(nextData))
                    {
                        // The next record falls on another day, so this row ends the current day's
                        // group.
                        if(!nowTime.equals(nextData))
                        {
                            View view3 = LayoutInflater.from(this).inflate(R.layout.activity_bldz_business_record_time_info_bottom, null);
                            TextView lastTimeTv = (TextView) view3.findViewById(R.id.last_time_tv);
                            TextView lastInfoTv = (TextView) view3.findViewById(R.id.last_time_info);
                            lastTimeTv.setText(time);
                            lastInfoTv.setText(recordListEntity.getRecordDesc());
                            mLayout.addView(view3);
                        }else{
                            View view2 = LayoutInflater.from(this).inflate(R.layout.activity_bldz_business_record_time_info_center, null);
                            TextView timeTv = (TextView) view2.findViewById(R.id.time_tv);
                            final TextView timeInfoTv = (TextView) view2.findViewById(R.id.time_info);
                            final TextView tvLine = (TextView) view2.findViewById(R.id.time_info_line);
                            timeTv.setText(time);
                            timeInfoTv.setText(recordListEntity.getRecordDesc());
                            // The description's height is only known after layout, so the
                            // connector line is resized in a one-shot global layout listener that
                            // removes itself on its first call.
                            ViewTreeObserver vto = timeInfoTv.getViewTreeObserver();
                            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    timeInfoTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                                    // The line spans the measured description height plus 40
                                    // pixels, so it reaches past the text toward the next row.
                                    lp.height = timeInfoTv.getHeight() + 40;
                                    tvLine.setLayoutParams(lp);
                                }
                            });
                            mLayout.addView(view2);
                        }
                    }else{
                        View view3 = LayoutInflater.from(this).inflate(R.layout.activity_bldz_business_record_time_info_bottom, null);
                        TextView lastTimeTv = (TextView) view3.findViewById(R.id.last_time_tv);
                        TextView lastInfoTv = (TextView) view3.findViewById(R.id.last_time_info);
                        lastTimeTv.setText(time);
                        lastInfoTv.setText(recordListEntity.getRecordDesc());
                        mLayout.addView(view3);
                    }
                }else{
                    // Recording the day before the views are built makes every later record of the
                    // same day take the continuation branch.
                    mTimeList.add(nowTime);
                    View view1 = LayoutInflater.from(this).inflate(R.layout.activity_bldz_business_record_time_info_top, null);
                    View view2 = LayoutInflater.from(this).inflate(R.layout.activity_bldz_business_record_time_info_center, null);
                    TextView firstTimeTv = (TextView) view1.findViewById(R.id.first_time_tv);
                    TextView timeTv = (TextView) view2.findViewById(R.id.time_tv);
                    final TextView timeInfoTv = (TextView)view2.findViewById(R.id.time_info);
                    final TextView tvLine = (TextView) view2.findViewById(R.id.time_info_line);

                    firstTimeTv.setText(nowTime);
                    timeTv.setText(time);
                    timeInfoTv.setText(recordListEntity.getRecordDesc());
                    ViewTreeObserver vto = timeInfoTv.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            timeInfoTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvLine.getLayoutParams();
                            lp.height = timeInfoTv.getHeight()+40;
                            tvLine.setLayoutParams(lp);
                        }
                    });

                    // The header is added before its center row so the date appears above the
                    // day's first entry.
                    mLayout.addView(view1);
                    mLayout.addView(view2);
                }
            }
        }
    }
    private void initHeard() {
        TextView mTitle = (TextView)findViewById(R.id.header_bar_tv_title);

        mTitle.setText(R.string.bldz_business_look_record_title);
        View mBack = findViewById(R.id.header_bar_tv_back);

        mBack.setVisibility(View.VISIBLE);
        mBack .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * The progress dialog is dismissed first, on the UI thread, so it closes whether or not
     * parsing succeeds.
     */
    @Override
    public void success(String data, Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();

            }
        });
        Gson gson = new Gson();
        try {

            final BLDZBusinessRecordBean recordBean = gson.fromJson(data, BLDZBusinessRecordBean.class);
            // Every view update from the parsed result is posted with runOnUiThread; only the
            // parsing runs on the calling thread.
            if (recordBean.isSuccess()) {
                final BLDZBusinessRecordBean.DataEntity.HeatInfoEntity heatInfoEntity = recordBean.getData().getHeatInfo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each counter is shown as a fixed label prefix followed by the value from
                        // the heat info.
                        mAttentionNumTv.setText("关注:"+heatInfoEntity.getShareCoount());
                        mShoppingCount.setText("加入购物车:"+heatInfoEntity.getShoppingCount());
                        mDealCount.setText("成交:"+heatInfoEntity.getDealCount());
                        initview(recordBean.getData().getRecordList());
                    }
                });

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A toast is shown only when the response carries a non-null message, and
                        // it receives the raw response text rather than the parsed bean.
                        if (null != recordBean.getMessage()) {
                            ToastUtil.onHandResponseInfo(BLDZBusinessLookRecordActivity.this, data);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request only dismisses the progress dialog and shows no message.
     */
    @Override
    public void fail(int errorType, String errorData, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();

            }
        });

    }
}
