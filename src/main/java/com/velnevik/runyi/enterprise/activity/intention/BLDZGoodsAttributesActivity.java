/*
 * Builds a product attribute form at runtime from a server reply, lets the user fill it in, and
 * sends the values back in a save request. The mode depends on the "goodsItem" extra. Without it,
 * the last entry of the "classify" list gives the category, its attributes are fetched, and the
 * save is an insert. With it, the product's attributes and current values are fetched by product
 * id and prefilled, and the save is an update. Both query replies reach success through
 * NetWorkCallback and end in setDataValue, which inflates one row per entry of list. Picker rows
 * record their position in Index before starting a picker, and onActivityResult writes the answer
 * into that row. onCommit pairs child i of layout with list entry i to build the payload.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZGoodsAttributesLayoutBean;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.bean.BLDZMultipleSelectBean;
import com.velnevik.bean.BLDZPropertyValueBean;
import com.velnevik.bean.BLDZSeletionGoodsItem;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.SoftInputUtil;
import com.velnevik.icolleague2.utils.ToastUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZQueryAttributesRequest;
import com.velnevik.request.BLDZQueryCommodityByIdRequest;
import com.velnevik.request.BLDZSaveCommodityRequest;
import com.velnevik.response.BLDZProductAttributesResponse;
import com.velnevik.response.BLDZQueryCommodityResponse;
import com.velnevik.response.BLDZSimpleResponse;
import com.velnevik.runyi.enterprise.view.ContainsEmojiEditText;
import com.velnevik.util.BLDZCacheUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 意向简单商品上架
 */
@Route(path = "/bldz/old/BLDZGoodsAttributesActivity")
public class BLDZGoodsAttributesActivity extends BaseActivity implements NetWorkCallback {

    /**
     * 根据列表响应参数动态布局
     */
    private List<BLDZGoodsAttributesLayoutBean> list = new ArrayList<>();
    /**
     * Current values of the product being edited; filled only by the product-id query, so it stays
     * empty in insert mode. setDataValue finds a row's values here through contains/indexOf on the
     * attribute bean.
     */
    private List<BLDZGoodsAttributesLayoutBean> broundList = new ArrayList<>();
    /**
     * 根据列表响应参数动态布局 view list
     */
    private List<EditText> edList = new ArrayList<>();
    /**
     * 动态布局
     */
    private LinearLayout layout;

    /**
     * 动态布局条目点击layout
     */
    private LinearLayout clickLayout;
    private TextView left, title;
    private ImageView mRigthIv;

    private RelativeLayout heardLayout;

    private RelativeLayout mClassifyLayout;
    private TextView mClaasifyTv, tvCreate;
    private Button mCommitBtn;

    /**
     * 分类名称 用于上传至服务器
     */
    private String categoryName;
    /**
     * 分类id 用于上传至服务器
     */
    private String categoryId;

    /**
     * Request code shared by the single- and multi-select pickers; onActivityResult tells them
     * apart by the propertyType of list.get(Index).
     */
    private static final int MODIFY_TIDAN_KEY = 101;
    /**
     * 点击获取当前集合小标
     */
    private int Index = 0;
    /**
     * 选择分类数据集合
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;

    /**
     * Null means insert mode. It is read from the intent in InitView, and InitData, onCreate, the
     * category click, setDataValue and onCommit all branch on it afterwards.
     */
    private BLDZSeletionGoodsItem goodsItem = null;

    /**
     * 选择商品在集合中的位置
     */
    private int mPosition;

    /**
     * 隐藏键盘
     */
    public static final int HIDESOFTINPUT_CODE = 100;

