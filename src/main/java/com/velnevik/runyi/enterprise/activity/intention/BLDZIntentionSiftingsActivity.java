/*
 * A filter screen that lets the user narrow a list of intentions by category, type, status and
 * source, and hands the choices back to the activity that started it. It reads three boolean
 * arrays, three filter code strings, a category list and a hasType flag from the launching Intent.
 * Each array holds one button group that acts like a radio group: a click marks one slot, clears
 * the others, then initDataView repaints all nine buttons from the arrays. The category row opens
 * BLDZGoodsClassifyActivity for request 100, and onActivityResult stores its pick. The confirm
 * button turns the marked slots into code strings, and onResult returns them along with the arrays
 * and the category list.
 */
package com.velnevik.runyi.enterprise.activity.intention;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolor.R;
import com.velnevik.bean.BLDZGoodsClassifyBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.BLDZStyleUtil;

import java.util.ArrayList;

/**
 * @Description: 意向筛选
 */
public class BLDZIntentionSiftingsActivity extends BaseActivity {
    /**
     * Category sent back as "categoryId". It starts from the Intent extra, is replaced by the last
     * entry of mSelectClassifyList when that list is non-empty, and the cancel button sets it to
     * "".
     */
    private String categoryId = "";
    /**
     * These three codes start from Intent extras and are recomputed on confirm from datalist2,
     * datalist1 and datalist3. An empty string means the first option of a group, and onResult
     * leaves it out of the result.
     */
    private String intentionStatus = "";
    private String intentionType = "";
    private String intentionSource = "";
    private int index = 0;

