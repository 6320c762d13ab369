/*
 * Turns a JSON reply into BLDZHomeMenuBean objects: jsonPreson reads the data entry as text,
 * re-parses it as an array and builds one bean per element, and getList hands the results back.
 * The list lives in the instance and is never cleared, so each call appends to what earlier calls
 * produced.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZHomeMenuBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZHomeMenuResponse {

    /**
     * Returned as-is by getList, so callers share the list the parser appends to.
     */
    private List<BLDZHomeMenuBean> list = new ArrayList<BLDZHomeMenuBean>();

    public void jsonPreson(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            // A reply without a data key throws here, before any bean is added.
            String string = json.getString("data");
            JSONArray jsonArray = new JSONArray(string);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A key missing from an item leaves that item's value empty
                String flag = "";
                String menuDes = "";
                String menuIcon = "";
                String menuId = "";
                String menuUrl = "";
                String sort = "";
                BLDZHomeMenuBean bldzHomeMenuBean = new BLDZHomeMenuBean();
                // A non-object element throws and ends the loop; beans from earlier elements stay
                // in the list.
                JSONObject mjso = jsonArray.getJSONObject(i);
                if (mjso.has("flag")) {
                    flag = mjso.getString("flag");
                }
                if (mjso.has("menuDes")) {
                    menuDes = mjso.getString("menuDes");
                }
                if (mjso.has("menuIcon")) {
                    menuIcon = mjso.getString("menuIcon");
                }
                if (mjso.has("menuId")) {
                    menuId = mjso.getString("menuId");
                }
                if (mjso.has("menuUrl")) {
                    menuUrl = mjso.getString("menuUrl");
                }
                if (mjso.has("sort")) {
                    sort = mjso.getString("sort");
                }

                // For {"menuId":"3","sort":"1"} the bean gets menuId "3", sort "1" and empty
                // strings elsewhere.
                bldzHomeMenuBean.setSort(sort);
                bldzHomeMenuBean.setFlag(flag);
                bldzHomeMenuBean.setMenuDes(menuDes);
                bldzHomeMenuBean.setMenuIcon(menuIcon);
                bldzHomeMenuBean.setMenuId(menuId);
                bldzHomeMenuBean.setMenuUrl(menuUrl);

                list.add(bldzHomeMenuBean);

            }
        } catch (JSONException e) {

            // Failures are only printed; the caller sees nothing but a shorter list.
            e.printStackTrace();
        }

    }

    public List<BLDZHomeMenuBean> getList() {
        return list;
    }
}
