/*
 * Holds three flags that choose which chat kinds a message search covers: colleague group,
 * discussion and private. toSelection, toSelectionArg and getGroupList all test the flags in that
 * same order, so each SQL placeholder lines up with its argument and with its UI group.
 * getChildList counts matched messages per chat id, looks up each chat room through ChatDBUtil,
 * and builds one summary item per chat. It then groups those summaries by their parent key.
 */
package com.velnevik.icolleague2.cmp.message.service.vo;

import com.velnevik.icolleague2.cmp.message.model.ChatRoomVo;
import com.velnevik.icolleague2.cmp.message.service.entity.ChatEntityType;
import com.velnevik.icolleague2.cmp.message.service.sqlite3.ChatDBUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SearchFliterVo {

	private boolean searchGroup;

	private boolean searchDiscuss;

	private boolean searchPrivate;

	public SearchFliterVo(boolean searchGroup, boolean searchDiscuss, boolean searchPrivate) {
		this.searchGroup = searchGroup;
		this.searchDiscuss = searchDiscuss;
		this.searchPrivate = searchPrivate;
	}

	public boolean isSearchGroup() {
		return searchGroup;
	}

	public boolean isSearchDiscuss() {
		return searchDiscuss;
	}

	public boolean isSearchPrivate() {
		return searchPrivate;
	}

	/**
	 * Appends one "?" per enabled flag, so with group and private on it returns " and ( chat_type
	 * in (?,?))". At least one flag must be true, because with none lastIndexOf returns -1 and
	 * substring(0, -1) throws StringIndexOutOfBoundsException.
	 */
	public String toSelection() {
		StringBuilder builder = new StringBuilder();
		builder.append(" and (");
		builder.append(" chat_type in (");
		StringBuilder type = new StringBuilder();
		if (searchGroup) {
			type.append("?,");
		}
		if (searchDiscuss) {
			type.append("?,");
		}
		if (searchPrivate) {
			type.append("?,");
		}
		String sqlin = type.toString();
		// Finds the trailing comma left by the last "?," so the substring keeps only the
		// placeholders before it.
		int end = sqlin.lastIndexOf(",");
		sqlin = sqlin.substring(0, end);
		builder.append(sqlin);
		builder.append("))");
		return builder.toString();
	}

	public ArrayList<String> toSelectionArg() {
		// Each argument is a ChatEntityType value as a string, added in the same group, discuss,
		// private order as the placeholders, so the list size always equals the placeholder count.
		ArrayList<String> selectionarg = new ArrayList<String>();
		if (searchGroup) {
			selectionarg.add(String.valueOf(ChatEntityType.COLLEAGUE.getValue()));
		}
		if (searchDiscuss) {
			selectionarg.add(String.valueOf(ChatEntityType.DISCUSS.getValue()));
		}
		if (searchPrivate) {
			selectionarg.add(String.valueOf(ChatEntityType.PRIVATE.getValue()));
		}
		return selectionarg;
	}

	/**
	 * 获取列表组
	 * 
	 * @return
	 */
	public ArrayList<SearchListGroupUiVo> getGroupList() {
		// Each header pairs a display label with the ChatEntityType it stands for, in the same
		// order as the flags.
		ArrayList<SearchListGroupUiVo> groupArray = new ArrayList<SearchListGroupUiVo>();
		if (searchGroup) {
			groupArray.add(new SearchListGroupUiVo("同事群", ChatEntityType.COLLEAGUE));
		}
		if (searchDiscuss) {
			groupArray.add(new SearchListGroupUiVo("群组", ChatEntityType.DISCUSS));
		}

		if (searchPrivate) {
			groupArray.add(new SearchListGroupUiVo("私聊", ChatEntityType.PRIVATE));
		}
		return groupArray;
	}

	public HashMap<Integer, ArrayList<SearchListItemUiVo>> getChildList(ArrayList<MessageUiVo> messageUiVos) {
		getGroupList();
		HashMap<Integer, ArrayList<SearchListItemUiVo>> childArray = new HashMap<Integer, ArrayList<SearchListItemUiVo>>();
		ArrayList<SearchListItemUiVo> searchListItemUiVos = new ArrayList<SearchListItemUiVo>();
		HashMap<String, ArrayList<SearchListItemUiVo>> hashMap = new HashMap<String, ArrayList<SearchListItemUiVo>>();
		SearchListItemUiVo searchListItemUiVo = null;
		// First pass buckets one item per message under its chat id, keeping input order within
		// each chat; only the bucket sizes are used afterwards.
		for (MessageUiVo messageUiVo : messageUiVos) {
			searchListItemUiVo = new SearchListItemUiVo("", messageUiVo.getTitle(), messageUiVo.getChatType()
					.getVlaue(), messageUiVo.getContent());
			searchListItemUiVo.setMessageId(messageUiVo.getMessageId());
			if (hashMap.get(messageUiVo.getChatId()) == null) {
				ArrayList<SearchListItemUiVo> message = new ArrayList<SearchListItemUiVo>();
				message.add(searchListItemUiVo);
				hashMap.put(messageUiVo.getChatId(), message);
			} else {
				ArrayList<SearchListItemUiVo> chatidVos = hashMap.get(messageUiVo.getChatId());
				chatidVos.add(searchListItemUiVo);
				hashMap.put(messageUiVo.getChatId(), chatidVos);
			}
		}

		// HashMap key order is unspecified, so the summaries come out in no fixed chat order; each
		// chat id must exist in ChatDBUtil, since the returned room is dereferenced directly.
		Iterator<String> chatIter = hashMap.keySet().iterator();
		while (chatIter.hasNext()) {
			String key = chatIter.next();
			ChatRoomVo chatRoomVo = ChatDBUtil.getInstance().queryChatRoomById(key);
			// For a chat with three matches the text is "【3】" followed by the Chinese phrase for
			// related chat records.
			String content = "【" + hashMap.get(key).size() + "】" + "条相关聊天记录";
			SearchListItemUiVo searchListItemUiVo1 = new SearchListItemUiVo("", chatRoomVo.getTitle(), chatRoomVo
					.getChatType().getVlaue(), content);
			searchListItemUiVo1.setChatId(chatRoomVo.getChatId());
			searchListItemUiVo1.setChatRoomVo(chatRoomVo);
			searchListItemUiVos.add(searchListItemUiVo1);
		}

		// Groups the per-chat summaries into lists keyed by each item's getParent() value,
		// creating a list on the first item for a key.
		for (SearchListItemUiVo searchListItemUiVo2 : searchListItemUiVos) {
			if (childArray.get(searchListItemUiVo2.getParent()) == null) {
				ArrayList<SearchListItemUiVo> message = new ArrayList<SearchListItemUiVo>();
				message.add(searchListItemUiVo2);
				childArray.put(searchListItemUiVo2.getParent(), message);
			} else {
				ArrayList<SearchListItemUiVo> chatidVos = childArray.get(searchListItemUiVo2.getParent());
				chatidVos.add(searchListItemUiVo2);
				childArray.put(searchListItemUiVo2.getParent(), chatidVos);
			}
		}

		return childArray;
	}

}
