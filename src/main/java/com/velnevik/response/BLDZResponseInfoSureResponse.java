/*
 * Turns one JSON response string into a BLDZMineResponseSureItem and keeps the results in four
 * instance lists that callers read through the getters. jsonPreson parses the outer object and
 * reparses its data value. It copies the nested buyer, intention, seller and product objects, then
 * the top-level keys, into local strings, and only at the end builds and appends the item. Along
 * the way it fills titleList and dataList in matching order, and fills payTypeList with pay-type
 * beans. The lists live on the instance and are never reset, so repeated calls add up entries
 * across responses.
 */
package com.velnevik.response;

import android.text.TextUtils;

import com.velnevik.bean.BLDZMineResponseSureItem;
import com.velnevik.bean.BLDZPayTypeBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：我的-确认响应信息响应
 */
public class BLDZResponseInfoSureResponse {
	/**
	 * Parsed items, one per jsonPreson call that finishes without a JSONException; the item is
	 * added last, so a failed parse leaves this list untouched.
	 */
	private List<BLDZMineResponseSureItem> list = new ArrayList<BLDZMineResponseSureItem>();
	/**
	 * Row labels kept index-aligned with dataList: each add here is paired with one add there, so
	 * titleList.get(i) labels dataList.get(i).
	 */
	private List<String> titleList = new ArrayList<String>();
	private List<String> dataList = new ArrayList<String>();
	/**
	 * Pay-type beans from every successful call; this same list object is also passed to each
	 * parsed item.
	 */
	private ArrayList<BLDZPayTypeBean> payTypeList = new ArrayList<BLDZPayTypeBean>();

