/*
 * Shows a list of pushed business entries that cannot be cancelled, and opens a detail screen when
 * one is tapped. The list arrives through the constructor and is handed to BusinessSendAdapter in
 * onCreate. The item click handler reads the same list by position and picks a target from the
 * entry's sendMode and sendUrl. Only the close icon dismisses the dialog, and the share icon runs
 * whatever listener was set through setListener.
 */
package com.velnevik.runyi.enterprise.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lanvolor.R;
import com.lanvolor.bulk.covering.entity.SendBusinessEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnevik.icolleague2.context.ICContext;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.runyi.enterprise.activity.bidding.BLDZBidingDetailActivity;
import com.velnevik.runyi.enterprise.activity.intention.BLDZIntentionDetailActivity;
import com.velnevik.runyi.enterprise.adapter.BusinessSendAdapter;

import java.util.List;

/**
 * 机会推送弹框
 **/

public class BusinessSendDialog extends Dialog {
    private ImageView ivClose;
    private ImageView iv_share;
    private RecyclerView rv;
    private Context context;
    private View.OnClickListener onClickListener;
    /**
     * Used by both the adapter and the click handler, which looks entries up by the clicked
     * position.
     */
    private List<SendBusinessEntity.dataBean> mListData;


    public BusinessSendDialog(@NonNull Context context, List<SendBusinessEntity.dataBean> listBean) {
        super(context, R.style.customDialog);
        this.context = context;
        mListData = listBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_dialog_layout);
        // The back key and outside taps are both disabled, so the close icon is the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        rv = (RecyclerView) findViewById(R.id.rv_list);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        ivClose = (ImageView) findViewById(R.id.iv_close);

        rv.setLayoutManager(new LinearLayoutManager(context));
        BusinessSendAdapter adapter = new BusinessSendAdapter(mListData);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Modes 6, 10 and 9 open sendUrl in a web page. A versionFlag of trade or
                // opportunity is added after an &, chosen by BLDZStyleUtil.isTrade. The cast needs
                // the context given to the constructor to be an Activity.
                if (mListData.get(i).sendMode.equals("6") || mListData.get(i).sendMode.equals("10")|| mListData.get(i).sendMode.equals("9")) {
                    String url = mListData.get(i).sendUrl;
                    if (BLDZStyleUtil.isTrade) {
                        url = url + "&versionFlag=trade";

                    } else {
                        url = url + "&versionFlag=opportunity";

                    }
                    Intent intent = ICContext.getInstance().getAppStoreController().openWebActivity
                            ((Activity) context, url, "商品详情");
                    context.startActivity(intent);
                } else if (mListData.get(i).sendMode.equals("5") || mListData.get(i).sendMode.equals("8")) {
                    Intent it = new Intent(context, BLDZBidingDetailActivity.class);
                    // Modes 5 and 8 split sendUrl on a semicolon. The first part is passed as auId
                    // and the second is mapped to auIdType. For example "123;03" gives auId 123
                    // and auIdType 10; 01 and 02 both give 20, and 05 gives 30.
                    String[] parts = mListData.get(i).sendUrl.split(";");
                    it.putExtra("auId", parts[0]);
                    switch (parts[1]) {
                        case "01":
                            it.putExtra("auIdType", "20");
                            break;
                        case "03":
                            it.putExtra("auIdType", "10");
                            break;
                        case "02":
                            it.putExtra("auIdType", "20");
                            break;
                        case "05":
                            it.putExtra("auIdType", "30");
                            break;
                        // Any other second part returns without starting the screen, so the tap
                        // does nothing.
                        default:
                            return;
                    }
                    context.startActivity(it);
                }else if(mListData.get(i).sendMode.equals("4")){
                    //意向
                    Intent intent = new Intent(context, BLDZIntentionDetailActivity.class);
                    // Mode 4 passes sendUrl itself as the intentionId and sets dicker_button_type
                    // to dicker_button_no. A sendMode matching none of these branches is ignored.
                    intent.putExtra("intentionId", mListData.get(i).sendUrl);
                    intent.putExtra("dicker_button_type", "dicker_button_no");
                    context.startActivity(intent);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The share listener is read once here, when onCreate runs on the first show. setListener
        // must therefore be called before the dialog is shown; a later call does not reach the
        // icon.
        iv_share.setOnClickListener(onClickListener);
    }


    public void setListener(View.OnClickListener mListener) {
        onClickListener = mListener;
    }
}
