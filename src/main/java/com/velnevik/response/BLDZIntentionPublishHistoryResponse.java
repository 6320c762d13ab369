/*
 * Parses a JSON reply into BLDZMineResponseInmatchItem objects and records whether the latest
 * batch reached ten entries. jsonPreson parses the data entry as an object, takes that object's
 * myResponseOutPut entry as an array and builds one item per element. getList and GetIsLimit then
 * expose the results. The list is never cleared, so repeated calls append, while the flag is
 * recomputed from each call's array alone. Any JSONException is printed and swallowed, and
 * whatever was parsed before the failure is kept.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMineResponseInmatchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLDZIntentionPublishHistoryResponse {
    /**
     * Shared with callers through getList, which returns this same instance rather than a copy.
     */
    private List<BLDZMineResponseInmatchItem> list = new ArrayList<BLDZMineResponseInmatchItem>();
    /**
     * Keeps its previous value when a parse fails, because it is written only after the loop
     * finishes.
     */
    private boolean IsLimit = false;

    public void jsonPreson(String jsonString) {
        try {
            JSONObject jso = new JSONObject(jsonString);
            String datas = jso.getString("data");
            // data must hold an object here, not an array; both it and myResponseOutPut are parsed
            // from their text.
            JSONObject json = new JSONObject(datas);
            JSONArray array = new JSONArray(
                    json.getString("myResponseOutPut"));
            for (int i = 0; i < array.length(); i++) {

                JSONObject mjso = array.getJSONObject(i);
                // Every field defaults to an empty string, so a key absent from an element yields
                // "" rather than null in the item.
                String bidStatus = "";
                String commodityName = "";
                String buyerMemberName = "";
                String intentionType = "";
                String deliveryPlace = "";
                String memberName = "";
                String intentionId = "";
                String quantityUnitName = "";
                String responseStatus = "";
                String priceQuotationId = "";
                String intResponseId = "";
                String commissionAmounts = "";
                String finalAmounts = "";
                String responsePrice = "";
                String responseQuantity = "";
                String referencePriceName = "";
                String priceQuotation = "";
                String sellerMemberName = "";
                String commissionValue = "";

                BLDZMineResponseInmatchItem tem = new BLDZMineResponseInmatchItem();


                if (mjso.has("commodityName")) {
                    commodityName = mjso.getString("commodityName");
                }
                if (mjso.has("commissionValue")) {
                    commissionValue = mjso.getString("commissionValue");
                }
                if (mjso.has("sellerMemberName")) {
                    sellerMemberName = mjso.getString("sellerMemberName");
                }
                if (mjso.has("priceQuotation")) {
                    priceQuotation = mjso.getString("priceQuotation");
                }
                if (mjso.has("referencePriceName")) {
                    referencePriceName = mjso.getString("referencePriceName");
                }
                if (mjso.has("responseStatus")) {
                    responseStatus = mjso.getString("responseStatus");
                }
                if (mjso.has("intResponseId")) {
                    intResponseId = mjso.getString("intResponseId");
                }
                if (mjso.has("priceQuotationId")) {
                    priceQuotationId = mjso.getString("priceQuotationId");
                }
                if (mjso.has("bidStatus")) {
                    bidStatus = mjso.getString("bidStatus");
                }
                if (mjso.has("buyerMemberName")) {
                    buyerMemberName = mjso.getString("buyerMemberName");
                }
                if (mjso.has("intentionType")) {
                    intentionType = mjso.getString("intentionType");
                }
                if (mjso.has("deliveryPlace")) {
                    deliveryPlace = mjso.getString("deliveryPlace");
                }
                if (mjso.has("memberName")) {
                    memberName = mjso.getString("memberName");
                }
                if (mjso.has("intentionId")) {
                    intentionId = mjso.getString("intentionId");
                }
                if (mjso.has("quantityUnitName")) {
                    quantityUnitName = mjso.getString("quantityUnitName");
                }
                if (mjso.has("commissionAmounts")) {
                    commissionAmounts = mjso.getString("commissionAmounts");
                }
                if (mjso.has("finalAmounts")) {
                    finalAmounts = mjso.getString("finalAmounts");
                }
                if (mjso.has("responsePrice")) {
                    responsePrice = mjso.getString("responsePrice");
                }
                if (mjso.has("responseQuantity")) {
                    responseQuantity = mjso.getString("responseQuantity");
                }

                // Each setter copies a value read above. For an element holding only commodityName
                // "steel", the item gets that name and empty strings everywhere else.
                tem.setCommissionValue(commissionValue);
                tem.setSellerMemberName(sellerMemberName);
                tem.setPriceQuotation(priceQuotation);
                tem.setReferencePriceName(referencePriceName);
                tem.setCommodityName(commodityName);
                tem.setDeliveryPlace(deliveryPlace);
                tem.setIntentionId(intentionId);
                tem.setQuantityUnitName(quantityUnitName);
                tem.setIntResponseId(intResponseId);
                tem.setBidStatus(bidStatus);
                tem.setBuyerMemberName(buyerMemberName);
                tem.setCommissionAmounts(commissionAmounts);
                tem.setFinalAmounts(finalAmounts);
                tem.setIntentionType(intentionType);
                tem.setMemberName(memberName);
                tem.setPriceQuotationName(priceQuotationId);
                tem.setPriceQuotationId(priceQuotationId);
                tem.setResponsePrice(responsePrice);
                tem.setResponseQuantity(responseQuantity);
                tem.setResponseStatus(responseStatus);

                list.add(tem);

            }
            // Reset before the check so that a short batch clears a flag set by an earlier call.
            IsLimit = false;
            // The threshold counts this call's elements, not the accumulated list. For example, 10
            // elements give true, while 9 give false even if the list already holds 19.
            if (array.length() >= 10) {
                IsLimit = true;
            }
        } catch (JSONException e) {

            // Errors are only printed. A failure partway keeps earlier items in the list and skips
            // the flag update.
            e.printStackTrace();
        }
    }

    public List<BLDZMineResponseInmatchItem> getList() {

        return list;
    }

    /**
     * Reports the flag from the most recent parse that reached the end of its loop.
     */
    public boolean GetIsLimit() {
        return IsLimit;
    }
}
