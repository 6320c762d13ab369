package com.velnevik.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Reads every non-deleted raw contact, collects mobile numbers and a number-to-name map, and saves
 * both to SharedPreferences when done.
 */
public class MatchContactsTask extends AsyncTask<String, Integer, String> {

    private JSONObject mJsonObject = new JSONObject();
    private Context mContext;
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAXIMUM_POOL_SIZE = 100;
    private static final int KEEP_ALIVE = 1;

    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<Runnable>(10);
    private static final ThreadPoolExecutor threadPoolExecutorsExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
                                                                                                KEEP_ALIVE, TimeUnit.SECONDS,
                                                                                                sWorkQueue);

    public MatchContactsTask(Context context) {
        mContext = context;
    }

    private StringBuilder phoneNumsBuilder;// 拼接通讯录电话号码
    private Map<String, String> contactMap = new HashMap<String, String>();

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected String doInBackground(String... params) {
        Log.i("tag", "开始同步通讯录时间");
        List<Long> ids = loadAllContactIds();
        phoneNumsBuilder = new StringBuilder();
        long oldTime = System.currentTimeMillis();
        if (ids != null) {
            Log.i("tag", "同步通讯录数量:" + ids.size());
            for (long id : ids) {
                // Cancellation is checked between contacts, so a cancel takes effect after the
                // current one finishes.
                if (isCancelled()) {
                    Log.i("tag", "取消同步通讯录");
                    break;
                }
                loadAllContactInfo(id);
            }
        }
        // Integer division in whole minutes: a 90 s run logs 1.
        long bewteen = (System.currentTimeMillis() - oldTime) / (1000 * 60);// 同步通讯录需要的时间
        Log.i("tag", "同步通讯录时间:" + bewteen + "分钟");
        return null;
    }

    /**
     * 加载所有的联系人ID
     */
    private List<Long> loadAllContactIds() {
        ContentResolver cr = mContext.getContentResolver();
        List<Long> arr = new ArrayList<Long>();
        // 获得所有的联系人
        Cursor cursor = cr.query(ContactsContract.RawContacts.CONTENT_URI, null, ContactsContract.RawContacts.DELETED + " = 0", null, null);
        // 循环遍历ID
        if (cursor != null && cursor.moveToFirst()) {
            do {
                long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
                arr.add(id);
            } while (cursor.moveToNext());
            cursor.close();
        }
        return arr;
    }

    /**
     * 获取联系人的数据
     */
    private void loadAllContactInfo(long id) {
        String name = null, phone = null;
        boolean isPhone = false;
        Cursor cursor = null;
        try {
            ContentResolver cr = mContext.getContentResolver();
            cursor = cr.query(ContactsContract.Data.CONTENT_URI, null, "raw_contact_id = " + id, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 读取数据
                    String mimetype = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
                    if (mimetype.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                        name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                    } else if (mimetype.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                        // Dashes and spaces are removed before the mobile check, e.g. "138-0013
                        // 8000" becomes "13800138000".
                        phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "").replace(" ", "");
                        if (BLDZRegularCheckUtil.isMobile(phone)) {
                            // Each mobile number is followed by a comma, so the saved string ends
                            // with ",".
                            phoneNumsBuilder.append(phone).append(",");
                            isPhone = true;
                        }
                    }
                } while (cursor.moveToNext()); // 指针移动
                // One entry per contact, keyed by the last phone row read for it; a repeated
                // number keeps the later contact's name.
                if (isPhone) {
                    contactMap.put(phone, name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }

    }

    @Override
    protected void onProgressUpdate(Integer... progresses) {

    }

    @Override
    protected void onPostExecute(String result) {
        // 如果拼接的通讯录号码为空则不需要保存到本地
        if (!TextUtils.isEmpty(phoneNumsBuilder.toString())) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("bldz_contacts_sharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor contactsEditor = sharedPreferences.edit();
            contactsEditor.putString("bldz_contacts", phoneNumsBuilder.toString());
            contactsEditor.commit();
        }

        if (contactMap.size() > 0) {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("bldz_contacts_name_sharedPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor contactsEditor = sharedPreferences.edit();
            // Stored as JSON object text mapping number to name.
            contactsEditor.putString("bldz_contacts_name", new Gson().toJson(contactMap).toString());
            contactsEditor.commit();
        }
        cancel(true);
    }

}
