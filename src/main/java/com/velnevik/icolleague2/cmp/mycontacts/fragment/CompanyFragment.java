/*
 * Shows the company directory as a drill-down, one department level at a time. Each level is
 * fetched over the network and pushed onto allContactsList, which acts as a breadcrumb stack shown
 * in the catalogue list. The same level's sub-departments and users fill the department and user
 * lists. Tapping a department fetches and pushes the next level, and tapping a breadcrumb trims
 * the stack back to that level. Tapping a user opens their details, adds them to a chooser, or
 * hands them to the forwarding screen. A separate request loads the common contacts once, so the
 * details screen can be told whether the user is one of them.
 */
package com.velnevik.icolleague2.cmp.mycontacts.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.ralvato.contacts.R;
import com.google.gson.Gson;
import com.velnevik.icolleague2.cmp.mycontacts.activity.ChoseMemberActivity;
import com.velnevik.icolleague2.cmp.mycontacts.activity.ContactsDetailActivity;
import com.velnevik.icolleague2.cmp.mycontacts.activity.TransmitContactsActivity;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.CatalogueAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.adapter.PersonAdapter;
import com.velnevik.icolleague2.cmp.mycontacts.model.ContactVo;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.CommonContactBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.bean.ContactsListNewBean;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.DepartmentRequst;
import com.velnevik.icolleague2.cmp.mycontacts.service.request.SearchContactsRequst;
import com.velnevik.icolleague2.utils.DialogUtil;
import com.velnevik.icolleague2.utils.initdata.InitConfig;
import com.velnevik.icolleague2.utils.net.NetWork;
import com.velnevik.icolleague2.utils.net.NetWorkCallback;
import com.velnevik.icolleague2.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

public class CompanyFragment extends BaseContactFragment implements AdapterView.OnItemClickListener {
    private ListViewForScrollView catalogueListview;
    private ListViewForScrollView deptmentListview;
    private ListViewForScrollView contactListview;
    private CatalogueAdapter catalogueAdapter;
    private PersonAdapter deptmentAdapter;
    private PersonAdapter contactAdapter;

    private boolean mIsVisibleToUser;

    /**
     * 默认的部门id
     */
    private static final String DEFAULT_DEPT_ID = "1";

    private View listDivider;
    /**
     * Breadcrumb stack: entry 0 is the level titled with the company name, and each later entry is
     * a department opened below the one before it. The catalogue list shows this whole list, and
     * breadcrumb taps index straight into it.
     */
    private ArrayList<ContactsListNewBean> allContactsList = new ArrayList<>();
    /**
     * Stays null until a common-contacts response succeeds; getData treats null as "not loaded
     * yet" and requests it again.
     */
    private List<CommonContactBean.CommonContactEntity> commonData;
    private Map<String, String> usrMap = new LinkedHashMap<>();
    private int curIndex = 0;