    /**
     * create posts the keyboard-hiding runnable here, so it runs after the current click has been
     * handled rather than inside it.
     */
    public static Handler mHandler = new Handler();
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_goods_attributes);
        // InitView must run first: it sets goodsItem and finds the views that InitListener and
        // InitData use.
        InitView();
        InitListener();
        InitData();
        // Insert mode needs a non-empty "classify" extra, because onQuery reads its last element.
        if (goodsItem == null) {
            onQuery();
        } else {
            onQueryByProductId();
        }
    }

    /**
     * 初始化控件
     */
    private void InitView() {

        runnable = new Runnable() {
            @Override
            public void run() {
                onHideSoftInput();
            }
        };

        //获取传递过来的数据
        goodsItem = (BLDZSeletionGoodsItem) getIntent().getSerializableExtra("goodsItem");

        heardLayout = (RelativeLayout) findViewById(R.id.header_bar_root);
        title = (TextView) findViewById(R.id.header_bar_tv_title);
        left = (TextView) findViewById(R.id.header_bar_tv_back);
        layout = (LinearLayout) findViewById(R.id.icry_goods_attributes_layout);
        mClaasifyTv = (TextView) findViewById(R.id.bldz_intention_create_type_layout_tv);
        mClassifyLayout = (RelativeLayout) findViewById(R.id.bldz_intention_create_type_layout);
        tvCreate = (TextView) findViewById(R.id.header_bar_tv_more);
        mCommitBtn = (Button) findViewById(R.id.icry_enterprise_set_tijiao);
        mCommitBtn.setBackgroundColor(BLDZStyleUtil.getColor());
        mRigthIv = (ImageView) findViewById(R.id.bldz_intention_create_type_iv);

        // The category list is read only in insert mode. In update mode the position extra is read
        // with -1 as the default, and the arrow is hidden because the category cannot be changed
        // there.
        if (goodsItem == null) {
            mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) getIntent().getSerializableExtra("classify");
        } else {
            mPosition = getIntent().getIntExtra("position", -1);
            mRigthIv.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 初始化监听
     */
    private void InitListener() {
        //返回按钮监听
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上一页
                BLDZGoodsAttributesActivity.this.finish();
            }
        });

        //分类跳转返回上一页 列表
        mClassifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In update mode a tap on the category row does nothing. In insert mode it closes
                // this screen, returning to the category list.
                if (goodsItem == null) {
                    finish();
                }
            }
        });

        //提交发布按钮监听
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               create();
            }
        });

        //发布Title监听
        tvCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                create();
            }
        });
    }

    /**
     * Shared by the bottom button and the title-bar text, so both submit the same way.
     */
    private void create(){
        //延时执行软键盘隐藏
        mHandler.post(runnable);
        // onCommit runs during this click. The posted runnable hides the keyboard only afterwards.
        onCommit();
    }

    /**
     * 初始化赋值
     */
    private void InitData() {

        //标题title赋值
        title.setText(getResources().getString(R.string.bldz_seletion_goods_attributes));
        //设置返回按钮可见
        left.setVisibility(View.VISIBLE);
        //Title发布
        tvCreate.setTextColor(getResources().getColor(R.color.flyco_bar_storke));
        tvCreate.setVisibility(View.VISIBLE);
        tvCreate.setText(getString(R.string.bldz_mine_customer_search_sure));

        // Only the bottom button's label depends on the mode; the title-bar text is the same in
        // both modes.
        if (goodsItem == null) {
            mCommitBtn.setText(getString(R.string.bldz_seletion_goods_attributes_sureadd));
        } else {
            mCommitBtn.setText(getString(R.string.bldz_mine_customer_search_sure));
        }
    }

    /**
     * 请求后台数据
     */
    private void onQuery() {

        // The last element is taken as the chosen category; for example, [top, middle, leaf] gives
        // leaf. An empty list would throw here.
        BLDZGoodsClassifyBean bean = mSelectClassifyList.get(mSelectClassifyList.size() - 1);
        //初始化分类Id和name
        categoryName = bean.categoryName;
        categoryId = bean.categoryId;

        mClaasifyTv.setText(categoryName);
        DialogUtil.getInstance().showProgressDialog(this);
        // The reply arrives in success under the tag "BLDZQueryAttributesRequest" and replaces
        // list.
        NetWork.getInstance().sendRequest(new BLDZQueryAttributesRequest(bean.categoryId), this);
    }

    private void onQueryByProductId(){
        DialogUtil.getInstance().showProgressDialog(this);
        // The reply arrives under "BLDZQueryCommodityByIdRequest" and sets list, broundList and
        // the category name and id together.
        NetWork.getInstance().sendRequest(new BLDZQueryCommodityByIdRequest(goodsItem.productId), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, which leaves the row unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case MODIFY_TIDAN_KEY: {
                    // Index was set by the row click just before the picker started, so it names
                    // the row that this result belongs to.
                    BLDZGoodsAttributesLayoutBean bean = list.get(Index);
                    String result = "";
                    switch (bean.propertyType) {
                        case "1":
                        case "2":
                            //单选，弹出原型 Index集合小标 根据type ----- 字符串
                            result = data.getStringExtra("result");
                            break;
                        case "3": {
                            //多选，弹出原型 Index集合小标 根据type ----- 集合
                            ArrayList<BLDZMultipleSelectBean> selectList = (ArrayList<BLDZMultipleSelectBean>) data.getSerializableExtra("result");
                            // Titles are joined with one space; for example, [Red, Blue] gives
                            // "Red Blue". onCommit splits this text back into value names, so the
                            // two must keep the same format.
                            StringBuffer buffer = new StringBuffer();
                            for (BLDZMultipleSelectBean item : selectList) {
                                if (buffer.toString().length() > 0) {
                                    buffer.append(" ");
                                }
                                buffer.append(item.title);
                            }
                            result = buffer.toString();
                            break;
                        }
                    }
                    // edList holds the row EditTexts in the order setDataValue added them, so
                    // entry Index is the clicked row's field.
                    edList.get(Index).setText(result);
                    break;
                }
                default:
                    break;
            }

        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        // Everything below touches views, so it runs on the UI thread through runOnUiThread.
        if (BLDZGoodsAttributesActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(responseString)) {
                        try {
                            ToastUtil.onHandResponseInfo(BLDZGoodsAttributesActivity.this, responseString);
                            // The progress dialog is closed for any non-empty reply before
                            // dispatch, including replies that fail to parse.
                            DialogUtil.getInstance().cancelProgressDialog();
                            if (response != null && response.request() != null) {
                                Request request = response.request();
                                // Dispatch is by the string form of the request tag. A tag
                                // matching none of these names falls to default and is ignored.
                                switch (request.tag().toString()) {
                                    case "BLDZQueryAttributesRequest":
                                        BLDZProductAttributesResponse response = new Gson().fromJson(responseString, BLDZProductAttributesResponse.class);
                                        boolean success = response.success;
                                        String message = response.message;
                                        // When success is false, the form already on screen stays
                                        // as it is.
                                        if (success) {
                                            list = response.data;
                                            //设置动态布局参数赋值
                                            setDataValue();
                                        }
                                        break;
                                    case "BLDZSaveCommodityRequest":
                                        BLDZSimpleResponse simpleResponse = new Gson().fromJson(responseString, BLDZSimpleResponse.class);
                                        boolean simplesuccess = simpleResponse.success;
                                        String message2 = simpleResponse.message;
                                        // On a successful save the caller gets RESULT_OK with
                                        // refresh=true, and this screen closes.
                                        if (simplesuccess) {

                                            Intent intent = new Intent();
                                            intent.putExtra("refresh", true);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                        break;
                                    case "BLDZQueryCommodityByIdRequest":
                                        BLDZQueryCommodityResponse commodityResponse = new Gson().fromJson(responseString, BLDZQueryCommodityResponse.class);
                                        boolean cummoditysuccess = commodityResponse.success;
                                        String cummoditymessage = commodityResponse.message;
                                        if (cummoditysuccess) {
                                            // list holds every attribute definition for the
                                            // category, and broundList holds the product's chosen
                                            // values. The category fields are overwritten so that
                                            // a later save sends them.
                                            list = commodityResponse.data.propertyList;
                                            broundList = commodityResponse.data.propertyListBound;
                                            categoryName = commodityResponse.data.categoryName;
                                            categoryId = commodityResponse.data.categoryId;
                                            mClaasifyTv.setText(categoryName);
                                            //设置动态布局参数赋值
                                            setDataValue();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An empty reply body still closes the dialog, so it never stays open.
                        DialogUtil.getInstance().cancelProgressDialog();
                    }
                }
            });
        }
    }

    @Override
    public void fail(int code, String message, Object... args) {
        if (BLDZGoodsAttributesActivity.this != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failed request only closes the dialog; code and message are not shown
                    // here.
                    DialogUtil.getInstance().cancelProgressDialog();
                }
            });
        }
    }

    /**
     * 获取完数据
     * 设置动态布局参数及赋值查询到的数据
     */
    private void setDataValue() {
        // Clearing first makes a rebuild replace the rows instead of appending a second set.
        layout.removeAllViews();
        //动态赋值UI
        for (int i = 0; i < list.size(); i++) {
            final BLDZGoodsAttributesLayoutBean bean = list.get(i);
            //动态layout创建填充LayOut、View Start
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The view is inflated without a parent and attached to layout at the end of the loop.
            final View view = inflater.inflate(R.layout.activity_bldz_goodsattributes_layout_item, null);
            // clickLayout is overwritten for every row. Each listener works on its own row through
            // final locals, not through this field.
            clickLayout = (LinearLayout) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_layout);
            //动态布局参数 End
            TextView title = (TextView) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_title);
            final ContainsEmojiEditText editText = (ContainsEmojiEditText) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_edit);
            edList.add(editText);
            final ImageView iv = (ImageView) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_arrow);

            //必填、非必填判断Title展示不一样 字体色值不一样
            if (TextUtils.equals("1", bean.isRequired)) {
                title.setText(Html.fromHtml("<font color='#ff0000'>*</font><font color='#343434'> " + bean.propertyName + ":</font>"));
            } else {
                title.setText(bean.propertyName + ":");
            }

            //inputType 1、2 单选，弹出原型 3 多选，弹出原型 4 输入框，自定义属性
            String propertyType = bean.propertyType;
            // A propertyType other than 1 to 4 gets no click listener and keeps the inflated
            // layout's default widget state.
            switch (propertyType) {
                case "1":
                case "2": {
                    //单选，弹出原型
                    iv.setVisibility(View.VISIBLE);
                    // Selection rows cannot be typed into. Their text is only set from picker
                    // results or bound values. Not clickable either, so a touch on the field goes
                    // to the row, whose click opens the picker.
                    editText.setEnabled(false);
                    editText.setClickable(false);
                    editText.setLongClickable(false);
                    editText.setHint("请选择");
                    // The loop index is copied so that the click can store which row opened the
                    // picker.
                    final int finalI = i;
                    clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进行数据单选请求
                            Index = finalI;
                            List<BLDZPropertyValueBean> propertyValueList = bean.propertyValueList;
                            // With no option list, a tap on the row does nothing and no picker
                            // opens.
                            if (propertyValueList != null) {
                                ArrayList<String> mlist = new ArrayList<String>();
                                for (BLDZPropertyValueBean item : propertyValueList) {
                                    mlist.add(item.propertyValueName);
                                }
                                BLDZSelectActivity.onStartSelectActivity(BLDZGoodsAttributesActivity.this, bean.propertyName, mlist, MODIFY_TIDAN_KEY);
                            }
                        }
                    });
                    // Prefill in update mode. The loop sets the text once per bound value, so the
                    // last one wins; bound values [A, B] show "B".
                    if (goodsItem != null && broundList.contains(bean)) {
                        int index = broundList.indexOf(bean);
                        List<BLDZPropertyValueBean> propertyValueList = broundList.get(index).propertyValueList;
                        for (BLDZPropertyValueBean bean1 : propertyValueList) {
                            editText.setText(bean1.propertyValueName);
                        }
                    }
                    break;
                }
                case "3": {
                    //多选，弹出原型
                    iv.setVisibility(View.VISIBLE);
                    editText.setEnabled(false);
                    editText.setClickable(false);
                    editText.setLongClickable(false);
                    editText.setHint("请选择");
                    final int index = i;
                    clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //进行数据多选请求
                            Index = index;
                            List<BLDZPropertyValueBean> propertyValueList = bean.propertyValueList;
                            if (propertyValueList != null) {
                                ArrayList<BLDZMultipleSelectBean> mlist = new ArrayList<>();
                                for (BLDZPropertyValueBean item : propertyValueList) {
                                    BLDZMultipleSelectBean selectBean = new BLDZMultipleSelectBean();
                                    selectBean.id = item.propertyValueId;
                                    selectBean.title = item.propertyValueName;
                                    // Every option starts unselected; the current field text is
                                    // not passed to the picker.
                                    selectBean.isSelect = false;
                                    mlist.add(selectBean);
                                }
                                BLDZMultipleSelectActivity.onStartSelectActivity(BLDZGoodsAttributesActivity.this, bean.propertyName, mlist, MODIFY_TIDAN_KEY);
                            }
                        }
                    });

                    // Bound values are joined with one space, the same format that
                    // onActivityResult writes and onCommit parses.
                    if (goodsItem != null && broundList.contains(bean)) {
                        int position = broundList.indexOf(bean);
                        List<BLDZPropertyValueBean> propertyValueList = broundList.get(position).propertyValueList;
                        StringBuffer buffer = new StringBuffer();
                        for (BLDZPropertyValueBean item : propertyValueList) {
                            if (buffer.toString().length() > 0) {
                                buffer.append(" ");
                            }
                            buffer.append(item.propertyValueName);
                        }
                        editText.setText(buffer.toString());
                    }
                    break;
                }
                case "4": {
                    //输入框，自定义属性
                    iv.setVisibility(View.GONE);
                    // Free-text rows stay editable. A tap anywhere on the row focuses the field,
                    // moves the cursor to the end and opens the keyboard.
                    editText.setEnabled(true);
                    clickLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取焦点并弹出键盘
                            editText.requestFocus();
                            editText.setSelection(editText.getText().toString().length());
                            onShow(editText);
                        }
                    });
                    // As with single-select rows, the last bound value becomes the text.
                    if (goodsItem != null && broundList.contains(bean)) {
                        int position = broundList.indexOf(bean);
                        List<BLDZPropertyValueBean> propertyValueList = broundList.get(position).propertyValueList;
                        for (BLDZPropertyValueBean bean1 : propertyValueList) {
                            editText.setText(bean1.propertyValueName);
                        }
                    }
                    break;
                }
            }
            //存入isRequired 是否必填
            view.setTag(bean.isRequired);
            layout.addView(view);
        }
    }

    /**
     * 显示输入法
     */
    private void onShow(EditText edit) {
        // Opens the keyboard for the field that the free-text row's click has just focused.
        SoftInputUtil.showSoftInputMode(this, edit);
    }

    /**
     * 直接提交商品
     */
    private void onCommit() {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("categoryName", categoryName);
            // memberId comes from the cache entry stored under "userInfo".
            jsonObject.put("memberId", BLDZCacheUtil.getMemberId(this, "userInfo"));
            jsonObject.put("productType","2");

            // Update sends the edited product's id; insert sends no productId.
            if (goodsItem != null) {
                jsonObject.put("type", "update");
                jsonObject.put("productId", goodsItem.productId);
            } else {
                jsonObject.put("type", "insert");
            }

            int count = layout.getChildCount();

            JSONArray array = new JSONArray();

            // Child i is paired with list.get(i), which holds because setDataValue adds exactly
            // one child per list entry, in list order.
            for (int i = 0; i < count; i++) {
                View view = layout.getChildAt(i);
                BLDZGoodsAttributesLayoutBean bean = list.get(i);
                TextView title = (TextView) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_title);
                EditText editText = (EditText) view.findViewById(R.id.activity_icrygoodsattributes_layoutitem_edit);
                String isRequired = view.getTag().toString();
                String textTitle = title.getText().toString();
                String content = editText.getText().toString().trim();

                // The check runs on trimmed text before the required check. Any row over 25
                // characters stops the whole submit with a toast, and nothing is sent.
                if (content.length() > 25) {
                    ToastUtil.showToast(this, textTitle + "请控制输入内容在25个字内!");
                    return;
                }

                JSONObject obj = new JSONObject();
                //选填改为必填提醒
                if (TextUtils.equals("1", isRequired) && TextUtils.isEmpty(content)) {
                    // substring(1) drops the title's first character, the asterisk on required
                    // rows, and the colons are removed; "* Color:" becomes " Color". An empty
                    // required row stops the submit.
                    Toast.makeText(this, textTitle.substring(1).replaceAll(":", "") + "不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                obj.put("isBrand", bean.isBrand);
                obj.put("isIntention", bean.isIntention);
                obj.put("isIntitle", bean.isIntitle);
                obj.put("isListShow", bean.isListShow);
                obj.put("isRequired", bean.isRequired);
                obj.put("propertyId", bean.propertyId);
                obj.put("propertyName", bean.propertyName);
                obj.put("propertyType", bean.propertyType);

                // The rows' text is turned into the value entries sent for each attribute type.
                switch (bean.propertyType) {
                    case "1":
                    case "2": {
                        JSONArray property = new JSONArray();
                        List<BLDZPropertyValueBean> temp = bean.propertyValueList != null ? bean.propertyValueList : new ArrayList<BLDZPropertyValueBean>();
                        for (BLDZPropertyValueBean item : temp) {
                            // Every option whose name equals the text is added, so duplicate names
                            // give several entries, and text matching no option gives an empty
                            // array.
                            if (TextUtils.equals(item.propertyValueName, content)) {
                                JSONObject propertyobj = new JSONObject();

                                // Brand attributes send brandId/brandName keys; all others send
                                // propertyValueId/propertyValueName.
                                if (TextUtils.equals(bean.isBrand,"1")){
                                    propertyobj.put("brandId", item.propertyValueId);
                                    propertyobj.put("brandName", item.propertyValueName);
                                }
                                else{
                                    propertyobj.put("propertyValueId", item.propertyValueId);
                                    propertyobj.put("propertyValueName", item.propertyValueName);
                                }

                                property.put(propertyobj);
                            }
                        }
                        obj.put("propertyValueList", property);
                        break;
                    }

                    case "3": {
                        JSONArray multipleproperty = new JSONArray();
                        // The field text holds names joined with one space, as in
                        // onActivityResult and setDataValue. A name may itself contain a space, so
                        // the text is read from the start, each time taking the longest value name
                        // followed by a space or the end. "A B" becomes ["A", "B"] unless "A B" is
                        // itself a name.
                        String remaining = content;

                        List<BLDZPropertyValueBean> multipletemp = bean.propertyValueList != null ? bean.propertyValueList : new ArrayList<BLDZPropertyValueBean>();
                        while (remaining.length() > 0) {
                            BLDZPropertyValueBean matched = null;
                            for (BLDZPropertyValueBean valueBean : multipletemp) {
                                String name = valueBean.propertyValueName;
                                if (!TextUtils.isEmpty(name) && (remaining.equals(name) || remaining.startsWith(name + " "))
                                        && (matched == null || name.length() > matched.propertyValueName.length())) {
                                    matched = valueBean;
                                }
                            }
                            if (matched != null) {
                                JSONObject propertyobj = new JSONObject();

                                if (TextUtils.equals(bean.isBrand,"1")){
                                    propertyobj.put("brandId", matched.propertyValueId);
                                    propertyobj.put("brandName", matched.propertyValueName);
                                }
                                else{
                                    propertyobj.put("propertyValueId", matched.propertyValueId);
                                    propertyobj.put("propertyValueName", matched.propertyValueName);
                                }

                                // Only the first value with the matched name is added. If the
                                // same name appears twice in the text, two entries are added.
                                multipleproperty.put(propertyobj);
                            }
                            // Text that matches no name is skipped up to the next space.
                            int end = matched != null ? matched.propertyValueName.length() : remaining.indexOf(' ');
                            // A negative end (no space left) or an end at the last character means
                            // nothing follows, so the loop ends.
                            remaining = end < 0 || end >= remaining.length() ? "" : remaining.substring(end + 1);
                        }
                        obj.put("propertyValueList", multipleproperty);
                        break;
                    }

                    case "4": {
                        // Free-text rows send the trimmed text as inputStr, with no value list.
                        obj.put("inputStr", content);
                        break;
                    }
                    default:
                        break;


                }

                array.put(obj);
            }

            // The dialog appears only once the whole payload is built; the early returns above
            // never show it.
            DialogUtil.getInstance().showProgressDialog(this);
            jsonObject.put("propertyList", array);
            // The reply is handled in success under "BLDZSaveCommodityRequest".
            NetWork.getInstance().sendRequest(new BLDZSaveCommodityRequest(jsonObject), this);
        } catch (Exception e) {
            e.printStackTrace();
            // If the payload cannot be built, the error is printed and the dialog is closed, and
            // no request is sent.
            DialogUtil.getInstance().cancelProgressDialog();
        }
    }

    //隐藏软键盘
    private void onHideSoftInput() {
        // When no view has focus, there is no window token to pass, so nothing is hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView == null) {
            return;
        }
        // HIDE_NOT_ALWAYS asks the system to hide the keyboard unless the user forced it open.
        inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
