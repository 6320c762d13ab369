package com.velnevik.util;

import android.text.TextUtils;

import com.velnevik.bean.BLDZContactsUserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalGroupSearch {

    /**
     * 搜索动态数据 by name or pinyin
     */
    public static List<BLDZContactsUserBean> searchGroup(CharSequence str, List<BLDZContactsUserBean> allContacts) {
        List<BLDZContactsUserBean> groupList = new ArrayList<BLDZContactsUserBean>();
        CharacterParser finder = CharacterParser.getInstance();
        for (BLDZContactsUserBean group : allContacts) {
            // The query is converted with CharacterParser before matching, so both sides are
            // compared as spellings.
            finder.setResource(str.toString());
            String result = finder.getSpelling();
            if (contains(group, result)) {
                groupList.add(group);
            }
        }
        return groupList;
    }

    private static boolean contains(BLDZContactsUserBean group, String search) {
        // Contacts without a userName never match.
        if (TextUtils.isEmpty(group.userName)) {
            return false;
        }
        boolean isGroud = false;
        // 查找首字母
        CharSequence input;
        // First-letter matching is only tried for queries shorter than 6 characters; longer ones
        // go straight to the full spelling.
        if (search.length() < 6) {
            String grpFirstNameLetter = FirstLetterUtil.getFirstLetter(getGroupName(group));
            input = grpFirstNameLetter;
            // Pattern.quote makes the query literal, so regex characters typed by the user match
            // themselves.
            Pattern firstLetterMatcher = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
            isGroud = firstLetterMatcher.matcher(input).find();
        }
        if (!isGroud) {
            CharacterParser finder = CharacterParser.getInstance();
            finder.setResource(getGroupName(group));
            Pattern pattern = Pattern.compile(Pattern.quote(search), Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(finder.getSpelling());
            isGroud = matcher.find();
        }
        return isGroud;
    }

    private static String getGroupName(BLDZContactsUserBean group) {
        String strName = "";
        if (!TextUtils.isEmpty(group.userName)) {
            strName = group.userName;
        }

        return strName;
    }

}