    private TextView mTitleTv, mBackTv;
    private Button item1, item2, item3, item4, item5, item6, btn_all, btn_cuohe, btn_qiye, cancle, sure;
    /**
     * One array per button group, read at slots 0 to 2: datalist1 drives item1 to item3, datalist2
     * drives item4 to item6, and datalist3 drives btn_all, btn_cuohe and btn_qiye. Slot 0 is the
     * option the cancel button restores.
     */
    private boolean[] datalist1, datalist2, datalist3;
    private RelativeLayout fenlei;
    private TextView fenleiTv;
    /**
     * Sent as the "whereAreYou" extra when opening the category picker.
     */
    private int ICRYIntentionSiftingsActivity_flag = 32;
    /**
     * The last element supplies both the category id and the label shown in fenleiTv.
     */
    private ArrayList<BLDZGoodsClassifyBean> mSelectClassifyList;
    private LinearLayout mSellTypeLayout, mIntentionLayout;
    /**
     * Taken from the "hasType" extra. When false, layout3 and layout4 are hidden, but their arrays
     * are still read, mapped and returned.
     */
    private boolean mHasType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_intention_siftings);
        // initView must run first, because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view视图
     */
    private void initView() {
        // Defaults to true, so callers that do not send the extra get every group shown.
        mHasType = getIntent().getBooleanExtra("hasType", true);
        mTitleTv = (TextView) findViewById(R.id.header_bar_tv_title);
        mBackTv = (TextView) findViewById(R.id.header_bar_tv_back);

        item1 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item1);
        item2 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item2);
        item3 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item3);
        item4 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item4);
        item5 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item5);
        item6 = (Button) findViewById(R.id.activity_bldz_intention_siftings_item6);
        btn_all = (Button) findViewById(R.id.bldz_intention_publish_all);
        btn_cuohe = (Button) findViewById(R.id.bldz_intention_publish_cuohe);
        btn_qiye = (Button) findViewById(R.id.bldz_intention_publish_qiye);
        cancle = (Button) findViewById(R.id.activity_bldz_intention_siftings_cancle);
        sure = (Button) findViewById(R.id.activity_bldz_intention_siftings_sure);

        fenlei = (RelativeLayout) findViewById(R.id.activity_bldz_intention_siftings_goodsselete);
        fenleiTv = (TextView) findViewById(R.id.activity_bldz_intention_siftings_goodsselete_tv);

        index = getIntent().getIntExtra("index", 0);
        mSellTypeLayout = (LinearLayout) findViewById(R.id.layout3);
        mIntentionLayout = (LinearLayout) findViewById(R.id.layout4);
        if (!mHasType) {
            mSellTypeLayout.setVisibility(View.GONE);
            mIntentionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mBackTv.setVisibility(View.VISIBLE);
        mBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleTv.setText(getResources().getString(R.string.bldz_intentoin_siftings_title));
        // This is null when the extra is absent. The later checks treat null the same as an empty
        // list.
        mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) getIntent().getSerializableExtra("mSelectClassifyList"); // 意向已选择分类
        // These arrays come from the caller and are changed in place by the click handlers.
        // onResult passes them back so the caller can reopen this screen with the same buttons
        // marked.
        datalist1 = getIntent().getBooleanArrayExtra("datalist1");
        datalist2 = getIntent().getBooleanArrayExtra("datalist2");
        datalist3 = getIntent().getBooleanArrayExtra("datalist3");
        categoryId = getIntent().getStringExtra("categoryId");
        intentionStatus = getIntent().getStringExtra("intentionStatus");
        intentionType = getIntent().getStringExtra("intentionType");
        intentionSource = getIntent().getStringExtra("intentionSource");
        // Any group whose array is null or empty is skipped here, so its buttons keep their layout
        // styling.
        initDataView();
        // The category list wins over the "categoryId" extra. For example, a list [A with id "5",
        // B with id "12"] gives categoryId "12" and shows B's categoryName.
        if (mSelectClassifyList != null && mSelectClassifyList.size() > 0) {
            categoryId = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryId;
            fenleiTv.setText(mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName);
        }
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is set first and initBool1 then clears the rest. For example,
                // {true,false,false} followed by a click on item1's neighbour item3 becomes
                // {false,false,true}. Only the arrays change here; the codes are not computed
                // until confirm.
                datalist1[0] = true;
                initBool1(0);
                initDataView();
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist1[1] = true;
                initBool1(1);
                initDataView();
            }
        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist1[2] = true;
                initBool1(2);
                initDataView();
            }
        });
        item4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist2[0] = true;
                initBool2(0);
                initDataView();
            }
        });
        item5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist2[1] = true;
                initBool2(1);
                initDataView();
            }
        });
        item6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist2[2] = true;
                initBool2(2);
                initDataView();
            }
        });
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist3[0] = true;
                initBool3(0);
                initDataView();
            }
        });
        btn_cuohe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist3[1] = true;
                initBool3(1);
                initDataView();
            }
        });
        btn_qiye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datalist3[2] = true;
                initBool3(2);
                initDataView();
            }
        });
        // 分类
        fenlei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BLDZIntentionSiftingsActivity.this,
                        BLDZGoodsClassifyActivity.class);
                intent.putExtra("whereAreYou", ICRYIntentionSiftingsActivity_flag);
                intent.putExtra("from", 1);
                if (mSelectClassifyList != null && mSelectClassifyList.size() > 0) {
                    intent.putExtra("mSelectClassifyList", mSelectClassifyList);
                }
                startActivityForResult(intent, 100);
            }
        });
        // 取消
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel resets each group to slot 0, empties the category and repaints. It does
                // not finish the screen, so nothing reaches the caller until the confirm button is
                // pressed.
                if (datalist1 != null && datalist1.length > 0) {
                    datalist1[0] = true;
                    datalist1[1] = false;
                    datalist1[2] = false;
                }
                if (datalist2 != null && datalist2.length > 0) {
                    datalist2[0] = true;
                    datalist2[1] = false;
                    datalist2[2] = false;
                }
                if (datalist3 != null && datalist3.length > 0) {
                    datalist3[0] = true;
                    datalist3[1] = false;
                    datalist3[2] = false;
                }
                if (mSelectClassifyList != null) {
                    // The list is emptied in place rather than set to null, so onResult still
                    // sends an empty list.
                    mSelectClassifyList.clear();
                }
                categoryId = "";
                fenleiTv.setText("全部分类");
                initDataView();
            }
        });
        // 确定
        sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each marked slot maps to a code. In this group slot 1 gives "2" and slot 2 gives
                // "1", so {false,true,false} yields intentionType "2". The loop does not stop at a
                // match, so the last marked slot decides. If no slot is marked, the value received
                // from the Intent is kept.
                if (datalist1 != null && datalist1.length > 0) {
                    for (int i = 0; i < datalist1.length; i++) {
                        if (datalist1[i]) {
                            switch (i) {
                                case 0:
                                    intentionType = "";
                                    break;
                                case 1:
                                    intentionType = "2";
                                    break;
                                case 2:
                                    intentionType = "1";
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // For status, slot 1 gives "2" and slot 2 gives "3", a different mapping from the
                // type and source groups.
                if (datalist2 != null && datalist2.length > 0) {
                    for (int i = 0; i < datalist2.length; i++) {
                        if (datalist2[i]) {
                            switch (i) {
                                case 0:
                                    intentionStatus = "";
                                    break;
                                case 1:
                                    intentionStatus = "2";
                                    break;
                                case 2:
                                    intentionStatus = "3";
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                // For source, slot 1 (btn_cuohe) gives "2" and slot 2 (btn_qiye) gives "1".
                if (datalist3 != null && datalist3.length > 0) {
                    for (int i = 0; i < datalist3.length; i++) {
                        if (datalist3[i]) {
                            switch (i) {
                                case 0:
                                    intentionSource = ""; // 全部
                                    break;
                                case 1:
                                    intentionSource = "2";
                                    break;
                                case 2:
                                    intentionSource = "1";
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                onResult();
            }
        });
    }

    /**
     * Clears every slot except index and does not set index itself, so the caller must mark the
     * chosen slot before calling it.
     */
    private void initBool1(int index) {
        for (int i = 0; i < datalist1.length; i++) {
            if (i != index) {
                datalist1[i] = false;
            }
        }
    }

    /**
     * Same clearing rule as initBool1, applied to datalist2.
     */
    private void initBool2(int index) {
        for (int i = 0; i < datalist2.length; i++) {
            if (i != index) {
                datalist2[i] = false;
            }
        }
    }

    /**
     * Same clearing rule as initBool1, applied to datalist3.
     */
    private void initBool3(int index) {
        for (int i = 0; i < datalist3.length; i++) {
            if (i != index) {
                datalist3[i] = false;
            }
        }
    }

    /**
     * Repaints the whole screen from the arrays rather than only the clicked button, so a click
     * always leaves the group's old choice unmarked. A marked slot gets the theme background and
     * white text; any other slot gets the noclick drawable and grey1 text.
     */
    private void initDataView() {
        if (datalist1 != null && datalist1.length > 0) {
            if (datalist1[0]) {
                onSetButtonBackgroundColor(item1);
                item1.setTextColor(Color.WHITE);
            } else {
                item1.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item1.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist1[1]) {
                onSetButtonBackgroundColor(item2);
                item2.setTextColor(Color.WHITE);
            } else {
                item2.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item2.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist1[2]) {
                onSetButtonBackgroundColor(item3);
                item3.setTextColor(Color.WHITE);
            } else {
                item3.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item3.setTextColor(getResources().getColor(R.color.grey1));
            }
        }
        if (datalist2 != null && datalist2.length > 0) {
            if (datalist2[0]) {
                onSetButtonBackgroundColor(item4);
                item4.setTextColor(Color.WHITE);
            } else {
                item4.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item4.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist2[1]) {
                onSetButtonBackgroundColor(item5);
                item5.setTextColor(Color.WHITE);
            } else {
                item5.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item5.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist2[2]) {
                onSetButtonBackgroundColor(item6);
                item6.setTextColor(Color.WHITE);
            } else {
                item6.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                item6.setTextColor(getResources().getColor(R.color.grey1));
            }
        }
        if (datalist3 != null && datalist3.length > 0) {
            if (datalist3[0]) {
                onSetButtonBackgroundColor(btn_all);
                btn_all.setTextColor(Color.WHITE);
            } else {
                btn_all.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                btn_all.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist3[1]) {
                onSetButtonBackgroundColor(btn_cuohe);
                btn_cuohe.setTextColor(Color.WHITE);
            } else {
                btn_cuohe.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                btn_cuohe.setTextColor(getResources().getColor(R.color.grey1));
            }
            if (datalist3[2]) {
                onSetButtonBackgroundColor(btn_qiye);
                btn_qiye.setTextColor(Color.WHITE);
            } else {
                btn_qiye.setBackgroundResource(R.drawable.edittext_btn_bg_noclick);
                btn_qiye.setTextColor(getResources().getColor(R.color.grey1));
            }
        }

    }

    /**
     * Only the selected background depends on the static BLDZStyleUtil.isTrade flag; the
     * unselected drawable is the same in both themes.
     */
    private void onSetButtonBackgroundColor(Button button) {
        if (BLDZStyleUtil.isTrade) {
            button.setBackgroundResource(R.drawable.edittext_btn_bg_click);
        } else {
            button.setBackgroundResource(R.drawable.edittext_btn_bg_click_yellow);
        }
    }

    /**
     * 结果
     */
    private void onResult() {
        // The back button finishes without calling setResult, so only this path delivers RESULT_OK
        // to the caller.
        Intent intent = new Intent();
        // 分类
        intent.putExtra("categoryId", categoryId);
        // Empty codes are left out rather than sent as "", so a receiver sees a missing extra for
        // the first option. categoryId, by contrast, is always sent, even when empty.
        if (!TextUtils.isEmpty(intentionStatus)) {
            intent.putExtra("intentionStatus", intentionStatus);
        }
        if (!TextUtils.isEmpty(intentionType)) {
            intent.putExtra("intentionType", intentionType);
        }
        if (!TextUtils.isEmpty(intentionSource)) {
            intent.putExtra("intentionSource", intentionSource);
        }
        if (datalist1 != null && datalist1.length > 0) {
            intent.putExtra("datalist1", datalist1);
        }
        if (datalist2 != null && datalist2.length > 0) {
            intent.putExtra("datalist2", datalist2);
        }
        if (datalist3 != null && datalist3.length > 0) {
            intent.putExtra("datalist3", datalist3);
        }
        // Always sent, and it may be null or empty when no category was chosen or the cancel
        // button cleared it.
        intent.putExtra("mSelectClassifyList", mSelectClassifyList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or one with no data leaves the previous list, categoryId and label as
        // they were.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 100: // 分类
                // The picker returns its list under "classify", not under "mSelectClassifyList".
                // If that list is null or empty, categoryId and the label keep their earlier
                // values while the stored list is replaced.
                mSelectClassifyList = (ArrayList<BLDZGoodsClassifyBean>) data.getSerializableExtra("classify");
                if (mSelectClassifyList != null && mSelectClassifyList.size() > 0) {
                    categoryId = mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryId;
                    fenleiTv.setText(mSelectClassifyList.get(mSelectClassifyList.size() - 1).categoryName);
                }
                break;
        }
    }

}
