/*
 * Shows the user's own circle hub: a header with an avatar and two counts loaded from the network,
 * over a list of six fixed entries that each open another screen. The activity is its own
 * NetWorkCallback. initData sends a BldzRelationRequest for the cached member id, and success
 * fills the header when the reply is tagged OTHER_CENTER_AND_FANS. Each list entry is a map
 * holding a name and a target activity class; a click starts that class and passes the name as the
 * BCircle_NAME extra.
 */
package com.velnevik.runyi.bldzbusinesscircle.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvolor.R;
import com.bumptech.glide.Glide;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.DisplayUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.runyi.bldzbusinesscircle.view.BldzRelationRequest;
import com.velnevik.runyi.enterprise.controller.BLDZRAdapterItemOperate;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 我的圈聊
 */
public class BldzMyBCircleActivity extends BaseActivity implements NetWorkCallback, BLDZRAdapterItemOperate{

    private ImageView img;
    private TextView concernUser; //用户关注
    private TextView userConcern; //用户粉丝

    private TextView title;
    private TextView left;
    private ListView mDataLv;
    /**
     * Each map holds three keys: BCircle_IMG (always null here), BCircle_NAME and
     * BCircle_Activity. The adapter keeps this same list object rather than a copy.
     */
    private List<Map<String,Object>> list = new ArrayList<>();
    private static final String BCircle_IMG="b_img";
    /**
     * Public, and also used as the intent extra key that carries the clicked entry's name.
     */
    public static final String BCircle_NAME="b_name";
    private static final String BCircle_Activity="b_activity";
    private BldzMyBCircleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_my_bcircle);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        title = findViewById(R.id.header_bar_tv_title);
        left = findViewById(R.id.header_bar_tv_back);
        left.setVisibility(View.VISIBLE);
        title.setText(R.string.bldz_re_my_b_circle);
        img = findViewById(R.id.img);
        concernUser = findViewById(R.id.concernUser);
        userConcern = findViewById(R.id.userConcern);

        // The first three entries all open BldzUserConcernActivity and differ only in the name
        // extra they pass; the last three open their own screens.
        Map<String,Object> m = new HashMap<>();
        m.put(BCircle_IMG,null);
        m.put(BCircle_NAME,getString(R.string.bldz_re_my_b_gz));
        m.put(BCircle_Activity,BldzUserConcernActivity.class);
        list.add(m);
        Map<String,Object> m1 = new HashMap<>();
        m1.put(BCircle_IMG,null);
        m1.put(BCircle_NAME,getString(R.string.bldz_re_my_b_qz));
        m1.put(BCircle_Activity,BldzUserConcernActivity.class);
        list.add(m1);
        Map<String,Object> m2 = new HashMap<>();
        m2.put(BCircle_IMG,null);
        m2.put(BCircle_NAME,getString(R.string.bldz_re_my_b_tz));
        m2.put(BCircle_Activity,BldzUserConcernActivity.class);
        list.add(m2);
        Map<String,Object> m3 = new HashMap<>();
        m3.put(BCircle_IMG,null);
        m3.put(BCircle_NAME,getString(R.string.bldz_re_my_b_fs));
        m3.put(BCircle_Activity,BLDZConcernUserActivity.class);
        list.add(m3);
        Map<String,Object> m4 = new HashMap<>();
        m4.put(BCircle_IMG,null);
        m4.put(BCircle_NAME,getString(R.string.bldz_re_my_b_pl));
        m4.put(BCircle_Activity,BLDZUserPostCommentActivity.class);
        list.add(m4);
        Map<String,Object> m5 = new HashMap<>();
        m5.put(BCircle_IMG,null);
        m5.put(BCircle_NAME,getString(R.string.bldz_re_my_b_at));
        m5.put(BCircle_Activity,BLDZPostReferenceUserActivity.class);
        list.add(m5);
        mDataLv =  findViewById(R.id.listview);
        // The activity is passed as both the context and the BLDZRAdapterItemOperate listener.
        adapter = new BldzMyBCircleAdapter(BldzMyBCircleActivity.this,list,BldzMyBCircleActivity.this);
        mDataLv.setAdapter(adapter);
    }

    @Override
    public void opreate(int action, Object... objects) {

    }

    private void initData() {
        // Shown before the request goes out; success and fail each cancel it on the UI thread.
        DialogUtil.getInstance().showProgressDialog(BldzMyBCircleActivity.this);
        try {
            JSONObject jsonObject = new JSONObject();
            // The member id comes from BLDZCacheUtil under "userInfo". JSONObject.put can throw,
            // and any exception here is shown in a toast with its message.
            jsonObject.put("memberId", BLDZCacheUtil.getMemberId(BldzMyBCircleActivity.this, "userInfo"));
            // The OTHER_CENTER_AND_FANS type given to the request is the tag that success matches
            // to pick the header update.
            NetWork.getInstance().sendRequest(new BldzRelationRequest(BldzRelationRequest.OTHER_CENTER_AND_FANS, jsonObject),this);
        } catch (Exception e) {
            Toast.makeText(BldzMyBCircleActivity.this, "执行失败！-"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void initListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes list directly, and the stored value is cast to a Class
                // to build the intent; tapping row 3 starts BLDZConcernUserActivity.
                Intent it = new Intent(BldzMyBCircleActivity.this,(Class<?>) list.get(position).get(BCircle_Activity));
                it.putExtra(BCircle_NAME, list.get(position).get(BCircle_NAME).toString());
                startActivity(it);
            }
        });
    }



    @Override
    public void success(final String responseString, final Response response, Object... objects) {
        // UI work is posted to the main thread because it touches the dialog, toasts and header
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelled before any check, so the dialog closes whatever the reply holds.
                DialogUtil.getInstance().cancelProgressDialog();
                if(!TextUtils.isEmpty(responseString)){
                    try {
                        ToastUtil.onHandResponseInfo(BldzMyBCircleActivity.this, responseString);
                        if(response != null && response.request() != null){
                            JSONObject jsonObject = new JSONObject(responseString);
                            // getBoolean throws if "success" is missing or not a boolean; the
                            // catch below then shows the exception message.
                            boolean success = jsonObject.getBoolean("success");
                            if(success){
                                Request request = response.request();
                                Object requestTag = request.tag();
                                String tag = requestTag.toString();
                                // Only this tag updates the header; a successful reply with any
                                // other tag is ignored.
                                if(tag.equals(BldzRelationRequest.OTHER_CENTER_AND_FANS)){
                                    // "data" must hold the string fields concernUser, userConcern
                                    // and imgurl; a missing one throws into the catch, and views
                                    // already set keep their new text.
                                    JSONObject data=jsonObject.getJSONObject("data");
                                    concernUser.setText(data.getString("concernUser"));
                                    userConcern.setText(data.getString("userConcern"));
                                    // The avatar loads at 45dp square with center crop, and
                                    // bldz_defult_user_image is shown if the load fails.
                                    Glide.with(BldzMyBCircleActivity.this).load(data.getString("imgurl")).override(DisplayUtil.dip2px(BldzMyBCircleActivity.this,45),DisplayUtil.dip2px(BldzMyBCircleActivity.this,45)).error(R.drawable.bldz_defult_user_image).centerCrop().into(img);
                                }
                            }else{
                                Toast.makeText(BldzMyBCircleActivity.this, "执行失败！"+jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(BldzMyBCircleActivity.this, "执行失败-response为空！", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(BldzMyBCircleActivity.this, "执行失败！-"+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(BldzMyBCircleActivity.this, "执行失败-返回空！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void fail(int code, final String message, Object... objects) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the failure message and closes the dialog; the header keeps its layout
                // defaults.
                Toast.makeText(BldzMyBCircleActivity.this, "执行失败！-" + message, Toast.LENGTH_SHORT).show();
                DialogUtil.getInstance().cancelProgressDialog();
            }
        });
    }



    /**
     * Holds the list of maps and turns each map into one row.
     */
    class BldzMyBCircleAdapter extends BaseAdapter {
        private List<Map<String,Object>> adList = new ArrayList<>();
        private BLDZRAdapterItemOperate mListener;// 监听接口
        private Context context;
        public BldzMyBCircleAdapter(Context mContext, List<Map<String,Object>> myList, BLDZRAdapterItemOperate mListener){
            this.context = mContext;
            this.adList = myList;
            this.mListener = mListener;

        }
        @Override
        public int getCount() {
            return adList.size();
        }

        @Override
        public Object getItem(int position) {
            return adList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A row view the ListView supplies is reused, otherwise one is inflated; the name is
            // then set every time, so a reused row shows this position's name and not its old one.
            Map<String,Object> m = adList.get(position);
            if(convertView == null){
                convertView = LayoutInflater.from(context).inflate(R.layout.bldz_my_bcircle_item,null);
            }
            ImageView img = (ImageView) convertView.findViewById(R.id.b_img);
            ((TextView) convertView.findViewById(R.id.b_name)).setText(m.get(BCircle_NAME).toString());
          return convertView;
        }
    }
}
