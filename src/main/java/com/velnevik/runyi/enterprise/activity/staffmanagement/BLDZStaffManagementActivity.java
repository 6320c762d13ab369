/*
 * Lists staff records fetched from the staff URL, sorted into letter groups with a side letter bar
 * for jumping, and filterable by a keyword typed into the search box. Each request goes out
 * through requestData with this activity as the NetWork callback, with a progress dialog shown.
 * success parses the reply on the UI thread and copies the records into userBeanList. It then
 * posts that list to handler, whose handleMessage calls setAdapter. setAdapter tags each record
 * with a sort letter, orders the records and refreshes the list. A button opens the detail screen
 * to add a staff member.
 */
package com.velnevik.runyi.enterprise.activity.staffmanagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolor.R;
import com.google.gson.Gson;
import com.velnevik.bean.BLDZStaffInfoBean;
import com.velnevik.icolleague2.base.BaseActivity;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.request.BLDZSelectAllStaffRequest;
import com.velnevik.response.BLDZStaffResponse;
import com.velnevik.runyi.enterprise.adapter.BLDZStaffAdapter;
import com.velnevik.runyi.enterprise.view.SideBar;
import com.velnevik.util.BLDZConfigUtil;
import com.velnevik.util.CharacterParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BLDZStaffManagementActivity extends BaseActivity implements View.OnClickListener, NetWorkCallback {

    private TextView mBackTv;
    private TextView mTitleTv;
    private ImageButton imgb_adduser;
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private BLDZStaffAdapter adapter;
    /**
     * Refilled by every matching response and handed to handler as the message object, so the same
     * list instance is reused across refreshes.
     */
    private List<BLDZStaffInfoBean> userBeanList;
    private boolean ispause;
    /**
     * The list passed to the adapter constructor; setAdapter clears and refills this same instance
     * so later refreshes only need notifyDataSetChanged.
     */
    private List<BLDZStaffInfoBean> datas;
    private EditText ed_select;
    private BLDZStaffInfoBean bean;


    /**
     * Casts the obj of any message it receives to the staff list and rebuilds the view; success
     * posts here with what set to 1.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            List<BLDZStaffInfoBean> datass = (List<BLDZStaffInfoBean>) msg.obj;
            setAdapter(datass);
        }
    };


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldz_staff_management);
        initView();
        initData();
    }

    public void initView() {
        mBackTv = (TextView) this.findViewById(R.id.title_back);
        imgb_adduser = (ImageButton) this.findViewById(R.id.imgb_adduser);
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sortListView = (ListView) this.findViewById(R.id.lv_list);
        ed_select = (EditText) this.findViewById(R.id.ed_select);
    }

    /**
     * Sends the first request right away; onResume also calls requestData, so the first time the
     * screen shows, the list is requested twice.
     */
    public void initData() {
        userBeanList = new ArrayList<BLDZStaffInfoBean>();
        mBackTv.setOnClickListener(this);
        imgb_adduser.setOnClickListener(this);
        datas = new ArrayList<BLDZStaffInfoBean>();
        requestData();
        // Any editor action, such as pressing search on the keyboard, reloads using the box's
        // current text as keyword and then hides the keyboard.
        ed_select.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                requestData();
                hide();
                return true;
            }
        });
        ed_select.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box reloads the unfiltered first page without a search action, so
                // an emptied filter does not leave stale results.
                if (s.length() == 0) {
                    requestData();
                    hide();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Hides the soft keyboard using the decor view's window token; before the decor view exists
     * nothing is done.
     */
    public void hide() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Tags, sorts and shows the given records; attaching the dialog to the side bar and resetting
     * its listener on every call is repeated but harmless.
     */
    public void setAdapter(List<BLDZStaffInfoBean> datass) {
        sideBar.setTextView(dialog);
        datas.clear();
        datas.addAll(getDatas(datass));
        // Orders by the sort letter from getDatas, with "#" always last: tags "#", "B", "A" sort
        // to A, B, #.
        Collections.sort(datas, new Comparator<BLDZStaffInfoBean>() {
            @Override
            public int compare(BLDZStaffInfoBean o1, BLDZStaffInfoBean o2) {
                // "#" entries go to the end
                if (o1.extend4.equals("#") && o2.extend4.equals("#")) {
                    return 0;
                } else if (o1.extend4.equals("#")) {
                    return 1;
                } else if (o2.extend4.equals("#")) {
                    return -1;
                } else {
                    return o1.extend4.compareTo(o2.extend4);
                }

            }
        });
        // The adapter is built once, on the first response; later calls reuse it and just notify
        // it of the new contents of datas.
        if (adapter == null) {
            adapter = new BLDZStaffAdapter(datas, this);
            sortListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


        sideBar.setOnSelectChangeListener(new SideBar.OnSelectChangeListener() {
            @Override
            public void onSelectChange(String letter) {
                // The letter's first character code is looked up, e.g. "C" gives 67; -1 means no
                // entry starts with that letter, so the list does not move.
                int ascii = letter.charAt(0);
                int position = adapter.getPositionFroAscii(ascii);
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });


    }

    /**
     * Sets extend4 on each record in place and returns the same list; extend4 is the sort key that
     * the comparator and the side bar rely on.
     */
    private List<BLDZStaffInfoBean> getDatas(List<BLDZStaffInfoBean> array) {
        for (int i = 0; i < array.size(); i++) {
            // Takes the first character of the converted name and upper-cases it; this needs
            // getSelling to return at least one character.
            String sortString = CharacterParser.getInstance().getSelling(array.get(i).empName).substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                array.get(i).extend4 = sortString;
            } else {
                array.get(i).extend4 = "#";
            }
        }
        return array;
    }

    /**
     * Builds the request body from the search box and sends it; the reply comes back through
     * success or fail.
     */
    public void requestData() {
        String whereS = ed_select.getText().toString();
        JSONObject jsonObject = new JSONObject();
        try {
            // A non-empty box sends only keyWord; an empty box asks for page 1 with up to 100
            // records.
            if (whereS.length() > 0) {

                jsonObject.put("keyWord", whereS);
            } else {
                jsonObject.put("pageNum", 1);
                jsonObject.put("pageSize", 100);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetWork.getInstance().sendRequest(new BLDZSelectAllStaffRequest(jsonObject.toString(), BLDZConfigUtil.getInst().getStaffUrl()), BLDZStaffManagementActivity.this);
        DialogUtil.getInstance().showProgressDialog(BLDZStaffManagementActivity.this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_back) {
            this.finish();
        } else if (viewId == R.id.imgb_adduser) {
            // Type 1 with the add title opens the detail screen in add mode; onResume reloads the
            // list on return.
            Intent intent = new Intent(BLDZStaffManagementActivity.this, BLDZStaffDetailsActivity.class);
            intent.putExtra("titlename", "员工新增");
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void success(final String responseString, final Response response, Object... args) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Empty replies are dropped, and any parse or data error is caught and printed,
                // leaving the current list shown.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        if (response == null || response.request() == null) {
                            return;
                        }
                        // Routes by the request's tag, and only the staff-list tag is handled; the
                        // progress dialog is cancelled only in that branch.
                        String requestTag = response.request().tag().toString();
                        switch (requestTag) {
                            case "BLDZSelectAllStaffRequest":
                                DialogUtil.getInstance().cancelProgressDialog();
                                BLDZStaffResponse data = new Gson().fromJson(responseString, BLDZStaffResponse.class);
                                if (userBeanList != null) {
                                    userBeanList.clear();
                                    userBeanList.addAll(data.data);
                                }
                                // The list is handed on through handler rather than shown
                                // directly, so setAdapter runs from handleMessage.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = userBeanList;
                                handler.sendMessage(msg);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void fail(int code, String message, Object... args) {
        // Only closes the progress dialog; the list keeps what it last showed.
        DialogUtil.getInstance().cancelProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen comes back, so changes made on the detail screen show up.
        requestData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ispause = true;
    }
}
