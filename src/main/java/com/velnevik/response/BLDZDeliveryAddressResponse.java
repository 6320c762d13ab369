/*
 * Turns delivery-address JSON into BLDZDeliveryAddressItem objects that collect in one shared
 * list. jsonPreson reads an array stored under "data" and updates the limit flag, while jsonBenFen
 * treats the whole string as a single address. Neither method clears the list, so parsing twice
 * with one instance keeps the earlier items. Callers read the results through getList and
 * GetIsLimit after parsing. Parse errors are printed and swallowed, and any items added before the
 * error stay in the list.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZDeliveryAddressItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZDeliveryAddressResponse {

    /**
     * Both parse methods append to this list. getList hands back this same list object, so changes
     * a caller makes to it show up here.
     */
    private List<BLDZDeliveryAddressItem> list = new ArrayList<>();
    /**
     * Set only by jsonPreson, after it has read every entry; jsonBenFen leaves it unchanged.
     */
    private boolean IsLimit = false;

    //json解析-------交收地址列表
    public void jsonPreson(String responseString) {
        JSONObject mjso;


        try {
            JSONObject obj = new JSONObject(responseString);
            // The "data" value is read as text and parsed again as an array. If the key is missing
            // or the text is not an array, a JSONException jumps to the catch, and the list and
            // the flag keep their earlier state.
            String arrays = obj.getString("data");


            JSONArray arrayList = new JSONArray(arrays);

            for (int i = 0; i < arrayList.length(); i++) {
                BLDZDeliveryAddressItem deliveryAddressBean = new BLDZDeliveryAddressItem();
                // Each field defaults to an empty string, so an entry missing a key gives ""
                // instead of null in the item.
                String address = "";
                String area = "";
                String city = "";
                String contactName = "";
                String contactTel = "";
                String customerId = "";
                String deliveryId = "";
                String deliveryName = "";
                String isElectronic = "";
                String province = "";

                mjso = arrayList.getJSONObject(i);
                if (mjso.has("address")) {
                    address = mjso.getString("address");
                }
                if (mjso.has("area")) {
                    area = mjso.getString("area");
                }
                if (mjso.has("city")) {
                    city = mjso.getString("city");
                }
                if (mjso.has("contactName")) {
                    contactName = mjso.getString("contactName");
                }
                if (mjso.has("contactTel")) {
                    contactTel = mjso.getString("contactTel");
                }
                if (mjso.has("customerId")) {
                    customerId = mjso.getString("customerId");
                }
                if (mjso.has("deliveryId")) {
                    deliveryId = mjso.getString("deliveryId");
                }
                if (mjso.has("deliveryName")) {
                    deliveryName = mjso.getString("deliveryName");
                }
                if (mjso.has("isElectronic")) {
                    isElectronic = mjso.getString("isElectronic");
                }
                if (mjso.has("province")) {
                    province = mjso.getString("province");
                }


                deliveryAddressBean.setAddress(address);
                deliveryAddressBean.setCity(city);
                deliveryAddressBean.setArea(area);
                deliveryAddressBean.setContactName(contactName);
                deliveryAddressBean.setContactTel(contactTel);
                deliveryAddressBean.setCustomerId(customerId);
                deliveryAddressBean.setDeliveryId(deliveryId);
                deliveryAddressBean.setDeliveryName(deliveryName);
                deliveryAddressBean.setIsElectronic(isElectronic);
                deliveryAddressBean.setProvince(province);
                // Items are appended in the order the array lists them.
                list.add(deliveryAddressBean);
            }

            // The flag is reset before the count check, so a shorter result clears it: 12 entries
            // set it true, and a later call with 3 entries sets it false.
            IsLimit=false;
            //返回的地址数量达到10个时标记为已达上限
            if(arrayList.length()>=10)
                IsLimit=true;




        } catch (JSONException e) {
            // A bad entry stops the loop partway. Earlier entries stay in the list, and the flag
            // keeps its previous value because the reset was never reached.
            e.printStackTrace();
        }
    }
    //json解析-------单个交收地址对象
    public void jsonBenFen(String responseString) {
        JSONObject mjso;


        try {
            // The whole response is read as one address object, with no "data" wrapper.
            mjso = new JSONObject(responseString);

                BLDZDeliveryAddressItem deliveryAddressBean = new BLDZDeliveryAddressItem();
                String address = "";
                String area = "";
                String city = "";
                String contactName = "";
                String contactTel = "";
                String customerId = "";
                String deliveryId = "";
                String deliveryName = "";
                String isElectronic = "";
                String province = "";

                if (mjso.has("address")) {
                    address = mjso.getString("address");
                }
                if (mjso.has("area")) {
                    area = mjso.getString("area");
                }
                if (mjso.has("city")) {
                    city = mjso.getString("city");
                }
                if (mjso.has("contactName")) {
                    contactName = mjso.getString("contactName");
                }
                if (mjso.has("contactTel")) {
                    contactTel = mjso.getString("contactTel");
                }
                if (mjso.has("customerId")) {
                    customerId = mjso.getString("customerId");
                }
                if (mjso.has("deliveryId")) {
                    deliveryId = mjso.getString("deliveryId");
                }
                if (mjso.has("deliveryName")) {
                    deliveryName = mjso.getString("deliveryName");
                }
                if (mjso.has("isElectronic")) {
                    isElectronic = mjso.getString("isElectronic");
                }
                if (mjso.has("province")) {
                    province = mjso.getString("province");
                }


                deliveryAddressBean.setAddress(address);
                deliveryAddressBean.setCity(city);
                deliveryAddressBean.setArea(area);
                deliveryAddressBean.setContactName(contactName);
                deliveryAddressBean.setContactTel(contactTel);
                deliveryAddressBean.setCustomerId(customerId);
                deliveryAddressBean.setDeliveryId(deliveryId);
                deliveryAddressBean.setDeliveryName(deliveryName);
                deliveryAddressBean.setIsElectronic(isElectronic);
                deliveryAddressBean.setProvince(province);
                // This adds to the same list, so after a jsonPreson call with 10 items it becomes
                // an 11th item, yet the limit flag stays as it was.
                list.add(deliveryAddressBean);




        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<BLDZDeliveryAddressItem> getList() {
        return list;
    }

    /**
     * Reflects only the most recent jsonPreson call that got past the loop.
     */
    public boolean GetIsLimit() {
        return IsLimit;
    }

}