    public CompanyFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here; a missing CONTACT_TYPE key yields 0. The response
        // handler in getContactData uses the adapters that setAdapter() creates below, so the
        // views and adapters have to exist before any response is handled.
        View inflate = inflater.inflate(R.layout.fragment_company_contact, null);
        contactType = getArguments().getInt("CONTACT_TYPE");
        findViews(inflate);
        getData();
        setAdapter();
        return inflate;
    }

    /**
     * Both requests are skipped once their data is held, so repeated calls, such as the parent
     * calling it each time it is shown again, don't reload or duplicate levels. An empty
     * department id paired with the company name as title requests the root level.
     */
    @Override
    public void getData() {
        if (allContactsList.isEmpty()) {
            getContactData("", InitConfig.getInstance().companyName);
        }
        if (commonData == null) {
            getCommonData();
        }
    }

    /***网络请求：获取常用联系人，打开联系人详情时用来判断是否是常用联系人**/
    private void getCommonData() {
        // An empty search string is sent; a failure is ignored, which leaves commonData null so
        // the next getData retries.
        NetWork.getInstance().sendRequest(new SearchContactsRequst(""), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, Object... args) {
                // Nothing is parsed once the fragment is detached and getActivity() returns null.
                if (!TextUtils.isEmpty(responseString) && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                CommonContactBean commonContactBean = new Gson().fromJson(responseString, CommonContactBean.class);
                                // When the server reports failure, commonData stays null, and
                                // isCommonContact answers false for everyone.
                                if (commonContactBean.success) {
                                    commonData = commonContactBean.data;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(int errorCode, String message, Object... args) {
            }
        });
    }

    /**
     * All three lists share this fragment as their click listener; onItemClick tells them apart by
     * the type of the tapped row's view tag.
     */
    private void findViews(View view) {
        catalogueListview = (ListViewForScrollView) view.findViewById(R.id.catalogue_listview);
        deptmentListview = (ListViewForScrollView) view.findViewById(R.id.deptment_listview);
        contactListview = (ListViewForScrollView) view.findViewById(R.id.contact_listview);
        catalogueListview.setOnItemClickListener(this);
        deptmentListview.setOnItemClickListener(this);
        contactListview.setOnItemClickListener(this);
    }

    /***网络请求：获取该用户下的部门员工联系人数据**/
    private void getContactData(String deptId, final String title) {
        // The title travels as the trailing argument of sendRequest and is read back from args[0]
        // in the callback. That way each response is labelled with the department that was asked
        // for.
        NetWork.getInstance().sendRequest(new DepartmentRequst(deptId), new NetWorkCallback() {
            @Override
            public void success(final String responseString, Response response, final Object... args) {
                if (!TextUtils.isEmpty(responseString) && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // This local shadows the method's title parameter; if no argument
                                // comes back it stays empty, and the level is then never treated
                                // as the root.
                                String title = "";
                                if (args != null && args.length > 0) {
                                    title = (String) args[0];
                                }
                                // Malformed JSON, or a missing data, deptList or userList, throws
                                // here. The catch below logs it and shows a message, so the
                                // screen stays as it was.
                                ContactsListNewBean contactsListBean = new Gson().fromJson(responseString, ContactsListNewBean.class);
                                boolean success = contactsListBean.success;
                                if (!success) {
                                    // Uses the inherited activity field rather than getActivity(),
                                    // which was checked above.
                                    DialogUtil.showToast(activity, "获取通讯录失败.");
                                    return;
                                }
                                // Departments are copied into contactList ahead of users, so the
                                // merged list lists all sub-departments first.
                                contactsListBean.title = title;
                                ArrayList<ContactsListNewBean.ContactEntity.DeptListEntity> deptList = contactsListBean.data.deptList;

                                ArrayList<ContactsListNewBean.ContactEntity.UserListEntity> userList = contactsListBean.data.userList;
                                ArrayList<ContactsListNewBean.ContactEntity.ContactList> tempList = new ArrayList<ContactsListNewBean.ContactEntity.ContactList>();
                                tempList.addAll(deptList);
                                tempList.addAll(userList);
                                contactsListBean.data.contactList = tempList;
                                // A root response resets the stack so refetching the root doesn't
                                // stack a duplicate. For example, [Company, Sales] becomes
                                // [Company]. The test compares titles only, so a department whose
                                // name equals the company name also resets it.
                                if (TextUtils.equals(title, InitConfig.getInstance().companyName)) {
                                    allContactsList.clear();
                                }
                                // The new level goes on top and both lists are shown for it
                                // (first, root and userShow all true).
                                allContactsList.add(contactsListBean);
                                setAdapter(contactsListBean, true, true, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogUtil.showToast(activity, "获取通讯录失败.");
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(int errorCode, String message, Object... args) {
                // A failed request only dismisses the progress dialog; no message is shown, and
                // the stack and lists stay unchanged.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.getInstance().cancelProgressDialog();
                        }
                    });
                }


            }
        }, title);
    }

    /**
     * Can be called any number of times. Each adapter is created once and kept across view
     * recreation. If a freshly inflated list has no adapter, the second check in each pair
     * attaches the existing one.
     */
    private void setAdapter() {
        if (catalogueAdapter == null) {
            catalogueAdapter = new CatalogueAdapter(activity);
            catalogueListview.setAdapter(catalogueAdapter);
        }
        if (catalogueListview.getAdapter() == null) {
            catalogueListview.setAdapter(catalogueAdapter);
        }
        if (deptmentAdapter == null) {
            deptmentAdapter = new PersonAdapter(activity);
            deptmentListview.setAdapter(deptmentAdapter);
        }
        if (deptmentListview.getAdapter() == null) {
            deptmentListview.setAdapter(deptmentAdapter);
        }
        if (contactAdapter == null) {
            contactAdapter = new PersonAdapter(activity);
            contactListview.setAdapter(contactAdapter);
        }
        if (contactListview.getAdapter() == null) {
            contactListview.setAdapter(contactAdapter);
        }
    }

    /****
     * @param isRoot    当前是否是根目录
     * @param userShow  当前是否需要显示个人
     ****/
    private void setAdapter(final ContactsListNewBean contactsListBean, boolean isFrist, boolean isRoot, boolean userShow) {
        catalogueAdapter.setData(allContactsList);
        catalogueAdapter.notifyDataSetChanged();
        catalogueListview.setHeaderDividersEnabled(true);
        catalogueListview.setFooterDividersEnabled(true);

        ArrayList<ContactsListNewBean.ContactEntity.DeptListEntity> deptList = contactsListBean.data.deptList;

        if (userShow) {
            deptmentListview.setVisibility(View.VISIBLE);
            deptmentAdapter.setData(contactsListBean);
            deptmentAdapter.setCurrentType(ContactType.DEPARTMENT.getVal());
            deptmentAdapter.notifyDataSetChanged();
        } else {
            // Hiding the department list also hides the user list, so a collapsed level shows
            // neither.
            if (deptmentListview.getVisibility() == View.VISIBLE && !isFrist && !isRoot) {
                if (contactListview.getVisibility() == View.VISIBLE) {
                    contactListview.setVisibility(View.GONE);
                    contactAdapter.notifyDataSetChanged();
                }
                deptmentListview.setVisibility(View.GONE);
                deptmentAdapter.notifyDataSetChanged();
            } else {
                deptmentListview.setVisibility(View.VISIBLE);
                deptmentAdapter.setData(contactsListBean);
                deptmentAdapter.setCurrentType(ContactType.DEPARTMENT.getVal());
                deptmentAdapter.notifyDataSetChanged();
            }
        }

        ArrayList<ContactsListNewBean.ContactEntity.UserListEntity> userList = contactsListBean.data.userList;
        // An empty or null user list hides the user view whatever userShow says.
        if (userList == null || userList.isEmpty()) {
            contactListview.setVisibility(View.GONE);
        } else {
            if (userShow) {
                contactListview.setVisibility(View.VISIBLE);
                contactAdapter.setData(contactsListBean);
                contactAdapter.setCurrentType(ContactType.COMMON_USE.getVal());
                contactAdapter.notifyDataSetChanged();
            } else {
                // Unlike the department branch, isRoot isn't checked here, so at the root a
                // visible user list can still be hidden.
                if (contactListview.getVisibility() == View.VISIBLE && !isFrist) {
                    contactListview.setVisibility(View.GONE);
                    contactAdapter.notifyDataSetChanged();
                } else {
                    contactListview.setVisibility(View.VISIBLE);
                    contactAdapter.setData(contactsListBean);
                    contactAdapter.setCurrentType(ContactType.COMMON_USE.getVal());
                    contactAdapter.notifyDataSetChanged();
                }
            }
        }
        deptmentAdapter.notifyDataSetChanged();
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Breadcrumb tap: every level after position is removed, so the tapped level becomes the
        // top. size is read before trimming, so size - position - 1 counts the levels that were
        // dropped.
        if (view.getTag() instanceof CatalogueAdapter.CatalogueHolder) {
            ContactsListNewBean contactsListNewBean = allContactsList.get(position);
            int size = allContactsList.size();
            allContactsList.subList(position + 1, allContactsList.size()).clear();
            if (position != 0) {
                // Take the stack [Company, Sales, East]. Tapping Sales drops East (3 - 1 - 1 = 1),
                // so Sales is shown. Tapping Sales again drops nothing (0), so if Sales has only
                // departments or only users its lists toggle hidden or visible. A level with both
                // kinds of entries is always shown.
                if (contactsListNewBean.data.deptList.size() > 0 && contactsListNewBean.data.userList.size() > 0) {
                    setAdapter(contactsListNewBean, true, false, true);
                } else {
                    if (size - position - 1 >= 1) {
                        setAdapter(contactsListNewBean, false, false, true);
                    } else {
                        setAdapter(contactsListNewBean, false, false, false);
                    }
                }
            } else {
                // Tapping the root always shows its lists in full.
                setAdapter(contactsListNewBean, false, true, true);
            }
        }

        // Department row: the stack isn't changed here; the next level is pushed when its response
        // arrives in getContactData.
        if (view.getTag() instanceof PersonAdapter.DeptViewHolder) {
            ContactsListNewBean.ContactEntity.ContactList contact = deptmentAdapter.getContactsItemList().get(position);
            if (contact instanceof ContactsListNewBean.ContactEntity.DeptListEntity) {
                ContactsListNewBean.ContactEntity.DeptListEntity deptListEntity = (ContactsListNewBean.ContactEntity.DeptListEntity) contact;
                String deptId = deptListEntity.deptId;
                String deptName = deptListEntity.deptName;

                getContactData(deptId, deptName);
            }
        }

        if (view.getTag() instanceof PersonAdapter.PersonViewHolder) {
            // 1 is the COMMON_USE code that setAdapter gives the user adapter. The row position
            // indexes the user list of the level that the tapped list's adapter holds.
            if (contactAdapter.getCurrentType() == 1) {
                PersonAdapter tempAdapter = (PersonAdapter) parent.getAdapter();
                ContactsListNewBean contactsListNewBean = tempAdapter.bean;
                ContactsListNewBean.ContactEntity.ContactList contact = contactsListNewBean.data.userList.get(position);
                if (contact instanceof ContactsListNewBean.ContactEntity.UserListEntity) {
                    ContactsListNewBean.ContactEntity.UserListEntity entity = (ContactsListNewBean.ContactEntity.UserListEntity) contact;
                    String userid = entity.userId;
                    final String userName = entity.userName;
                    // In choose mode inside ChoseMemberActivity the user is added there.
                    // Otherwise, outside choose mode the details screen opens with the
                    // common-contact flag. In choose mode under any other host, the activity is
                    // cast to TransmitContactsActivity.
                    if (!addPerson(view, userid, userName)) {//选人状态
                        if (!isChoose) {
                            Intent intent = new Intent(activity, ContactsDetailActivity.class);
                            intent.putExtra("userid", userid);
                            boolean isCommon = isCommonContact(userid);
                            intent.putExtra("isCommon", isCommon);
                            activity.startActivity(intent);
                        } else {
                            ((TransmitContactsActivity) activity).addItem(userid, userName, ContactType.COMMON_USE.getVal());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when choosing inside ChoseMemberActivity. measure(0, 0) passes unspecified
     * specs, so the row reports its natural width, and that width is handed on with the contact.
     */
    private boolean addPerson(View view, String userid, final String userName) {
        boolean isAddPerson = false;
        if (isChoose && (activity instanceof ChoseMemberActivity)) {
            view.measure(0, 0);
            int width = view.getMeasuredWidth();
            ContactVo contactVo = new ContactVo();
            contactVo.setContactId(userid);
            contactVo.setContactName(userName);
            ((ChoseMemberActivity) activity).addPerson(contactVo, width);
            isAddPerson = true;
        }
        return isAddPerson;
    }


    /**
     * 判断某个联系人是否是常用联系人
     *
     * @param userId
     * @return true 表示该联系人是常用联系人
     */
    private boolean isCommonContact(String userId) {

        // False until the common contacts have loaded, so details opened earlier show the user as
        // not common. userId must be non-null for the equals call in the loop.
        if (commonData == null || commonData.isEmpty()) {
            return false;
        }

        for (CommonContactBean.CommonContactEntity entity : commonData) {
            if (userId.equals(entity.userId)) {
                return true;
            }

        }
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
