/*
 * Parses a JSON text whose data key holds an array of objects, turning each object into a
 * BLDZMineResponseInmatchItem and appending it to an internal list. When the parse ends, it also
 * records whether the array held at least ten entries. Callers run jsonPreson first, then read
 * getList and GetIsLimit. Keys that are missing become empty strings. A remaining time in seconds
 * is turned into countdown start and end times in milliseconds.
 */
package com.velnevik.response;

import com.velnevik.bean.BLDZMineResponseInmatchItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *响应意图
 * 
 */
public class BLDZResponseInfoListResponse {
	/**
	 * Nothing in this class clears the list, so a second jsonPreson call appends to the items from
	 * earlier calls.
	 */
	private       List<BLDZMineResponseInmatchItem> list=new ArrayList<BLDZMineResponseInmatchItem>();
	/**
	 * Set only after a whole array parses; if parsing fails, the value from the previous call
	 * remains.
	 */
	private boolean IsLimit = false;

	public void jsonPreson(String jsonString) {
		try { // json 没数据为 {data：[]}
			JSONObject object = new JSONObject(jsonString);
			// A missing data key throws JSONException, which the catch below prints; in that case
			// the list is left unchanged. The value is read as text and then parsed again as an
			// array.
			String data = object.getString("data");
			JSONArray array = new JSONArray(data);

			// An empty array skips the loop, adds nothing and leaves IsLimit false. Each element
			// must be an object, or getJSONObject throws.
			for (int i = 0; i < array.length(); i++) {
				JSONObject mjso = array.getJSONObject(i);

				//  采购 供应 通用
				String commissionValue = "";// 佣金值
				String sellerMemberName = "";// 供应商名字
				String priceQuotation = "";// 报价
				String referencePriceName = "";// 报价类型
				String commodityName = "";// 商品名称
				String deliveryPlace = "";// 收货地址
				String intentionId = "";// 采购id
				String intentionType = "";//意图类型
				String quantityUnitName = "";// 单位

				// 采购
				String commissionAmounts = "";//佣金额

				String finalAmounts = "";// 交易额
				String buyerMemberName = "";// 收货方名字

				// 供应
				String bidStatus = "";// 竞价状态
				String responseStatus = "";// 响应状态
				String remainTime = "";// 剩余时间

				//响意图对象
				String intResponseId = "";
				String priceQuotationId = "";
				String memberName = "";//收获方
				String responsePrice = "";//响应金额
				String responseQuantity = "";
				String commissionId = "";

				// A new item is built for each array element, even when none of the keys below are
				// present.
				BLDZMineResponseInmatchItem bldzMineResponseInmatchItem = new BLDZMineResponseInmatchItem();
				// Each optional key overwrites its default only when it is present; a key that is
				// present but not a string can still throw JSONException.
				if (mjso.has("commissionValue")) {
					commissionValue = mjso.getString("commissionValue");
				}
				if (mjso.has("commissionId")) {
					commissionId = mjso.getString("commissionId");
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

				if (mjso.has("commodityName")) {
					commodityName = mjso.getString("commodityName");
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

				if (mjso.has("validPeriod")) {
					mjso.getString("validPeriod");
				}
				if (mjso.has("remainTime")) {
					remainTime = mjso.getString("remainTime");
				}

				bldzMineResponseInmatchItem.setCommissionValue(commissionValue);
				bldzMineResponseInmatchItem.setSellerMemberName(sellerMemberName);
				bldzMineResponseInmatchItem.setPriceQuotation(priceQuotation);
				bldzMineResponseInmatchItem.setReferencePriceName(referencePriceName);
				bldzMineResponseInmatchItem.setCommodityName(commodityName);
				bldzMineResponseInmatchItem.setDeliveryPlace(deliveryPlace);
				bldzMineResponseInmatchItem.setIntentionId(intentionId);

				// 计量单位
				bldzMineResponseInmatchItem.setQuantityUnitName(quantityUnitName);

				// 剩余时间
				if(!"null".equals(remainTime)){
					// Skipped when remainTime is the text "null" or empty, and the countdown start
					// and end are then left unset.
					if (!"".equals(remainTime)) {
						// Current epoch time in milliseconds, used as the countdown start.
						long nowSecond = System.currentTimeMillis();
						// Parsed as seconds; text that is not a number throws
						// NumberFormatException, which the JSONException catch does not handle.
						long remainSecond = Long.parseLong(remainTime);
						// Values of zero or below are clamped to 0, so the end equals the start
						// and the countdown is already over.
						if (remainSecond <= 0) {
							// 如果剩余为-1、0 ，处理状态为已失效
							remainSecond = 0;
						}
						bldzMineResponseInmatchItem.setDaojishistart(nowSecond);
						// Converts seconds to milliseconds: with remainTime "90" and a start of
						// 1,000,000, the end is 1,000,000 + 90,000 = 1,090,000.
						bldzMineResponseInmatchItem.setDaojishiend(nowSecond + remainSecond * 1000);

					}
				}

				bldzMineResponseInmatchItem.setIntResponseId(intResponseId);
				bldzMineResponseInmatchItem.setBidStatus(bidStatus);

				// The id comes from the element's position in the array, so each call numbers its
				// items 1000, 1001 and up, starting again at 1000.
				bldzMineResponseInmatchItem.setId(i+1000);
				bldzMineResponseInmatchItem.setBuyerMemberName(buyerMemberName);

				bldzMineResponseInmatchItem.setCommissionAmounts(commissionAmounts);
				bldzMineResponseInmatchItem.setFinalAmounts(finalAmounts);

				bldzMineResponseInmatchItem.setIntentionType(intentionType);
				bldzMineResponseInmatchItem.setMemberName(memberName);
				bldzMineResponseInmatchItem.setPriceQuotationName(priceQuotationId);
				bldzMineResponseInmatchItem.setPriceQuotationId(priceQuotationId);
				bldzMineResponseInmatchItem.setResponsePrice(responsePrice);
				bldzMineResponseInmatchItem.setResponseQuantity(responseQuantity);

				bldzMineResponseInmatchItem.setResponseStatus(responseStatus);
				bldzMineResponseInmatchItem.setRemainTime(remainTime);

				bldzMineResponseInmatchItem.setCommissionId(commissionId);

				// Items are appended in array order.
				list.add(bldzMineResponseInmatchItem);
			}

			IsLimit = false;
			// Marks that the page was full: an array of 10 or more elements sets true, while 9
			// sets false.
			if(array.length()>=10){
				IsLimit = true;
			}

		} catch (JSONException e) {
			// The error is only printed; items added before the failing element stay in the list.
			e.printStackTrace();
		}
	}

	/**
	 * Returns the live internal list, so changes made by the caller affect later reads.
	 */
	public List<BLDZMineResponseInmatchItem> getList() {
		return list;
	}

	/**
	 * Reports whether the most recent successful parse had at least ten entries.
	 */
	public boolean GetIsLimit() {
		return IsLimit;
	}
}
