/*
 * Caches the signed-in user's profile and credentials. saveObject Java-serializes an object,
 * hex-encodes it with bytesToHexString and stores it in the private icry_cache SharedPreferences
 * file; readObject reverses this with StringToBytes and deserialization. The profile getters and
 * role checks each read a QuickRegisterEntity back under a caller-supplied key and return an empty
 * string or a fixed boolean when none is stored. Token, phone and password go through the
 * CacheUtil singleton instead, as plain strings under caller-supplied keys.
 */
package com.velnevik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanvolor.bulk.workbench.entity.QuickRegisterEntity;
import com.velnevik.icolleague2.utils.CacheUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BLDZCacheUtil {

    /**
     * Key names for callers to pass in; the methods below take their key as a parameter instead of
     * reading these fields.
     */
    public static final String AUTHORIZATION = "Authorization";
    public static final String PASSWORD = "Password";

    public static final String USERINFO = "userInfo";
    public static final String TOKEN = "icry_token";
    /**
     * SharedPreferences file opened by both saveObject and readObject; values written under
     * another file name would not be found here.
     */
    public static final String ICRY_CACHE = "icry_cache";

    /**
     * 获取memberId的数据
     * @param context
     * @return
     */
    public static String getMemberId(Context context, String USERINFO) {
        // The USERINFO parameter shadows the same-named constant and is the key actually read. The
        // stored value must be a QuickRegisterEntity or the cast throws; a missing or unreadable
        // entry gives null, which becomes "". The other profile getters follow the same pattern.
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.memberId;
    }

    /**
     * 获取empId的数据
     * @param context
     * @return
     */
    public static String getEmpId(Context context,String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.empId;
    }

    /**
     * 获取nickName的数据
     * @param context
     * @return
     */
    public static String getNickName(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.nickName;
    }

    /**
     * 获取loginName的数据
     * @param context
     * @return
     */
    public static String getLoginName(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.loginName;
    }

    /**
     * 获取status的数据
     * @param context
     * @return
     */
    public static String getStatus(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.status;
    }

    /**
     * 获取isPersonal的数据
     * @param context
     * @return
     */
    public static String getIsPersonal(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.isPersonal;
    }

    /**
     * 获取isAdmin的数据
     * @param context
     * @return
     */
    public static String getIsAdmin(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        return userinfo == null ? "" : userinfo.adminFlag;
    }

    /**
     * 获取token的数据
     *
     * @return
     */
    public static String getToken(String TOKEN) {
        // Returned as CacheUtil gives it, with no empty-string fallback, unlike getPassword.
        String token = CacheUtil.getInstance().getValueByKey(TOKEN);
        return token;
    }

    /**
     * 设置Token
     *
     * @param token
     */
    public static void setToken(String token, String TOKEN) {
        // Arguments are value then key, the reverse of CacheUtil.setValueByKey.
        CacheUtil.getInstance().setValueByKey(TOKEN, token);
    }

    /**
     * 获取Phone
     *
     * @return
     */
    public static String getPhone(Context context, String USERINFO) {
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        // The phone is read from the serialized entity, while setPhone writes to CacheUtil; the
        // two stores are separate, so setPhone does not change this result.
        return userinfo == null ? "" : userinfo.mobile;
    }

    /**
     * 设置Phone
     *
     * @param phone
     */
    public static void setPhone(String phone, String PHONE) {
        CacheUtil.getInstance().setValueByKey(PHONE, phone);
    }

    /**
     * 设置Password
     *
     * @param password
     */
    public static void setPassword(String password, String PASSWORD) {
        CacheUtil.getInstance().setValueByKey(PASSWORD, password);
    }

    /**
     * 获取Password
     *
     * @return
     */
    public static String getPassword(String PASSWORD) {
        String password = CacheUtil.getInstance().getValueByKey(PASSWORD);
        // Null and empty both become "", so callers never get null.
        if(TextUtils.isEmpty(password)) {
            password="";
        }
        return password;

    }

    /**
     * token为空时返回true
     */
    public static boolean isTokenEmpty(String TOKEN) {

        String token = BLDZCacheUtil.getToken(TOKEN);
        // TextUtils.isEmpty treats null and "" alike, so a missing token and a cleared one both
        // count as empty.
        return TextUtils.isEmpty(token);
    }

    /**
     * 判断是否为中介经纪人
     */
    public static boolean isBroker(Context context, String USERINFO) {
        boolean isBroker = false;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        // All tag types are joined with commas, e.g. tags R10 and R20 give "R10,R20", so one
        // substring test covers every tag.
        StringBuffer sb = new StringBuffer();
        if (userinfo != null && userinfo.roleTags != null && userinfo.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean bean : userinfo.roleTags) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.tagType);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            // Substring match: "R10,R22" matches through R22 and gives true, while "R10,R20" gives
            // false. A null entity or no tags leaves the string empty and the result false.
            if (sb.toString().contains("R11") || sb.toString().contains("R22")) {
                isBroker = true;
            }
        }
        return isBroker;
    }


    /**
     * 判断是否为中介企业
     */
    public static boolean isEnterprise(Context context, String USERINFO) {
        boolean isBroker = false;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        StringBuffer sb = new StringBuffer();
        if (userinfo != null && userinfo.roleTags != null && userinfo.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean bean : userinfo.roleTags) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.tagType);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            // True when any tag type contains R20.
            if (sb.toString().contains("R20")) {
                isBroker = true;
            }
        }
        return isBroker;
    }

    /**
     * 判断是否为人脉经纪人
     */
    public static boolean isMatchMaker(Context context, String USERINFO) {
        boolean isBroker = false;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        StringBuffer sb = new StringBuffer();
        if (userinfo != null && userinfo.roleTags != null && userinfo.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean bean : userinfo.roleTags) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.tagType);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            // True when any tag type contains R11, so every user true here is also true for
            // isBroker.
            if (sb.toString().contains("R11")) {
                isBroker = true;
            }
        }
        return isBroker;
    }

    /**
     * 判断是否为游客
     */
    public static boolean isTourist(Context context, String USERINFO) {
        boolean isBroker = false;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        StringBuffer sb = new StringBuffer();
        // Unlike the other checks, a missing entity counts as true here.
        if (userinfo != null) {
            if (userinfo.roleTags != null && userinfo.roleTags.size() > 0) {
                // With two or more tags nothing is appended, so the result stays false whatever
                // the tags are.
                if (userinfo.roleTags.size() > 1) {
                    isBroker = false;
                } else {
                    QuickRegisterEntity.RoleTagsBean bean1 = userinfo.roleTags.get(0);
                    sb.append(bean1.tagType);
                }
            } else {
                // A stored entity with null or empty roleTags counts as true.
                isBroker = true;
            }
        } else {
            isBroker = true;
        }

        // The string has text only when exactly one tag exists: a single R19 or R29 tag gives
        // true, any other single tag false.
        if (!TextUtils.isEmpty(sb.toString())) {
            if (sb.toString().contains("R19") || sb.toString().contains("R29")) {
                isBroker = true;
            }
        }
        return isBroker;
    }

    /**
     * 判断是否设置过关注标签，true表示设置过
     */
    public static boolean isInterestSetting(Context context, String USERINFO) {
        // Starts true, so when no entity is stored the user counts as having set tags; only a
        // stored entity with null or empty preferenceTags gives false.
        boolean isSetting = true;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        if (userinfo != null) {
            if (userinfo.preferenceTags != null && userinfo.preferenceTags.size() > 0) {
                isSetting=true;
            }else{
                isSetting=false;
            }
        }
        return isSetting;
    }

    /**
     * 判断是否为分析经纪人
     */
    public static boolean isAnalyst(Context context, String USERINFO) {
        boolean isEnterprise = false;
        QuickRegisterEntity userinfo = (QuickRegisterEntity) readObject(context, USERINFO);
        StringBuffer sb = new StringBuffer();
        if (userinfo != null && userinfo.roleTags != null && userinfo.roleTags.size() > 0) {
            for (QuickRegisterEntity.RoleTagsBean bean : userinfo.roleTags) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(bean.tagType);
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            // True when any tag contains R10 or R21, e.g. "R21,R11" gives true.
            if (sb.toString().contains("R10") || sb.toString().contains("R21")) {
                isEnterprise = true;
            }
        }
        return isEnterprise;
    }


    /**
     * save Object
     */
    public static void saveObject(Context ctx, String key, Object ser) {
        // ser and everything it references must be Serializable, otherwise writeObject throws and
        // the catch below handles it.
        try {
            SharedPreferences sharedata = ctx.getSharedPreferences(ICRY_CACHE, Context.MODE_PRIVATE);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(ser);
            String bytesToHexString = bytesToHexString(bos.toByteArray());
            // commit writes to disk before returning, and readObject sees the new value at once.
            sharedata.edit().putString(key, bytesToHexString).commit();
        } catch (Exception e) {
            // Any failure is only printed; nothing is stored and the previous value under key
            // stays.
            e.printStackTrace();
        }
    }

    /**
     * Two upper-case hex digits per byte, so the output is twice the input length; null gives null
     * and an empty array gives "".
     */
    public static String bytesToHexString(byte[] bArray) {
        if (bArray == null) {
            return null;
        }
        if (bArray.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255, e.g. byte -1 becomes 255 and
            // prints as "ff" rather than "ffffffff".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            // Pads single digits: byte 5 gives "5", written as "05", keeping every byte two
            // characters wide so StringToBytes can split pairs.
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * read Object
     */
    public static Object readObject(Context ctx, String key) {
        try {
            SharedPreferences sharedata = ctx.getSharedPreferences(ICRY_CACHE, Context.MODE_PRIVATE);
            // A missing key, an empty stored string, or any decoding or deserialization failure
            // all end in a null return.
            if (sharedata.contains(key)) {
                String string = sharedata.getString(key, "");
                if (TextUtils.isEmpty(string)) {
                    return null;
                } else {
                    byte[] StringToBytes = StringToBytes(string);
                    ByteArrayInputStream bis = new ByteArrayInputStream(StringToBytes);
                    ObjectInputStream is = new ObjectInputStream(bis);
                    Object readObject = is.readObject();
                    return readObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Inverse of bytesToHexString: input is upper-cased and trimmed, so lower-case hex also
     * decodes; an odd length or any non-hex character gives null.
     */
    public static byte[] StringToBytes(String data) {
        String hexString = data.toUpperCase().trim();
        if (hexString.length() % 2 != 0) {
            return null;
        }
        byte[] retData = new byte[hexString.length() / 2];
        // Each pass consumes two characters: the first becomes the high nibble, multiplied by 16,
        // and the i++ inside the body advances to the second.
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch1;
            char hex_char1 = hexString.charAt(i);
            /// 两位一组，表示一个字节,将这两位数各自转换为0-15中的一个数字
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16;
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16;
            else
                return null;
            // Moves to the low-nibble character; the loop's own increment then moves to the next
            // pair.
            i++;
            int int_ch2;
            char hex_char2 = hexString.charAt(i);
            ///两位一组，表示一个字节,将这两位数各自转换为0-15中的一个数字
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch2 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F')
                int_ch2 = hex_char2 - 55; //// A 的Ascll - 65
            else
                return null;

            // Combines both nibbles, e.g. "3F" gives 3*16 + 15 = 63 and "A0" gives 10*16 + 0 =
            // 160, which the byte cast stores as -96.
            int_ch2 = int_ch1 + int_ch2;
            // i is now odd, so i/2 is the pair index: characters 2 and 3 leave i at 3 and write
            // index 1.
            retData[i / 2] = (byte) int_ch2;////将转化后的数放入Byte里
        }
        return retData;
    }
}
