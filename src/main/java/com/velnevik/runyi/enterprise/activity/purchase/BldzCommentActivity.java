/*
 * Shows an order's evaluation screen in one of two modes picked by the "type" extra: with
 * "type_edit" the user taps three star rows, writes a comment and submits, and with any other
 * value the screen only displays data. onCreate reads the extras before building views, then
 * initData sends one request whose tag decides how success handles the reply. "type_overview"
 * loads the stored evaluation and fills the texts, stars and comment, while any other type loads
 * order preview data, which is kept in the data field. commitComment needs that preview data and
 * three chosen ratings before it posts one combined JSON body, and a successful reply closes the
 * activity.
 */
package com.velnevik.runyi.enterprise.activity.purchase;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BldzOrderDetail;
import com.velnevik.bean.BldzPreviewData;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BldzCommentMessageRequest;
import com.velnevik.request.BldzCommentRequest;
import com.velnevik.request.BldzOrderCommentRequest;
import com.velnevik.runyi.enterprise.view.BldzHorizontalScrollView;
import com.velnevik.runyi.enterprise.view.BldzHorizontalScrollViewStarAdapter;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.JsonFormatUtils;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BldzCommentActivity extends BaseActivity implements NetWorkCallback, View.OnClickListener {
    private TextView tvOrderNum,tvPinNum,tvCount,tvTotalMoney;
    
    /**
     * Tag for the stored-evaluation request; success switches on it to route the reply to
     * fillData.
     */
    private final static String TAG_DETAIL = "tag_detail";
    
    /**
     * Tag for the preview request; success switches on it to route the reply to fillPreData.
     */
    private final static String TAG_COMMENT = "tag_comment";
    
    private EditText editComment;
    
    private BldzHorizontalScrollView list1;
    
    private BldzHorizontalScrollView list2;
    
    private BldzHorizontalScrollView list3;
    
    private BldzHorizontalScrollViewStarAdapter mAdapter1;
    
    private BldzHorizontalScrollViewStarAdapter mAdapter2;
    
    private BldzHorizontalScrollViewStarAdapter mAdapter3;
    
    /**
     * Defaults to "" so that, without the extra, both equals checks fail and the screen falls back
     * to the preview request in read-only layout.
     */
    private String type = "";
    
    private String orderId = "";
    
    private TextView text_high_comment;
    
    /**
     * Set only by fillPreData; commitComment does nothing while it is null.
     */
    private BldzPreviewData data;
    
    private ImageView xingxing;
    
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must run before findViews and initData, because both branch on type.
        getDeliverParameter();
        setContentView(R.layout.activity_bldz_comment);
        findViews();
        initData();
    }
    
    private void getDeliverParameter() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("type")) {
                type = getIntent().getStringExtra("type");
            }
            if (getIntent().hasExtra("orderId")) {
                orderId = getIntent().getStringExtra("orderId");
            }
        }
    }
    
    private void initData() {
        if ("type_overview".equals(type)) {
            // The dialog is dismissed in success (non-empty body) or in fail.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance()
                    .sendRequest(new BldzCommentRequest(BLDZConfigUtil.getInst().getCommentDetailUrl(),
                        TAG_DETAIL, orderId), this);
        }
        else {
            // Every type other than "type_overview", including "type_edit" and "", fetches the
            // preview used for submission.
            DialogUtil.getInstance().showProgressDialog(this);
            NetWork.getInstance().sendRequest(
                new BldzCommentMessageRequest(BLDZConfigUtil.getInst().getCommentUrl(), TAG_COMMENT, orderId), this);
        }
    }
    
    private void findViews() {
        TextView back = (TextView)findViewById(R.id.header_bar_tv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        TextView title = (TextView)findViewById(R.id.header_bar_tv_title);
        Button commit = (Button)findViewById(R.id.commit);
        commit.setOnClickListener(this);
        xingxing = (ImageView)findViewById(R.id.xingxing);
        // Only "type_edit" shows the commit button; "type_overview" and unknown types get the
        // read-only title and hidden button.
        if ("type_edit".equals(type)) {
            title.setText("发表评价");
            xingxing.setVisibility(View.INVISIBLE);
            commit.setVisibility(View.VISIBLE);
            
        }
        else {
            xingxing.setVisibility(View.VISIBLE);
            title.setText("查看评价");
            commit.setVisibility(View.GONE);
        }
        
        tvOrderNum = (TextView)findViewById(R.id.tv_order_number);
        tvPinNum = (TextView)findViewById(R.id.tv_pingNum);
        tvCount = (TextView)findViewById(R.id.tv_numCount);
        tvTotalMoney = (TextView)findViewById(R.id.tv_total_money);
        
        editComment = (EditText)findViewById(R.id.comment_edt);
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Only warns: the toast shows on every change once the length is 200 or more, and
                // the text itself is not shortened here.
                if (s.toString().length() >= 200) {
                    ToastUtil.showToast(BldzCommentActivity.this, "评价不能超过200字符");
                }
            }
        });
        text_high_comment = (TextView)findViewById(R.id.text_high_comment);
        
        list1 = (BldzHorizontalScrollView)findViewById(R.id.list1);
        // Created with null data; the star count is set later through setStar, and getStar starts
        // at 0 meaning nothing chosen.
        mAdapter1 = new BldzHorizontalScrollViewStarAdapter(this, null);
        list1.initDatas(mAdapter1);
        list1.setOnItemClickListener(new BldzHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                // pos is zero-based, so tapping the third star (pos 2) stores 3; initDatas is
                // called again so the row redraws with the new count.
                mAdapter1.setStar(pos + 1);
                list1.initDatas(mAdapter1);
            }
        });
        mAdapter2 = new BldzHorizontalScrollViewStarAdapter(this, null);
        list2 = (BldzHorizontalScrollView)findViewById(R.id.list2);
        list2.initDatas(mAdapter2);
        list2.setOnItemClickListener(new BldzHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                mAdapter2.setStar(pos + 1);
                list2.initDatas(mAdapter2);
            }
        });
        mAdapter3 = new BldzHorizontalScrollViewStarAdapter(this, null);
        list3 = (BldzHorizontalScrollView)findViewById(R.id.list3);
        list3.initDatas(mAdapter3);
        list3.setOnItemClickListener(new BldzHorizontalScrollView.OnItemClickListener() {
            @Override
            public void onClick(View view, int pos) {
                mAdapter3.setStar(pos + 1);
                list3.initDatas(mAdapter3);
            }
        });
        
    }
    
    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Posts the handling to the UI thread because it updates views and the progress dialog.
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // Only non-empty bodies are handled, and the dialog is dismissed inside this
                // branch.
                if (!TextUtils.isEmpty(responseString)) {
                    DialogUtil.getInstance().cancelProgressDialog();
                    // The request tag string picks the handler: the two tags set in initData, or
                    // "BldzOrderCommentRequest" for the submit reply.
                    switch (response.request().tag().toString()) {
                        case TAG_DETAIL:
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                // getString throws JSONException when "data" is absent, which the
                                // catch below logs; the raw string is handed to JsonFormatUtils
                                // for parsing.
                                String data = jsonObject.getString("data");
                                if (!TextUtils.isEmpty(data)) {
                                    fillData(JsonFormatUtils.getOrderDetail(data));
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case TAG_COMMENT:
                            Log.e("BldzComment", responseString);
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String success = jsonObject.getString("success");
                                // Compared as text; Android's org.json getString turns a boolean
                                // true into "true", so both forms match.
                                if ("true".equals(success)) {
                                    // The whole body is parsed again with Gson; the order fields
                                    // sit under its getData() object.
                                    BldzPreviewData data = new Gson().fromJson(responseString, BldzPreviewData.class);
                                    fillPreData(data);
                                }
                                else {
                                    // On failure the server's "message" is shown; a missing
                                    // "message" throws and is only logged.
                                    String message = jsonObject.getString("message");
                                    ToastUtil.showToast(BldzCommentActivity.this, message);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "BldzOrderCommentRequest":
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                String success = jsonObject.getString("success");
                                if ("true".equals(success)) {
                                    ToastUtil.showToast(BldzCommentActivity.this, "评价成功");
                                    // Closes the screen only after a successful submit; a failure
                                    // keeps the user's input for another try.
                                    finish();
                                }
                                else {
                                    String message = jsonObject.getString("message");
                                    ToastUtil.showToast(BldzCommentActivity.this, message);
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
    
    private void fillPreData(BldzPreviewData data) {
        // Kept for commitComment, which reads the productId from it.
        this.data = data;
        tvOrderNum.setText(data.getData().getOrderNo());
        tvPinNum.setText(data.getData().getResourceTypeSmall());
        // Quantity and unit text are joined with no space, so 12 and "kg" show "12kg".
        tvCount.setText(data.getData().getTotalQuantity() + data.getData().getWeightUnitDesc());
        // The amount is followed directly by "元", e.g. 350 shows "350元".
        tvTotalMoney.setText(data.getData().getOrderAmount() + "元");
    }
    
    private void fillData(BldzOrderDetail orderDetail) {
        if (orderDetail != null) {
            tvOrderNum.setText(orderDetail.getOrderM().getOrderNo());
            // Only the first entry of getOrderD() is read for type, quantity and comment.
            tvPinNum.setText(orderDetail.getOrderD().get(0).getResourceTypeSmall());
            tvCount.setText(orderDetail.getOrderD().get(0).getTotalQuantity()
                            + orderDetail.getOrderD().get(0).getWeightUnitDesc());
            tvTotalMoney.setText(orderDetail.getOrderM().getOrderAmount() + "元");
            editComment.setText(orderDetail.getOrderD().get(0).getCommentContent());
            text_high_comment.setText(orderDetail.getOrderM().getSellerEvalute());
            // Each stored score is pushed into its adapter and the row rebuilt with initDatas,
            // matching the order used by commitComment: service, quality, satisfaction.
            mAdapter1.setStar(orderDetail.getOrderM().getSellerServiceScore());
            list1.initDatas(mAdapter1);
            mAdapter2.setStar(orderDetail.getOrderM().getProductQuatityScore());
            list2.initDatas(mAdapter2);
            mAdapter3.setStar(orderDetail.getOrderM().getSatisfyScore());
            list3.initDatas(mAdapter3);
            // Cleared so that an order with no stored comment shows an empty box rather than the
            // input hint.
            editComment.setHint("");
            // Editing is turned off when a stored comment is present.
            if (!TextUtils.isEmpty(orderDetail.getOrderD().get(0).getCommentContent())) {
                editComment.setEnabled(false);
            }
            
        }
    }
    
    @Override
    public void fail(int code, final String message, Object... args) {
        // Failures are logged and only close the dialog; the user sees no message.
        Log.e("BldzComment", "--fail--" + message);
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_bar_tv_back:
                finish();
                break;
            case R.id.commit:
                commitComment();
                break;
            
            default:
                break;
        }
        
    }
    
    private void commitComment() {
        // 0 means a row was never tapped, since taps store pos + 1, which is at least 1.
        if (mAdapter1.getStar() == 0 || mAdapter2.getStar() == 0 || mAdapter3.getStar() == 0) {
            ToastUtil.showToast(this, "请选择卖家评价!");
            return;
        }
        // Returns silently when the preview reply has not arrived or held no data, because
        // productId comes from it.
        if (data == null || data.getData() == null) {
            return;
        }
        // Builds {"productComment":[{orderId, commentContent, productId}],
        // "sellerCommentScore":{orderId, sellerServiceScore, productQuatityScore, satisfyScore}},
        // with rows 1, 2 and 3 giving the three scores.
        JSONObject jsonObject = new JSONObject();
        JSONArray productComment = new JSONArray();
        JSONObject productCommentObject = new JSONObject();
        JSONObject sellerCommentScore = new JSONObject();
        try {
            productCommentObject.put("orderId", orderId);
            productCommentObject.put("commentContent", editComment.getText().toString());
            productCommentObject.put("productId", data.getData().getProductId());
            productComment.put(productCommentObject);
            
            sellerCommentScore.put("orderId", orderId);
            sellerCommentScore.put("sellerServiceScore", mAdapter1.getStar());
            sellerCommentScore.put("productQuatityScore", mAdapter2.getStar());
            sellerCommentScore.put("satisfyScore", mAdapter3.getStar());
            
            jsonObject.put("productComment", productComment);
            jsonObject.put("sellerCommentScore", sellerCommentScore);
            
            // No progress dialog is shown for this request; its reply is handled under the
            // "BldzOrderCommentRequest" case in success.
            NetWork.getInstance().sendRequest(new BldzOrderCommentRequest(jsonObject), this);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