	/**
	 * Parses one response string into a single item plus the parallel title/data lists. A
	 * JSONException stops the parse and is only printed, so no item is added, and entries this
	 * call added to the lists are removed again. The lists are never cleared, so each call appends
	 * again.
	 */
	public void jsonPreson(String s) {
		// Sizes taken before parsing mark where this call's entries begin, so the catch block can
		// trim back to them; e.g. if titleList holds 3 entries and this call adds 4 then fails,
		// indices 3 to 6 are cleared.
		int titleSize = titleList.size();
		int dataSize = dataList.size();
		int payTypeSize = payTypeList.size();
		try {

			JSONObject object = new JSONObject(s);
			// The data value is read as text and parsed again; org.json returns a nested object's
			// JSON text here, and a missing data key throws and aborts the whole call.
			JSONObject json = new JSONObject(object.getString("data"));

			String value;

			String agreementUrl = "";
			String bidStatus = "";
			String buyerContractEmall = "";
			String buyerContractMobile = "";
			String buyerContractName = "";
			String buyerMemberName = "";
			String commissionId = "";
			String responseDepositId = "";
			/**
			 * 佣金
			 */
			String commissionValue = "";
			String deliveryAddress = "";
			String deliveryPlace = "";
			/**
			 * 采盘编号
			 */
			String intentionCode = "";
			String intentionId = "";
			String isCommission = "";
			String isPublishDeposit = "";
			String isResponseDeposit = "";
			String memberId = "";
			String payType = "";
			String price = "";
			String priceQuotation = "";
			String quantity = "";
			String quantityUnit = "";
			String responseId = "";
			String responseStatus = "";
			String sellerMemberName = "";
			String sellerName = "";
			String sellerTel = "";
			String validPeriod = "";
			/**
			 * 品类
			 */
			String category = "";
			/**
			 * 行业
			 */
			String trade = "";

			String intentionType = "";
			String xqdeliveryPlace = "";
			String minOrderQuantity = "";
			String responsePerson = "";
			String commodityName = "";
			String priceQuotationId = "";
			String deliveryName = "";

			/**
			 * 计价
			 */
			String referencePriceName = "";
			String splitFlag = "";
			String saleQuantity = "";
			String responseDeposit = "";
			BLDZMineResponseSureItem mItem = new BLDZMineResponseSureItem();
			// Top-level scalar keys are optional: when one is absent the local keeps its
			// empty-string default and the item gets "".
			if (json.has("agreementUrl")) {
				value = json.getString("agreementUrl");
				agreementUrl = value;
			}
			if (json.has("bidStatus")) {
				value = json.getString("bidStatus");
				bidStatus = value;
			}
			if (json.has("intBuyerInfoVO")) {
				// A JSON null reads back as the text "null", so that text is skipped; once the
				// object is parsed, each of its four keys is required and a missing one throws.
				if (!"null".equals(json.getString("intBuyerInfoVO"))) {
					JSONObject buyerObject = new JSONObject(json.getString("intBuyerInfoVO"));
					value = buyerObject.getString("buyerContractEmall");
					buyerContractEmall = value;
					value = buyerObject.getString("buyerContractMobile");
					buyerContractMobile = value;
					value = buyerObject.getString("buyerContractName");
					buyerContractName = value;
					value = buyerObject.getString("buyerMemberName");
					buyerMemberName = value;

				}
			}
			if (json.has("intentionVO")) {
				if (!"null".equals(json.getString("intentionVO"))) {
					// Several keys land under other names: priceQuotationName fills
					// priceQuotation, quantityUnitName fills quantityUnit, and this object's
					// deliveryPlace goes to xqdeliveryPlace, separate from the top-level
					// deliveryPlace.
					JSONObject intentionObject = new JSONObject(json.getString("intentionVO"));
					value = intentionObject.getString("commissionValue");
					commissionValue = value;
					value = intentionObject.getString("intentionCode");
					intentionCode = value;
					value = intentionObject.getString("intentionId");
					intentionId = value;
					value = intentionObject.getString("price");
					price = value;
					value = intentionObject.getString("priceQuotationName");
					priceQuotation = value;
					value = intentionObject.getString("quantity");
					quantity = value;
					value = intentionObject.getString("quantityUnitName");
					quantityUnit = value;
					value = intentionObject.getString("validPeriod");
					validPeriod = value;

					value = intentionObject.getString("intentionType");
					intentionType = value;
					value = intentionObject.getString("deliveryPlace");
					xqdeliveryPlace = value;
					value = intentionObject.getString("minOrderQuantity");
					minOrderQuantity = value;
					value = intentionObject.getString("responsePerson");
					responsePerson = value;
					value = intentionObject.getString("commodityName");
					commodityName = value;
					value = intentionObject.getString("priceQuotationId");
					priceQuotationId = value;

					value = intentionObject.getString("referencePriceName");
					referencePriceName = value;
					value = intentionObject.getString("splitFlag");
					splitFlag = value;
					value = intentionObject.getString("saleQuantity");
					saleQuantity = value;
					value = intentionObject.getString("responseDeposit");
					responseDeposit = value;
					value = intentionObject.getString("commissionId");
					commissionId = value;
					value = intentionObject.getString("responseDepositId");
					responseDepositId = value;
					value = intentionObject.getString("deliveryName");
					deliveryName = value;
				}

			}
			if (json.has("intSellerInfoVO")) {
				if (!"null".equals(json.getString("intSellerInfoVO"))) {
					// Here memberName becomes sellerName and telephone becomes sellerTel, next to
					// sellerMemberName.
					JSONObject sellerObject = new JSONObject(json.getString("intSellerInfoVO"));
					value = sellerObject.getString("sellerMemberName");
					sellerMemberName = value;
					value = sellerObject.getString("memberName");
					sellerName = value;
					value = sellerObject.getString("telephone");
					sellerTel = value;
				}
			}
			if (json.has("intProductVO")) {
				// The two fixed labels are added whenever the key exists, before its value is
				// checked, so the empty branch still adds two blank data entries to stay aligned.
				titleList.add("行业");
				titleList.add("品类");
				if ("null".equals(json.getString("intProductVO")) || TextUtils.isEmpty(json.getString("intProductVO"))) {
					dataList.add("");
					dataList.add("");
				} else {
					JSONObject productObject = new JSONObject(json.getString("intProductVO"));
					value = productObject.getString("category");
					category = value;
					value = productObject.getString("trade");
					trade = value;

					// Blank or "null" text becomes ""; the cleaned value is what both dataList and
					// the item receive. Trade is added before category to match the label order
					// above.
					if (TextUtils.isEmpty(trade) || TextUtils.equals("null", trade)) {
						trade = "";
					}
					dataList.add(trade);

					if (TextUtils.isEmpty(category) || TextUtils.equals("null", category)) {
						category = "";
					}
					dataList.add(category);

					// propertyList is required once the product object is present; each entry adds
					// one label and one value, with "" for a missing name or value, e.g. two
					// entries give four labels in total.
					JSONArray propertyArray = productObject.getJSONArray("propertyList");
					for (int j = 0; j < propertyArray.length(); j++) {
						String propertyName = "";
						String propertyValue = "";
						JSONObject propertyObject = propertyArray.getJSONObject(j);
						if (propertyObject.has("propertyName")) {
							value = propertyObject.getString("propertyName");
							propertyName = value;
						}
						if (propertyObject.has("propertyValue")) {
							value = propertyObject.getString("propertyValue");
							propertyValue = value;
						}
						titleList.add(propertyName);
						dataList.add(propertyValue);
					}

				}
			}

			if (json.has("payTypeList")) {
				JSONArray array = json.getJSONArray("payTypeList");
				// Each pay-type entry must carry both keys; a missing one throws after earlier
				// beans of this call were added, and the catch removes them.
				for (int i = 0, size = array.length(); i < size; i++) {
					JSONObject mJSONObject = array.getJSONObject(i);
					BLDZPayTypeBean bean = new BLDZPayTypeBean();
					bean.payTypeKey = mJSONObject.getString("payTypeKey");
					bean.payTypeValue = mJSONObject.getString("payTypeValue");
					payTypeList.add(bean);
				}
			}

			if (json.has("deliveryAddress")) {
				value = json.getString("deliveryAddress");
				deliveryAddress = value;
			}
			if (json.has("deliveryPlace")) {
				value = json.getString("deliveryPlace");
				deliveryPlace = value;
			}
			if (json.has("isCommission")) {
				value = json.getString("isCommission");
				isCommission = value;
			}
			if (json.has("isPublishDeposit")) {
				value = json.getString("isPublishDeposit");
				isPublishDeposit = value;
			}
			// These top-level keys are read after the nested objects, so when present they replace
			// values already taken from intBuyerInfoVO or intentionVO; e.g. a top-level
			// commissionValue of "5" wins over the intention object's value.
			if (json.has("buyerContractName")) {
				value = json.getString("buyerContractName");
				buyerContractName = value;
			}
			if (json.has("buyerMemberName")) {
				value = json.getString("buyerMemberName");
				buyerMemberName = value;
			}
			if (json.has("commissionValue")) {
				value = json.getString("commissionValue");
				commissionValue = value;
			}

			if (json.has("isPublishDeposit")) {
				value = json.getString("isPublishDeposit");
				isPublishDeposit = value;
			}
			if (json.has("isResponseDeposit")) {
				value = json.getString("isResponseDeposit");
				isResponseDeposit = value;
			}

			if (json.has("memberId")) {
				value = json.getString("memberId");
				memberId = value;
			}
			if (json.has("payType")) {
				value = json.getString("payType");
				payType = value;
			}

			if (json.has("responseId")) {
				value = json.getString("responseId");
				responseId = value;
			}
			if (json.has("responseStatus")) {
				value = json.getString("responseStatus");
				responseStatus = value;
			}

			mItem.setDeliveryName(deliveryName);
			mItem.setResponseDeposit(responseDeposit);
			mItem.setSaleQuantity(saleQuantity);
			mItem.setSplitFlag(splitFlag);
			mItem.setReferencePriceName(referencePriceName);
			mItem.setPriceQuotationId(priceQuotationId);
			mItem.setCommodityName(commodityName);
			mItem.setResponsePerson(responsePerson);
			mItem.setMinOrderQuantity(minOrderQuantity);
			mItem.setXqdeliveryPlace(xqdeliveryPlace);
			mItem.setIntentionType(intentionType);

			mItem.setCategory(category);
			mItem.setTrade(trade);
			mItem.setAgreementUrl(agreementUrl);
			mItem.setBidStatus(bidStatus);
			mItem.setBuyerContractEmall(buyerContractEmall);
			mItem.setBuyerContractMobile(buyerContractMobile);
			mItem.setBuyerContractName(buyerContractName);
			mItem.setBuyerMemberName(buyerMemberName);
			mItem.setCommissionValue(commissionValue);
			mItem.setDeliveryAddress(deliveryAddress);
			mItem.setDeliveryPlace(deliveryPlace);
			mItem.setIntentionCode(intentionCode);
			mItem.setIntentionId(intentionId);
			mItem.setIsCommission(isCommission);
			mItem.setIsPublishDeposit(isPublishDeposit);
			mItem.setIsResponseDeposit(isResponseDeposit);
			mItem.setMemberId(memberId);
			mItem.setPayType(payType);
			mItem.setPrice(price);
			mItem.setPriceQuotation(priceQuotation);
			mItem.setQuantity(quantity);
			mItem.setQuantityUnit(quantityUnit);
			mItem.setResponseId(responseId);
			mItem.setResponseStatus(responseStatus);
			mItem.setSellerMemberName(sellerMemberName);
			mItem.setSellerName(sellerName);
			mItem.setSellerTel(sellerTel);
			mItem.setValidPeriod(validPeriod);
			// Passes the payTypeList field itself, which also holds pay types left from earlier
			// successful calls.
			mItem.setPayTypeList(payTypeList);
			mItem.setCommissionId(commissionId);
			mItem.setResponseDepositId(responseDepositId);
			list.add(mItem);

		} catch (JSONException e) {
			e.printStackTrace();
			// subList views write through, so clearing them removes only the entries this call
			// appended and keeps those from earlier calls.
			titleList.subList(titleSize, titleList.size()).clear();
			dataList.subList(dataSize, dataList.size()).clear();
			payTypeList.subList(payTypeSize, payTypeList.size()).clear();
		}

	}

	/**
	 * Each getter returns the live field, not a copy, so callers see and can change the
	 * accumulated entries.
	 */
	public List<BLDZMineResponseSureItem> getList() {
		return list;
	}

	public List<String> getTitleList() {
		return titleList;
	}

	public List<String> getDataList() {
		return dataList;
	}

	public ArrayList<BLDZPayTypeBean> getPayType() {
		return payTypeList;
	}

}
